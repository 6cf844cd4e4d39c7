package unnamed;

/** The invalidation client's shared state value. */
public final class ho$b {
    public static int b;
}
