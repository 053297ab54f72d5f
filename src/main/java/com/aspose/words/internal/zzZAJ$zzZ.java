package com.aspose.words.internal;

/**
 * A self test of a cryptographic primitive gave a result other than the known answer.
 */
public class zzZAJ$zzZ extends RuntimeException {
    public zzZAJ$zzZ(String message) {
        super(message);
    }

    public zzZAJ$zzZ(String message, Throwable cause) {
        super(message, cause);
    }
}
