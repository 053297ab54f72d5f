package com.aspose.slides.exceptions;

/**
 * A file that was asked for does not exist; {@link #getFileName()} names it when it is known.
 */
public class FileNotFoundException extends IOException {
    private String fileName;

    public FileNotFoundException() {
        super("Unable to find the specified file.");
    }

    public FileNotFoundException(String message) {
        super(message);
    }

    public FileNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public FileNotFoundException(String message, String fileName) {
        super(message);
        this.fileName = fileName;
    }

    public FileNotFoundException(String message, String fileName, Throwable cause) {
        super(message, cause);
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
