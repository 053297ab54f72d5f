package com.aspose.slides;

/**
 * Raised when an OpenDocument presentation can't be read.
 */
public class OdpReadException extends com.aspose.slides.exceptions.Exception {
    public OdpReadException() {
    }

    public OdpReadException(String message) {
        super(message);
    }

    public OdpReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
