/*
 * FontApplicationException subtype that forwards a message, and optionally a RuntimeException
 * cause, to its base.
 */
package com.aspose.slides.internal.fonts;

public class FontFormatException extends FontApplicationException {
    public FontFormatException(String message) {
        super(message);
    }

    public FontFormatException(String message, RuntimeException cause) {
        super(message, cause);
    }
}
