package com.aspose.slides.exceptions;

public class ArrayTypeMismatchException extends SystemException {
    public ArrayTypeMismatchException() {
    }

    public ArrayTypeMismatchException(String message) {
        super(message);
    }

    public ArrayTypeMismatchException(String message, Throwable cause) {
        super(message, cause);
    }
}
