/*
 * GlyphException subtype that always takes a message and a RuntimeException cause.
 */
package com.aspose.slides.internal.fonts;

public class GlyphLookupException extends GlyphException {
    public GlyphLookupException(String message, RuntimeException e) {
        super(message, e);
    }
}
