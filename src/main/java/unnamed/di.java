package unnamed;

/** Marks a lazy value that is not computed yet. */
public final class di {
    public static final di M = new di();
}
