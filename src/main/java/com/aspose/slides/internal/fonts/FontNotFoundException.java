/*
 * FontException subtype holding only a message that is passed to its base.
 */
package com.aspose.slides.internal.fonts;

public class FontNotFoundException extends FontException {
    public FontNotFoundException(String message) {
        super(message);
    }
}
