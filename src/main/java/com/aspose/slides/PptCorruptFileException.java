package com.aspose.slides;

/**
 * Raised when a binary presentation is damaged.
 */
public class PptCorruptFileException extends PptReadException {
    public PptCorruptFileException() {
    }

    public PptCorruptFileException(String message) {
        super(message);
    }

    public PptCorruptFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
