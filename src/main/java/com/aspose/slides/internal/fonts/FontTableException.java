/*
 * FontException subtype, used as the base of FontTableEmptyException and FontTableFormatException,
 * built from a message and an optional RuntimeException cause.
 */
package com.aspose.slides.internal.fonts;

public class FontTableException extends FontException {
    public FontTableException(String s) {
        super(s);
    }

    public FontTableException(String s, RuntimeException e) {
        super(s, e);
    }
}
