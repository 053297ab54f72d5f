/*
 * Adapts error-logger calls for a listener by mapping the logger's severity and phase codes onto
 * level and category codes, then dispatching through Calculations.dispatchTabStopEntry. Both
 * methods return at once when there is no listener. logWithData formats its message first and then
 * goes through log.
 */
package app.layout;

public final class LogForwarder implements app.codec2.ErrorLogger {
    public Visitor3 listener;

    public LogForwarder(Visitor3 listener) {
        this.listener = listener;
    }

    @Override
    public final void log(int severity, int phase, String element) {
        if (listener == null) {
            return;
        }

        // Severity 0 maps to 1, 1 to 256, 3 to 131072 and 4 to 16777216; 2 and any other value
        // fall through to 65536.
        int level = severity != 0
            ? severity != 1
                ? severity != 3
                    ? severity != 4
                        ? 65536
                        : 16777216
                    : 131072
                : 256
            : 1;

        // A phase with no case, such as 0 or 7, leaves category 0.
        int category = 0;
        switch (phase) {
            case 1:
                category = 4;
                break;
            case 2:
                category = 2;
                break;
            case 3:
                category = 5;
                break;
            case 4:
                category = 6;
                break;
            case 5:
                category = 7;
                break;
            case 6:
                category = 8;
                break;
            case 11:
                category = 19;
                break;
            case 12:
                category = 21;
                break;
        }

        app.helpers.Calculations.dispatchTabStopEntry(level, category, element, listener);
    }

    @Override
    public final void logWithData(int severity, int phase, String format, Object arg) {
        if (listener == null) {
            return;
        }

        // Formatting happens only after the listener check, so nothing is formatted when no one
        // listens.
        String message = app.codec2.StringUtils2.format(format, arg);
        log(severity, phase, message);
    }
}
