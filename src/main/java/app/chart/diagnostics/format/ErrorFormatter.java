package app.chart.diagnostics.format;

/**
 * Describes a failure for the calculation trace: the kind of the exception and its message.
 */
public class ErrorFormatter {

    public static String describe(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        append(ex, sb);
        return sb.toString();
    }

    public static void append(Throwable ex, StringBuilder sb) {
        sb.append(ex.getClass().getSimpleName());
        if (ex.getMessage() != null) {
            sb.append(": ").append(ex.getMessage());
        }
    }
}
