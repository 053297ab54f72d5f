package com.aspose.slides.internal.fonts;

public class FontReadException extends FontException {

    /**
     * FontException subtype that only carries a message.
     */
    public FontReadException(String message) {
        super(message);
    }
}
