package com.aspose.slides.exceptions;

public class ArithmeticException extends SystemException {
    public ArithmeticException() {
    }

    public ArithmeticException(String message) {
        super(message);
    }

    public ArithmeticException(String message, Throwable cause) {
        super(message, cause);
    }
}
