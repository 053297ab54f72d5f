package com.aspose.words.internal;

/**
 * Encoded key or certificate data that cannot be parsed.
 */
public class zzZHX extends RuntimeException {
    public zzZHX(String message) {
        super(message);
    }

    public zzZHX(String message, Throwable cause) {
        super(message, cause);
    }
}
