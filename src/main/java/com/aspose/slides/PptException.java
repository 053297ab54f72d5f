package com.aspose.slides;

/**
 * Raised when a presentation in the binary format can't be handled.
 */
public class PptException extends com.aspose.slides.exceptions.Exception {
    public PptException() {
    }

    public PptException(String message) {
        super(message);
    }

    public PptException(String message, Throwable cause) {
        super(message, cause);
    }
}
