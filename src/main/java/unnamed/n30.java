package unnamed;

/** WorkManagerImpl: its processor (f). */
public final class n30 {
    public final cs f;

    public n30(cs f) {
        this.f = f;
    }
}
