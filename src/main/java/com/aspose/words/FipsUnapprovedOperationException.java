package com.aspose.words;

/** Thrown when a document asks for an algorithm that is not on the FIPS approved list while approved-only mode is on. */
public class FipsUnapprovedOperationException extends RuntimeException {
    public FipsUnapprovedOperationException(String message) {
        super(message);
    }
}
