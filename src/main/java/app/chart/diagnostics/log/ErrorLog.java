package app.chart.diagnostics.log;

/**
 * The calculation trace is written to the error stream; flush hands what was written on.
 */
public class ErrorLog {

    public static void flush() {
        System.err.flush();
    }

    public static void log() {
        flush();
    }

    public static void report() {
        flush();
    }

    public static void trace() {
        flush();
    }

    /** An operation the caller does not support: what was written is flushed, then it throws. */
    public static void fail() {
        flush();
        throw new UnsupportedOperationException();
    }
}
