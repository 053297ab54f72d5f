package app.codec2;

/**
 * Shared base for typed suppliers. It adds no members.
 */
public abstract class TypedFactory<T> implements Supplier<T> {
}
