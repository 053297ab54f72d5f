package com.aspose.slides.exceptions;

/**
 * Bytes could not be decoded; keeps the bytes and the index at which decoding failed.
 */
public class DecoderFallbackException extends ArgumentException {
    private byte[] bytesUnknown;
    private int index;

    public DecoderFallbackException() {
        super("Value does not fall within the expected range.");
    }

    public DecoderFallbackException(String message) {
        super(message);
    }

    public DecoderFallbackException(String message, byte[] bytesUnknown, int index) {
        super(message);
        this.bytesUnknown = bytesUnknown;
        this.index = index;
    }

    public byte[] getBytesUnknown() {
        return bytesUnknown;
    }

    public int getIndex() {
        return index;
    }
}
