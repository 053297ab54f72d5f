/*
 * GlyphException subtype that forwards a message, and optionally a RuntimeException cause, to its
 * base.
 */
package com.aspose.slides.internal.fonts;

public class GlyphInvalidException extends GlyphException {
    public GlyphInvalidException(String message) {
        super(message);
    }

    public GlyphInvalidException(String s, RuntimeException e) {
        super(s, e);
    }
}
