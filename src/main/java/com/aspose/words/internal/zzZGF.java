package com.aspose.words.internal;

/**
 * A signature could not be processed, such as a malformed signature encoding.
 */
public class zzZGF extends RuntimeException {
    public zzZGF(String message) {
        super(message);
    }

    public zzZGF(String message, Throwable cause) {
        super(message, cause);
    }
}
