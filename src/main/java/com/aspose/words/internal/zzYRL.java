package com.aspose.words.internal;

/**
 * Data that could not be encoded (e.g. to hex), reported unchecked with the underlying cause.
 */
public class zzYRL extends IllegalStateException {
    public zzYRL(String message, Throwable cause) {
        super(message, cause);
    }
}
