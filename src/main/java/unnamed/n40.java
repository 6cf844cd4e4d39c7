package unnamed;

/** WorkManager's WorkerWrapper: the future (q) of its worker's result. */
public final class n40 {
    public final f q = new f();
}
