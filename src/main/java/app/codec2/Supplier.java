package app.codec2;

/**
 * Has a single method, so it can be implemented with a lambda.
 */
public interface Supplier<T> {

    /**
     * Gets a result.
     *
     * @return a result
     */
    T get();
}
