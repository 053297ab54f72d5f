/*
 * FontException subtype whose only constructor takes both a message and a RuntimeException cause.
 */
package com.aspose.slides.internal.fonts;

public class FontTableReadException extends FontException {
    public FontTableReadException(String s, RuntimeException e) {
        super(s, e);
    }
}
