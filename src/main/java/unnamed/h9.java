package unnamed;

/** kotlinx.coroutines' hexAddress: an object's identity hash in hex. */
public final class h9 {

    public static String a(Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }
}
