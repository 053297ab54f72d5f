/*
 * GlyphException subtype holding only a message that is passed to its base.
 */
package com.aspose.slides.internal.fonts;

public class GlyphOrderException extends GlyphException {
    public GlyphOrderException(String message) {
        super(message);
    }
}
