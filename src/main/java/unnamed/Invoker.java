package unnamed;

import java.lang.reflect.Modifier;

/** Gson's UnsafeAllocator: creates an instance of a class without running its constructors. */
public abstract class Invoker {

    public abstract <T> T create(Class<T> clazz) throws Exception;

    // Interfaces and abstract classes cannot be instantiated.
    static void validate(Class<?> clazz) {
        int modifiers = clazz.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + clazz.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + clazz.getName());
        }
    }
}
