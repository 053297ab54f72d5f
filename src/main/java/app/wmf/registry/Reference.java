package app.wmf.registry;

/**
 * A value passed by reference: the callee stores its result in value.
 */
public class Reference<T> {
    public T value;

    public Reference() {
    }

    public Reference(T value) {
        this.value = value;
    }
}
