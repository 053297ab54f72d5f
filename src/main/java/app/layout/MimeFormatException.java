package app.layout;

/**
 * Thrown for a malformed field of a MIME heading.
 */
public final class MimeFormatException extends Exception {
    public MimeFormatException(String message) {
        super(message);
    }
}
