package app.text;

/**
 * Takes the errors that handlers catch and pass on: the last one reported is kept, for a caller
 * that looks at what went wrong after the error has left the handler.
 */
public final class ErrorReporter {
    public static final ErrorReporter instance = new ErrorReporter();

    public volatile RuntimeException lastError;

    public void report(RuntimeException error) {
        lastError = error;
    }
}
