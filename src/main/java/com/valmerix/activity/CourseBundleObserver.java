/*
 * Receives the result of a course-bundle request for SubscriptionPaymentActivity_Depricated: a
 * response goes to showBundleCourses, and an error becomes a long toast built by
 * ResponseResolver.getErrorMessage.
 */
package com.valmerix.activity;

import android.widget.Toast;

import com.valmerix.datamodels.CourseListResponse;
import com.valmerix.retrofit2.ResponseResolver;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** Shows the courses of a bundle picked on the older plans screen, or why they did not load. */
public final class CourseBundleObserver implements Observer<CourseListResponse> {
    private final SubscriptionPaymentActivity_Depricated activity;

    public CourseBundleObserver(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CourseListResponse response) {
        // Skipped once the activity is finishing, so a late response never touches a closing
        // screen; onError keeps the same guard.
        if (!activity.isFinishing()) activity.showBundleCourses(response);
    }

    @Override
    public void onError(Throwable e) {
        if (!activity.isFinishing()) Toast.makeText(activity, ResponseResolver.getErrorMessage(e), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete() {
    }
}
