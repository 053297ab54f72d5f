package com.aspose.slides;

/**
 * Raised when the password given for an encrypted presentation is wrong or missing.
 */
public class InvalidPasswordException extends com.aspose.slides.exceptions.Exception {
    public InvalidPasswordException() {
    }

    public InvalidPasswordException(String message) {
        super(message);
    }

    public InvalidPasswordException(String message, Throwable cause) {
        super(message, cause);
    }
}
