package com.aspose.slides.internal.fonts;

import com.aspose.slides.exceptions.Exception;

/**
 * Base of the font and font-table exceptions of this package.
 */
public class FontException extends Exception {
    public FontException() {
    }

    public FontException(String message) {
        super(message);
    }

    public FontException(String message, Throwable cause) {
        super(message, cause);
    }
}
