package unnamed;

import java.lang.reflect.Method;

public final class MethodInvoker extends Invoker {

    public final Method method;

    public final int constructorId;

    public MethodInvoker(final int constructorId, final Method method) {
        super();
        this.method = method;
        this.constructorId = constructorId;
    }

    @Override
    public final <T> T create(final Class<T> clazz) throws Exception {
        validate(clazz);
        // The receiver is null, so the method must be static; it gets the class and the stored
        // constructorId.
        return (T) method.invoke(null, clazz, constructorId);
    }

}
