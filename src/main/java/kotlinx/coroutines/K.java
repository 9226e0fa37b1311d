package kotlinx.coroutines;

import kotlin.comparisons.ComparisonsKt;

/** An app helper that R8 moved into this package (not a part of the coroutines library). */
public final class K {
    private K() {
    }

    /** Compares two values, null first. */
    public static <T extends Comparable<?>> int i(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }
}
