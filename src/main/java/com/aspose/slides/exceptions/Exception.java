package com.aspose.slides.exceptions;

/**
 * Base of the engine's exceptions. Unchecked, so callers need no throws clause; the cause given
 * to a constructor is the inner exception.
 */
public class Exception extends RuntimeException {
    public Exception() {
    }

    public Exception(String message) {
        super(message);
    }

    public Exception(String message, Throwable cause) {
        super(message, cause);
    }

    public Exception(Throwable cause) {
        super(cause);
    }

    public Throwable getInnerException() {
        return getCause();
    }
}
