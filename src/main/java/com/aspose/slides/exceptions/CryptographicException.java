package com.aspose.slides.exceptions;

/**
 * A cryptographic operation failed. The (format, insert) form puts the insert in place of {0}.
 */
public class CryptographicException extends SystemException {
    public CryptographicException() {
        super("Error occurred during a cryptographic operation.");
    }

    public CryptographicException(String message) {
        super(message);
    }

    public CryptographicException(String message, Throwable cause) {
        super(message, cause);
    }

    public CryptographicException(String format, String insert) {
        super(format.replace("{0}", String.valueOf(insert)));
    }
}
