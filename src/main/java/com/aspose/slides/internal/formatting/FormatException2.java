package com.aspose.slides.internal.formatting;

import com.aspose.slides.exceptions.FormatException;

/**
 * Base of the formatting failures of this package.
 */
public class FormatException2 extends FormatException {
    public FormatException2() {
    }

    public FormatException2(String message) {
        super(message);
    }
}
