package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** WorkManager's Processor: its lock (m), the foreground (g) and enqueued (h) workers and each work's tokens (i). */
public final class cs {
    public final Object m = new Object();
    public final Map<String, n40> g = new HashMap<>();
    public final Map<String, n40> h = new HashMap<>();
    public final Map<String, Set<dw>> i = new HashMap<>();

    // Interrupts a removed worker by cancelling its result; a null wrapper has nothing to stop.
    public static void b(n40 wrapper) {
        if (wrapper != null) {
            wrapper.q.cancel();
        }
    }
}
