package com.aspose.slides;

/**
 * Raised when a chart data cell holds a value of a kind that is not supported.
 */
public class CellUnsupportedDataException extends com.aspose.slides.exceptions.Exception {
    public CellUnsupportedDataException() {
    }

    public CellUnsupportedDataException(String message) {
        super(message);
    }

    public CellUnsupportedDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
