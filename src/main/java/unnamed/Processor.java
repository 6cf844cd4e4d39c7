package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import androidx.work.impl.WorkerWrapper;

/** WorkManager's Processor: its lock, the foreground and enqueued workers and each work's tokens. */
public final class Processor {
    public final Object lock = new Object();
    public final Map<String, WorkerWrapper> foregroundWorkMap = new HashMap<>();
    public final Map<String, WorkerWrapper> enqueuedWorkMap = new HashMap<>();
    public final Map<String, Set<StartStopToken>> workRuns = new HashMap<>();

    // Interrupts a removed worker; a null wrapper has nothing to stop.
    public static void interrupt(WorkerWrapper wrapper) {
        if (wrapper != null) {
            wrapper.interrupt();
        }
    }
}
