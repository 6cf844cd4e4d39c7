package unnamed;

import java.util.Objects;

/** Kotlin-style null checks; the name or expression comes first, as the callers pass it. */
public final class Intrinsics {

    public static void checkNotNull(Object value) {
        Objects.requireNonNull(value);
    }

    public static void checkNotNullParameter(String name, Object value) {
        Objects.requireNonNull(value, "Parameter specified as non-null is null: " + name);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        Objects.requireNonNull(value, expression + " must not be null");
    }
}
