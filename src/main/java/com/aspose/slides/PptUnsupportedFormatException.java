package com.aspose.slides;

/**
 * Raised when a binary presentation is of a version or kind that is not supported.
 */
public class PptUnsupportedFormatException extends PptReadException {
    public PptUnsupportedFormatException() {
    }

    public PptUnsupportedFormatException(String message) {
        super(message);
    }

    public PptUnsupportedFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
