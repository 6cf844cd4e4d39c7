package unnamed;

/** Room's QueryInterceptorDatabase; the code here uses only its type. */
public final class QueryInterceptorDatabase {
}
