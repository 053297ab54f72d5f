/*
 * Runtime exception that keeps its text in a public field, and getMessage returns that field
 * rather than any inherited message. Reassigning the field later changes what is reported.
 */
package com.aspose.slides.internal.diagnostics;

public class DiagnosticException extends RuntimeException {
    public DiagnosticException(String message) {
        this.message = message;
    }

    public String message;

    @Override
    public String getMessage() {
        return message != null ? message : null;
    }
}
