package com.aspose.slides.exceptions;

/**
 * A null was passed where a value is required. The one-argument form takes the parameter name,
 * the two-argument form the parameter name and then the message.
 */
public class ArgumentNullException extends ArgumentException {
    public ArgumentNullException() {
        super("Value cannot be null.");
    }

    public ArgumentNullException(String paramName) {
        super("Value cannot be null.", paramName);
    }

    public ArgumentNullException(String paramName, String message) {
        super(message, paramName);
    }

    public ArgumentNullException(String message, Throwable cause) {
        super(message, cause);
    }
}
