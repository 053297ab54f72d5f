package com.aspose.slides.exceptions;

public class InvalidOperationException extends SystemException {
    public InvalidOperationException() {
    }

    public InvalidOperationException(String message) {
        super(message);
    }

    public InvalidOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
