package com.aspose.slides.exceptions;

/**
 * An argument is invalid; {@link #getParamName()} names the parameter when a constructor is given it.
 */
public class ArgumentException extends SystemException {
    private String paramName;

    public ArgumentException() {
        super("Value does not fall within the expected range.");
    }

    public ArgumentException(String message) {
        super(message);
    }

    public ArgumentException(String message, Throwable cause) {
        super(message, cause);
    }

    public ArgumentException(String message, String paramName) {
        super(message);
        this.paramName = paramName;
    }

    public ArgumentException(String message, String paramName, Throwable cause) {
        super(message, cause);
        this.paramName = paramName;
    }

    public String getParamName() {
        return paramName;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (paramName == null || paramName.isEmpty())
            return message;
        return message + "\nParameter name: " + paramName;
    }
}
