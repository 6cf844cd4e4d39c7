package unnamed;

/** A contract's result that is known without starting an activity. */
public final class SynchronousResult<T> {
    public final T value;

    public SynchronousResult(T value) {
        this.value = value;
    }
}
