package com.aspose.slides;

/**
 * Raised when an Office Open XML presentation is of a kind that is not supported.
 */
public class PptxUnsupportedFormatException extends PptxReadException {
    public PptxUnsupportedFormatException() {
    }

    public PptxUnsupportedFormatException(String message) {
        super(message);
    }

    public PptxUnsupportedFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
