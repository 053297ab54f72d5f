package com.aspose.words.internal;

/**
 * An error met while reading or writing an XML stream: a malformed document, or a write call
 * made in a state that does not allow it.
 */
public class zz1E extends Exception {
    public zz1E(String message) {
        super(message);
    }

    public zz1E(String message, Throwable cause) {
        super(message, cause);
    }
}
