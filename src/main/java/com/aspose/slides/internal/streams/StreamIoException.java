/*
 * Exception subtype built from a message, optionally with a RuntimeException cause that is passed
 * through to the base.
 */
package com.aspose.slides.internal.streams;

import com.aspose.slides.exceptions.Exception;

public class StreamIoException extends Exception {
    public StreamIoException(String s) {
        super(s);
    }

    public StreamIoException(String message, RuntimeException e) {
        super(message, e);
    }
}
