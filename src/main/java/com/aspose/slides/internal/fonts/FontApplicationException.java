/*
 * ApplicationException subtype built from a message alone, or from a message together with a
 * RuntimeException cause. FontFormatException extends it.
 */
package com.aspose.slides.internal.fonts;

import com.aspose.slides.exceptions.ApplicationException;

public class FontApplicationException extends ApplicationException {
    public FontApplicationException(String s) {
        super(s);
    }

    public FontApplicationException(String s, RuntimeException e) {
        super(s, e);
    }
}
