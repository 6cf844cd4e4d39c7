package unnamed;

/** WorkManager's StartStopToken: the work it starts or stops. */
public final class StartStopToken {
    public final WorkGenerationalId id;

    public StartStopToken(WorkGenerationalId id) {
        this.id = id;
    }

    /** A work id: the work spec id. */
    public static final class WorkGenerationalId {
        public final String workSpecId;

        public WorkGenerationalId(String workSpecId) {
            this.workSpecId = workSpecId;
        }
    }
}
