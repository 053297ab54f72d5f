package com.aspose.slides.exceptions;

public class OverflowException extends ArithmeticException {
    public OverflowException() {
    }

    public OverflowException(String message) {
        super(message);
    }

    public OverflowException(String message, Throwable cause) {
        super(message, cause);
    }
}
