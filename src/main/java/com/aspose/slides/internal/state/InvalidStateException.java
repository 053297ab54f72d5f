package com.aspose.slides.internal.state;

import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * Represents the exception that is thrown when a system is in
 * an invalid state for method execution.
 */
public class InvalidStateException extends InvalidOperationException {
    /**
     * @hide Initializes a new instance of the {@link InvalidStateException}
     * class.
     *
     * @param message Exception message.
     */
    public InvalidStateException(String message) {
        // Passes the message straight to the base operation exception. No code or context is kept.
        super(message);
    }
}
