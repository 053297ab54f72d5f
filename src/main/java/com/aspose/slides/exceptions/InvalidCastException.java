package com.aspose.slides.exceptions;

public class InvalidCastException extends SystemException {
    public InvalidCastException() {
    }

    public InvalidCastException(String message) {
        super(message);
    }

    public InvalidCastException(String message, Throwable cause) {
        super(message, cause);
    }
}
