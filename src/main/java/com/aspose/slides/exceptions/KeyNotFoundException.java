package com.aspose.slides.exceptions;

public class KeyNotFoundException extends SystemException {
    public KeyNotFoundException() {
    }

    public KeyNotFoundException(String message) {
        super(message);
    }

    public KeyNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
