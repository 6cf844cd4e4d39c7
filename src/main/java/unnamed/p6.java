package unnamed;

import java.util.Objects;

/** A null check. */
public final class p6 {

    public static void e(Object value) {
        Objects.requireNonNull(value);
    }
}
