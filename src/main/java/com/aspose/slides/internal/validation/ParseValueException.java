/*
 * ValidationException subtype that forwards a message, and optionally a RuntimeException cause, to
 * its base.
 */
package com.aspose.slides.internal.validation;

public class ParseValueException extends ValidationException {
    public ParseValueException(String message) {
        super(message);
    }

    public ParseValueException(String value, RuntimeException e) {
        super(value, e);
    }
}
