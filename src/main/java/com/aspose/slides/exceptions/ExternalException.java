package com.aspose.slides.exceptions;

public class ExternalException extends SystemException {
    public ExternalException() {
    }

    public ExternalException(String message) {
        super(message);
    }

    public ExternalException(String message, Throwable cause) {
        super(message, cause);
    }
}
