/*
 * An OutOfMemoryError subtype with a default message and an optional cause.
 */
package memory;

public class MemoryExhaustedError extends OutOfMemoryError {

    public MemoryExhaustedError() {
        super("There was not enough memory to continue the execution of the program");
    }

    public MemoryExhaustedError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public MemoryExhaustedError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage);
        // OutOfMemoryError has no constructor that takes a cause, so initCause attaches it after
        // construction.
        this.initCause(reason);
    }
}
