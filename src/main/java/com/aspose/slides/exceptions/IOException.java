package com.aspose.slides.exceptions;

public class IOException extends SystemException {
    public IOException() {
    }

    public IOException(String message) {
        super(message);
    }

    public IOException(String message, Throwable cause) {
        super(message, cause);
    }

    public IOException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
