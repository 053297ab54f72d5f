package com.aspose.words;

/** Thrown when a document is in a format, or a format version, that can't be loaded. */
public class UnsupportedFileFormatException extends RuntimeException {
    public UnsupportedFileFormatException(String message) {
        super(message);
    }
}
