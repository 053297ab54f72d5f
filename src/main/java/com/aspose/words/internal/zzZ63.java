package com.aspose.words.internal;

/**
 * Input whose length does not fit the cipher, such as an incomplete last block.
 */
public class zzZ63 extends RuntimeException {
    public zzZ63(String message) {
        super(message);
    }

    public zzZ63(String message, Throwable cause) {
        super(message, cause);
    }
}
