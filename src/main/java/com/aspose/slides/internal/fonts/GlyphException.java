package com.aspose.slides.internal.fonts;

/**
 * Base of the glyph exceptions of this package.
 */
public class GlyphException extends FontException {
    public GlyphException() {
    }

    public GlyphException(String message) {
        super(message);
    }

    public GlyphException(String message, Throwable cause) {
        super(message, cause);
    }
}
