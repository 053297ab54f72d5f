/*
 * Exception subtype that passes its message straight to the library's Exception base.
 */
package com.aspose.slides.internal.drawing;

import com.aspose.slides.exceptions.Exception;

public class DrawingException extends Exception {
    public DrawingException(String message) {
        super(message);
    }
}
