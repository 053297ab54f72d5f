package com.aspose.slides.exceptions;

public class TargetInvocationException extends ApplicationException {
    public TargetInvocationException() {
    }

    public TargetInvocationException(String message) {
        super(message);
    }

    public TargetInvocationException(String message, Throwable cause) {
        super(message, cause);
    }

    public TargetInvocationException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
