/*
 * Exception type derived from ArgumentException whose constructor hands a null message to that
 * base.
 */
package com.aspose.slides.internal.arguments;

import com.aspose.slides.exceptions.ArgumentException;

final public class ArgumentValueException extends ArgumentException {
    public ArgumentValueException(String name, char value, int status){
        super(null);
    }
}
