package unnamed;

/** WorkManager's StartStopToken: the work it starts or stops (a). */
public final class dw {
    public final Id a;

    public dw(Id a) {
        this.a = a;
    }

    /** A work id: a is the work spec id. */
    public static final class Id {
        public final String a;

        public Id(String a) {
            this.a = a;
        }
    }
}
