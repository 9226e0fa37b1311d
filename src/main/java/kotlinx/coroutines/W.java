package kotlinx.coroutines;

/** An app constant that R8 moved into this package (not a part of the coroutines library). */
public final class W {
    private W() {
    }

    /** The dispatcher for CPU-bound work. */
    public static final CoroutineDispatcher a = Dispatchers.getDefault();
}
