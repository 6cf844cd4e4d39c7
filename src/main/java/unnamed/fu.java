package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** androidx SafeIterableMap: an insertion-ordered map whose entries are walked through e. */
public class fu<K, V> extends LinkedHashMap<K, V> {

    public Iterator<Map.Entry<K, V>> iterator() {
        return new e<>(entrySet().iterator());
    }

    /** Walks the map's entries in insertion order. */
    public static final class e<K, V> implements Iterator<Map.Entry<K, V>> {
        private final Iterator<Map.Entry<K, V>> entries;

        e(Iterator<Map.Entry<K, V>> entries) {
            this.entries = entries;
        }

        @Override
        public boolean hasNext() {
            return entries.hasNext();
        }

        @Override
        public Map.Entry<K, V> next() {
            return entries.next();
        }
    }
}
