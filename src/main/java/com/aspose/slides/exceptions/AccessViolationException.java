package com.aspose.slides.exceptions;

public class AccessViolationException extends SystemException {
    public AccessViolationException() {
    }

    public AccessViolationException(String message) {
        super(message);
    }

    public AccessViolationException(String message, Throwable cause) {
        super(message, cause);
    }
}
