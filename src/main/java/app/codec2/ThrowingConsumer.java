package app.codec2;

/**
 * Represents an operation which takes an argument, does not return a value,
 * and may raise an exception.
 *
 * @param <T> The type of the argument.
 */
public abstract class ThrowingConsumer<T> {
    /**
     * Executes the operation with the supplied argument.
     */
    public abstract void accept(T arg) throws Exception;
}
