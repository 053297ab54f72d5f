package app.crypto.md5;

/**
 * Creates algorithm objects from the class name they are registered under.
 */
public final class ObjectFactory {
    private ObjectFactory() {
    }

    /** A new instance of the named class through its public no-argument constructor. */
    public static Object createInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }

    /** Like createInstance, but a name that names no class gives null. */
    public static Object create(String name) {
        try {
            Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
        return createInstance(name);
    }
}
