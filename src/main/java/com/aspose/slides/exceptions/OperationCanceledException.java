package com.aspose.slides.exceptions;

public class OperationCanceledException extends SystemException {
    public OperationCanceledException() {
    }

    public OperationCanceledException(String message) {
        super(message);
    }

    public OperationCanceledException(String message, Throwable cause) {
        super(message, cause);
    }
}
