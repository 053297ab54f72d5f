package com.aspose.slides.internal.state;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.util.refs.OperationContext;

/**
 * @hide
 * The exception that is thrown when a system is in an invalid state for
 * method execution.
 */
public class OperationStateException extends InvalidOperationException {
    /**
     * Null unless the four-argument constructor supplies it. No other constructor sets it.
     */
    public OperationContext context;
    /**
     * Defaults to 16. Only constructors that take a code replace it.
     */
    public int errorCode = 16;

    /**
     * {@hide Initializes a new instance of the {@link OperationStateException}
     * class.}
     */
    public OperationStateException() {
    }

    /**
     * {@hide Initializes a new instance of the {@link OperationStateException}
     * class.}
     *
     * @param message Thes error message.
     */
    public OperationStateException(String message) {
        // Message-only form. errorCode stays 16 and context stays null.
        super(message);
    }

    /**
     * {@hide Initializes a new instance of the {@link OperationStateException}
     * class.}
     *
     * @param message         Error message.
     * @param fontExceptionId Error code.
     */
    public OperationStateException(String message, int fontExceptionId) {
        super(message);
        // The second argument is stored as errorCode, whatever the parameter is called.
        this.errorCode = fontExceptionId;
    }

    /**
     * {@hide Initializes a new instance of the {@link OperationStateException}
     * class.}
     *
     * @param message Thes error message.
     * @param cause   The reasons for the error.
     */
    public OperationStateException(String message, com.aspose.slides.exceptions.Exception cause, int errorCode, OperationContext containerId) {
        super(message, cause);
        this.errorCode = errorCode;
        this.context = containerId;
    }

    /**
     * {@hide Initializes a new instance of the {@link OperationStateException}
     * class.}
     *
     * @param message Thes error message.
     * @param cause   The reasons for the error.
     */
    public OperationStateException(String message, RuntimeException cause) {
        // Keeps the default code of 16 and a null context.
        super(message, cause);
    }

    /**
     * {@hide Initializes a new instance of the {@link OperationStateException}
     * class.}
     *
     * @param message   Thes error message.
     * @param cause     The reasons for the error.
     * @param errorCode Error code.
     */
    public OperationStateException(String message, RuntimeException cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
