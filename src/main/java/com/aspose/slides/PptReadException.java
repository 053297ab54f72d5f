package com.aspose.slides;

/**
 * Raised when a binary presentation can't be read.
 */
public class PptReadException extends PptException {
    public PptReadException() {
    }

    public PptReadException(String message) {
        super(message);
    }

    public PptReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
