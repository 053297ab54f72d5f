package com.aspose.slides.exceptions;

public class OutOfMemoryException extends SystemException {
    public OutOfMemoryException() {
    }

    public OutOfMemoryException(String message) {
        super(message);
    }

    public OutOfMemoryException(String message, Throwable cause) {
        super(message, cause);
    }
}
