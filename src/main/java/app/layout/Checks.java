package app.layout;

/**
 * Argument checks and the quoting of field code arguments.
 */
public final class Checks {

    private Checks() {
    }

    public static <T> T requireNotNull(T value, String paramName) {
        if (value == null) {
            throw new IllegalArgumentException("Value cannot be null. Parameter name: " + paramName);
        }
        return value;
    }

    /**
     * A field code argument in double quotes. Inside the quotes a backslash and a double quote are
     * escaped with a backslash, as field codes read them.
     */
    public static String quote(String text) {
        StringBuilder builder = new StringBuilder(text.length() + 2);
        builder.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '"') {
                builder.append('\\');
            }
            builder.append(c);
        }
        return builder.append('"').toString();
    }

    public static String quoteSwitchArg(String text) {
        return quote(text);
    }

    public static String formatArgument(String text) {
        return quote(text);
    }

    public static String escapePath(String path) {
        return quote(path);
    }

    /** True for text that starts and ends with a double quote. */
    public static boolean isQuoted(String text) {
        return text != null && text.length() >= 2 && text.charAt(0) == '"' && text.charAt(text.length() - 1) == '"';
    }

    /** Shading pattern 1 is solid foreground. */
    public static boolean isSolid(int pattern) {
        return pattern == 1;
    }
}
