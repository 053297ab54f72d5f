package com.aspose.words;

/** Thrown when a document can't be read because its data is damaged. */
public class FileCorruptedException extends RuntimeException {
    public FileCorruptedException(String message) {
        super(message);
    }

    public FileCorruptedException(Throwable cause) {
        super(cause);
    }
}
