/*
 * FontTableException subtype that forwards a message, and optionally a RuntimeException cause, to
 * its base.
 */
package com.aspose.slides.internal.fonts;

public class FontTableFormatException extends FontTableException {
    public FontTableFormatException(String message) {
        super(message);
    }

    public FontTableFormatException(String s, RuntimeException e) {
        super(s, e);
    }
}
