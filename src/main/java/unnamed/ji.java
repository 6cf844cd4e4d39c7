package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Room's InvalidationTracker: its observers (j), each with the wrapper that knows its tables. */
public final class ji {
    public final fu<c, d> j = new fu<>();

    /** Told which of its tables were invalidated. */
    public abstract static class c {
        public abstract void onInvalidated(Set<String> tables);
    }

    /** An observer with the tables it watches. */
    public static final class d {
        public final c observer;
        public final String[] tableNames;

        public d(c observer, String[] tableNames) {
            this.observer = observer;
            this.tableNames = tableNames;
        }

        // Tells the observer which of its tables are among the given ones (names match ignoring case).
        public void b(String[] tables) {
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
