package com.aspose.slides.exceptions;

public class NullReferenceException extends SystemException {
    public NullReferenceException() {
    }

    public NullReferenceException(String message) {
        super(message);
    }

    public NullReferenceException(String message, Throwable cause) {
        super(message, cause);
    }
}
