/*
 * Exception subtype holding only a message that is passed to its base.
 */
package com.aspose.slides.internal.validation;

import com.aspose.slides.exceptions.Exception;

public class ExtensionException extends Exception {
    public ExtensionException(String message) {
        super(message);
    }
}
