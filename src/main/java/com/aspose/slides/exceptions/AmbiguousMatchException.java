package com.aspose.slides.exceptions;

public class AmbiguousMatchException extends ApplicationException {
    public AmbiguousMatchException() {
    }

    public AmbiguousMatchException(String message) {
        super(message);
    }

    public AmbiguousMatchException(String message, Throwable cause) {
        super(message, cause);
    }
}
