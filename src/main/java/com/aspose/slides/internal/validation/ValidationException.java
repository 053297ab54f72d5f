package com.aspose.slides.internal.validation;

import com.aspose.slides.exceptions.Exception;

/**
 * Base of the value checks of this package: a value that is missing, invalid or can't be parsed.
 */
public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
