package app.codec2;

/**
 * An assertion error that can carry a cause.
 */
public class ChainedAssertionError extends AssertionError {
    /**
     * The cause of the error.
     */
    public final Throwable cause;

    /**
     * Initializes a new instance.
     *
     * @param message The error message.
     */
    public ChainedAssertionError(String message) {
        super(message);
        // This stores the cause in its own field, which getCause returns. Throwable's own cause
        // slot is not used.
        cause = null;
    }

    /**
     * Initializes a new instance.
     *
     * @param message The error message.
     * @param cause   The cause of the error.
     */
    public ChainedAssertionError(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    /**
     * The cause of the error.
     */
    @Override
    public Throwable getCause() {
        // Returns null when the message-only constructor was used.
        return cause;
    }
}
