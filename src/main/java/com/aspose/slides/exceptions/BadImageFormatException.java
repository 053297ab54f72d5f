package com.aspose.slides.exceptions;

public class BadImageFormatException extends SystemException {
    public BadImageFormatException() {
    }

    public BadImageFormatException(String message) {
        super(message);
    }

    public BadImageFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
