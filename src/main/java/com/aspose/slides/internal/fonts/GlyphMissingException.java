/*
 * GlyphException subtype that forwards a message, and optionally a RuntimeException cause, to its
 * base.
 */
package com.aspose.slides.internal.fonts;

public class GlyphMissingException extends GlyphException {
    public GlyphMissingException(String message) {
        super(message);
    }

    public GlyphMissingException(String s, RuntimeException e) {
        super(s, e);
    }
}
