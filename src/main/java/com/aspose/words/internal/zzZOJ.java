package com.aspose.words.internal;

/**
 * An ASN.1 stream whose contents cannot be parsed.
 */
public class zzZOJ extends RuntimeException {
    public zzZOJ(String message) {
        super(message);
    }

    public zzZOJ(String message, Throwable cause) {
        super(message, cause);
    }
}
