package unnamed;

import java.util.Collections;
import java.util.Map;

/** Kotlin's shared empty map. */
public final class EmptyMaps {
    public static final Map<?, ?> MAP = Collections.emptyMap();
}
