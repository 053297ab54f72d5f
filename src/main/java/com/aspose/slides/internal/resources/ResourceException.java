/*
 * Exception subtype whose constructor passes its message argument to the base.
 */
package com.aspose.slides.internal.resources;

import com.aspose.slides.exceptions.Exception;

/**
 * @hide The exception error type.
 */
public class ResourceException extends Exception {
    public ResourceException(int id, String container, String message) {
        super(message);
    }
}
