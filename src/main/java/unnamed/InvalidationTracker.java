package unnamed;

import java.util.HashSet;
import java.util.Set;

import androidx.arch.core.internal.SafeIterableMap;

/** Room's InvalidationTracker: its observers, each with the wrapper that knows its tables. */
public final class InvalidationTracker {
    public final SafeIterableMap<Observer, ObserverWrapper> observerMap = new SafeIterableMap<>();

    /** Told which of its tables were invalidated. */
    public abstract static class Observer {
        public abstract void onInvalidated(Set<String> tables);
    }

    /** An observer with the tables it watches. */
    public static final class ObserverWrapper {
        public final Observer observer;
        public final String[] tableNames;

        public ObserverWrapper(Observer observer, String[] tableNames) {
            this.observer = observer;
            this.tableNames = tableNames;
        }

        // Tells the observer which of its tables are among the given ones (names match ignoring case).
        public void notifyByTableNames(String[] tables) {
            Set<String> invalidated = new HashSet<>();
            for (String table : tables) {
                for (String name : tableNames) {
                    if (name.equalsIgnoreCase(table)) {
                        invalidated.add(name);
                    }
                }
            }
            if (!invalidated.isEmpty()) {
                observer.onInvalidated(invalidated);
            }
        }
    }
}
