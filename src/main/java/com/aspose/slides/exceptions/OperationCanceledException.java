package com.aspose.slides.exceptions;

public class OperationCanceledException extends RuntimeException {
    public OperationCanceledException() {
    }

    public OperationCanceledException(String message) {
        super(message);
    }

    public OperationCanceledException(String message, Throwable cause) {
        super(message, cause);
    }
}
