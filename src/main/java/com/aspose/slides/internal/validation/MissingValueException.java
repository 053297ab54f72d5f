/*
 * ValidationException subtype holding only a message that is passed to its base.
 */
package com.aspose.slides.internal.validation;

public class MissingValueException extends ValidationException {
    public MissingValueException(String message) {
        super(message);
    }
}
