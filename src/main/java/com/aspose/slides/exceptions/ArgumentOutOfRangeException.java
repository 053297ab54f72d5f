package com.aspose.slides.exceptions;

/**
 * An argument lies outside its allowed range. The one-argument form takes the parameter name, the
 * two-argument form the parameter name and then the message, the three-argument form also the
 * value that was refused.
 */
public class ArgumentOutOfRangeException extends ArgumentException {
    private Object actualValue;

    public ArgumentOutOfRangeException() {
        super("Specified argument was out of the range of valid values.");
    }

    public ArgumentOutOfRangeException(String paramName) {
        super("Specified argument was out of the range of valid values.", paramName);
    }

    public ArgumentOutOfRangeException(String paramName, String message) {
        super(message, paramName);
    }

    public ArgumentOutOfRangeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ArgumentOutOfRangeException(String paramName, Object actualValue, String message) {
        super(message, paramName);
        this.actualValue = actualValue;
    }

    public Object getActualValue() {
        return actualValue;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (actualValue == null)
            return message;
        return message + "\nActual value was " + actualValue + ".";
    }
}
