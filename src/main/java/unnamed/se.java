package unnamed;

/** Kotlin's Function0: b() computes a value. */
public interface se<T> {
    T b();
}
