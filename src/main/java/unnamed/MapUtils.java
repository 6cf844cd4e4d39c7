package unnamed;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

/** Kotlin's toMap: a map of pairs in their order, a later key replacing an earlier one. */
public final class MapUtils {

    public static <K, V> Map<K, V> toMap(Iterable<Pair<K, V>> pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (Pair<K, V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
