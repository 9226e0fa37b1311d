/*
 * Static pass-throughs: apply a Function to one value, cap a job's content-trigger delay in
 * milliseconds, and remove matching list items. The last helper fails a CompletableFuture with a
 * throwable, so that its dependents see the error.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobInfo;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public final class H {
    public static Object b(Object obj, Function function) {
        return function.apply(obj);
    }

    public static void f(JobInfo.Builder builder, long j) {
        builder.setTriggerContentMaxDelay(j);
    }

    public static void g(ArrayList arrayList, com.microsoft.clarity.g.i filter) {
        // removeIf accepts only a Predicate, so the filter argument must implement one.
        arrayList.removeIf(filter);
    }

    public static void h(CompletableFuture completableFuture, Throwable th) {
        completableFuture.completeExceptionally(th);
    }
}
