package app.codec2;

/**
 * An unchecked exception that carries another exception as its cause.
 */
public final class ExceptionHolder extends RuntimeException {
    public ExceptionHolder(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
