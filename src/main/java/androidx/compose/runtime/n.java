/*
 * Compares two values in one of two ways, chosen by the tag given at construction: tag 0 orders
 * Invalidation objects by location, ascending; any other tag orders Kotlin pairs by their Float
 * second value.
 */
package androidx.compose.runtime;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class n implements Comparator {

    public final int a;

    public n(int i) {
        this.a = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.a) {
            case 0:
                return ComparisonsKt.compareValues(((Invalidation) obj).getLocation(), ((Invalidation) obj2).getLocation());
            // For seconds 0.2 and 0.9, the 0.9 pair sorts first; compareValues ranks null below
            // any value.
            default:
                // Descending order by the pair's second value
                return ComparisonsKt.compareValues((Float) ((kotlin.Pair) obj2).getSecond(), (Float) ((kotlin.Pair) obj).getSecond());
        }
    }
}
