/*
 * FontException subtype holding only a message that is passed to its base.
 */
package com.aspose.slides.internal.fonts;

public class FontWriteException extends FontException {
    public FontWriteException(String message) {
        super(message);
    }
}
