package com.aspose.slides;

/**
 * Raised when an Office Open XML presentation can't be read.
 */
public class PptxReadException extends PptxException {
    public PptxReadException() {
    }

    public PptxReadException(String message) {
        super(message);
    }

    public PptxReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
