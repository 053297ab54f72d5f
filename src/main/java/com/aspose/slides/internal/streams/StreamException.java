/*
 * Exception subtype built from a message, optionally with a RuntimeException cause that is passed
 * through to the base.
 */
package com.aspose.slides.internal.streams;

import com.aspose.slides.exceptions.Exception;

public class StreamException extends Exception {
    public StreamException(String message) {
        super(message);
    }

    public StreamException(String s, RuntimeException e) {
        super(s, e);
    }
}
