package app.text;

/**
 * Formats an argument by the format text that a composite format gives it, or returns null to
 * leave the argument to the default formatting.
 */
public interface CustomFormatter {
    String format(String format, Object arg, Adaptable provider);
}
