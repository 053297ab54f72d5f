package com.aspose.slides.exceptions;

public class InvalidEnumArgumentException extends ArgumentException {
    public InvalidEnumArgumentException() {
    }

    public InvalidEnumArgumentException(String message) {
        super(message);
    }

    public InvalidEnumArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
