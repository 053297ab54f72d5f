package com.aspose.slides.exceptions;

public class EndOfStreamException extends IOException {
    public EndOfStreamException() {
    }

    public EndOfStreamException(String message) {
        super(message);
    }

    public EndOfStreamException(String message, Throwable cause) {
        super(message, cause);
    }
}
