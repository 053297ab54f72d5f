package com.aspose.words.internal;

/**
 * Cipher text that does not decrypt to well-formed data, such as a corrupted padding block.
 */
public class zzZ5W extends RuntimeException {
    public zzZ5W(String message) {
        super(message);
    }

    public zzZ5W(String message, Throwable cause) {
        super(message, cause);
    }
}
