package com.aspose.slides;

/**
 * Raised when a presentation in the Office Open XML format can't be handled.
 */
public class PptxException extends com.aspose.slides.exceptions.Exception {
    public PptxException() {
    }

    public PptxException(String message) {
        super(message);
    }

    public PptxException(String message, Throwable cause) {
        super(message, cause);
    }
}
