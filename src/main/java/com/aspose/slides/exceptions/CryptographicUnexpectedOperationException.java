package com.aspose.slides.exceptions;

public class CryptographicUnexpectedOperationException extends CryptographicException {
    public CryptographicUnexpectedOperationException() {
    }

    public CryptographicUnexpectedOperationException(String message) {
        super(message);
    }

    public CryptographicUnexpectedOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
