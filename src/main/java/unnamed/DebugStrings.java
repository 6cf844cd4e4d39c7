package unnamed;

/** kotlinx.coroutines' hexAddress: an object's identity hash in hex. */
public final class DebugStrings {

    public static String getHexAddress(Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }
}
