package com.aspose.words.internal;

/** A failure while building or drawing an image, carrying the original message. */
public class zzXC extends RuntimeException {
    public zzXC(String message) {
        super(message);
    }
}
