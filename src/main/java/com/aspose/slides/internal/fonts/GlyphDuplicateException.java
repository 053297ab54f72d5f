/*
 * GlyphException whose message names a glyph identity and a list, and which wraps an inner
 * exception. For example, identity text "7" and list "cmap" give "Glyph with ID = 7 already exists
 * in cmap list".
 */
package com.aspose.slides.internal.fonts;

import app.text.StringUtils;
import font.opentype.layout.IdentityKey;

public class GlyphDuplicateException extends GlyphException {
    public GlyphDuplicateException(IdentityKey identity, String listName, com.aspose.slides.exceptions.Exception inner) {
        super(StringUtils.format("Glyph with ID = {0} already exists in {1} list",
                identity.toString(), listName), inner);
    }
}
