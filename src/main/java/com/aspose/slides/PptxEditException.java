package com.aspose.slides;

/**
 * Raised when a change to an Office Open XML presentation is not allowed.
 */
public class PptxEditException extends PptxException {
    public PptxEditException() {
    }

    public PptxEditException(String message) {
        super(message);
    }

    public PptxEditException(String message, Throwable cause) {
        super(message, cause);
    }
}
