/*
 * ValidationException subtype holding only a message that is passed to its base.
 */
package com.aspose.slides.internal.validation;

public class InvalidValueException extends ValidationException {
    public InvalidValueException(String s) {
        super(s);
    }
}
