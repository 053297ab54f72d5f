package app.media.chunks;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the errors that handlers caught and recovered from (for example a fill that could not be
 * built and fell back to a plain one).
 */
public final class ErrorReporter {
    public static final AtomicInteger count = new AtomicInteger();

    private ErrorReporter() {
    }

    public static void report() {
        count.incrementAndGet();
    }
}
