package com.aspose.slides.exceptions;

public class TargetException extends ApplicationException {
    public TargetException() {
    }

    public TargetException(String message) {
        super(message);
    }

    public TargetException(String message, Throwable cause) {
        super(message, cause);
    }
}
