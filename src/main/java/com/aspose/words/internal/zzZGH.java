package com.aspose.words.internal;

/**
 * Keys that cannot be used together, such as keys of different domain parameters.
 */
public class zzZGH extends RuntimeException {
    public zzZGH(String message) {
        super(message);
    }

    public zzZGH(String message, Throwable cause) {
        super(message, cause);
    }
}
