/*
 * GlyphException subtype that adds no state and has only the default constructor.
 */
package com.aspose.slides.internal.fonts;

public class GlyphImportException extends GlyphException {
}
