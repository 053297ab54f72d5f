package app.codec2;

/**
 * Shared base for typed suppliers; create() is get() under its other name.
 */
public abstract class TypedFactory<T> implements Supplier<T> {
    public T create() {
        return get();
    }
}
