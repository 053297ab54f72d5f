package com.aspose.slides;

/**
 * Raised when a change to a binary presentation is not allowed.
 */
public class PptEditException extends PptException {
    public PptEditException() {
    }

    public PptEditException(String message) {
        super(message);
    }

    public PptEditException(String message, Throwable cause) {
        super(message, cause);
    }
}
