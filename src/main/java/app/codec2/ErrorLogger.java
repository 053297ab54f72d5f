package app.codec2;

/**
 * Takes the warnings of a conversion: a level, a kind and a message, optionally with one value
 * that a "{0}" in the message stands for.
 */
public interface ErrorLogger {
    void log(int level, int kind, String message);

    void logWithData(int level, int kind, String message, Object data);

    /** log under the name some callers use. */
    default void report(int level, int kind, String message) {
        log(level, kind, message);
    }

    default void log(int level, int kind, String message, Object data) {
        logWithData(level, kind, message, data);
    }
}
