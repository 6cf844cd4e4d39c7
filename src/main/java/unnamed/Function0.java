package unnamed;

/** Kotlin's Function0: invoke() computes a value. */
public interface Function0<T> {
    T invoke();
}
