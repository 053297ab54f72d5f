/*
 * FontTableException subtype holding only a message that is passed to its base.
 */
package com.aspose.slides.internal.fonts;

public class FontTableEmptyException extends FontTableException {
    public FontTableEmptyException(String message) {
        super(message);
    }
}
