package com.aspose.slides.internal.formatting;

/**
 * Formatting exception that only carries a message and adds no state of its own.
 */
public class ValueFormatException extends FormatException2 {
    /**
     * Initializes a new instance of the {@link ValueFormatException}
     * class using the error message.
     *
     * @param message Error message.
     */
    public ValueFormatException(String message) {
        super(message);
    }
}
