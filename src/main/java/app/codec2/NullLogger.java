/*
 * ErrorLogger whose two methods discard everything. The shared static INSTANCE saves creating new
 * ones.
 */
package app.codec2;

public final class NullLogger implements ErrorLogger {
    public static NullLogger INSTANCE = new NullLogger();
    @Override public final void log(final int n, final int n2, final String s) {
    }
    @Override public final void logWithData(final int n, final int n2, final String s, final Object o) {
    }
}
