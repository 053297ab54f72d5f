package com.aspose.words;

/** Thrown when an encrypted document is loaded without its password or with a wrong one. */
public class IncorrectPasswordException extends RuntimeException {
    public IncorrectPasswordException(String message) {
        super(message);
    }
}
