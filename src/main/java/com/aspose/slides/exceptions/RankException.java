package com.aspose.slides.exceptions;

public class RankException extends SystemException {
    public RankException() {
    }

    public RankException(String message) {
        super(message);
    }

    public RankException(String message, Throwable cause) {
        super(message, cause);
    }
}
