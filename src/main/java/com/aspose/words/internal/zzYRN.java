package com.aspose.words.internal;

/**
 * Text that could not be decoded (e.g. from hex or base64), reported unchecked with the
 * underlying cause.
 */
public class zzYRN extends IllegalStateException {
    public zzYRN(String message, Throwable cause) {
        super(message, cause);
    }
}
