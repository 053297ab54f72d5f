package com.aspose.words.internal;

/**
 * An ASN.1 object that could not be built or encoded, reported unchecked where the method may
 * throw no IOException.
 */
public class zzZO8 extends IllegalStateException {
    public zzZO8(String message) {
        super(message);
    }

    public zzZO8(String message, Throwable cause) {
        super(message, cause);
    }
}
