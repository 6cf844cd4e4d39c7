package unnamed;

/** Room's multi-instance invalidation client: the tracker (b) it passes invalidations to. */
public final class ho {
    public final ji b;

    public ho(ji b) {
        this.b = b;
    }
}
