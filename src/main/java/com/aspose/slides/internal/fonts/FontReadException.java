package com.aspose.slides.internal.fonts;

public class FontReadException extends FontException {

    /**
     * FontException subtype that carries a message, and the failure it wraps where there is one.
     */
    public FontReadException(String message) {
        super(message);
    }

    public FontReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
