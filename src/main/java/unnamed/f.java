package unnamed;

/** WorkManager's AbstractFuture: b_3 holds its value, a b once it is cancelled. */
public class f {
    public volatile Object b_3;

    // Cancels the future unless it already has a value.
    public void cancel() {
        if (b_3 == null) {
            b_3 = new b();
        }
    }

    /** The value of a cancelled future. */
    public static final class b {
    }
}
