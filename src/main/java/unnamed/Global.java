package unnamed;

import org.osmdroid.tileprovider.util.Counters;

/** Two small library helpers: osmdroid's tile download error count and Kotlin's map capacity. */
public final class Global {

    // Counts one failed tile download.
    public static void markError(long tileIndex) {
        Counters.tileDownloadErrors++;
    }

    // A hash map capacity that holds expectedSize entries without growing.
    public static int capacityFor(int expectedSize) {
        return expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f);
    }
}
