package unnamed;

import java.util.Collection;

/** Kotlin's collectionSizeOrDefault for collections. */
public final class CollectionUtils {

    public static int size(Collection<?> items) {
        return items.size();
    }
}
