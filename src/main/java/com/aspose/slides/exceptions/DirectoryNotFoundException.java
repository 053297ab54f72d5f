package com.aspose.slides.exceptions;

public class DirectoryNotFoundException extends IOException {
    public DirectoryNotFoundException() {
    }

    public DirectoryNotFoundException(String message) {
        super(message);
    }

    public DirectoryNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
