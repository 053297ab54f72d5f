package com.aspose.words.internal;

import java.io.IOException;

/**
 * An input or output failure of the underlying stream, reported as an XML stream error that
 * keeps the IOException as its cause.
 */
public class zzZQW extends zz1E {
    public zzZQW(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
