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
}
