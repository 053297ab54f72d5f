package com.aspose.slides.exceptions;

public class TargetParameterCountException extends ApplicationException {
    public TargetParameterCountException() {
    }

    public TargetParameterCountException(String message) {
        super(message);
    }

    public TargetParameterCountException(String message, Throwable cause) {
        super(message, cause);
    }
}
