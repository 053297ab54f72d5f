package com.aspose.slides.internal.formatting;

import app.graphics.BrushKind;

/**
 * This type carries no message. The constructor argument is discarded and nothing is stored.
 */
public class ContextFormatException extends FormatException2 {
    /**
     * @hide Initializes a new instance of the {@link ContextFormatException}
     * class. The argument is not used.
     *
     * @param brushKind Ignored.
     */
    public ContextFormatException(BrushKind brushKind) {
    }
}
