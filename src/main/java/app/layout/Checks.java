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

    /** Throws NullPointerException when the node the caller goes on to use is missing. */
    public static void verify(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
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

    /**
     * The story type (6 to 11) under which a header or footer of the given type is kept: types 0 to 5
     * (even header, primary header, even footer, primary footer, first header, first footer) map to
     * 6 to 11, the modes the layout gives header and footer edges.
     */
    public static int encodeAlignment(int headerFooterType) {
        return headerFooterType + 6;
    }

    /** The header/footer type (0 to 5) of a header/footer story type (6 to 11). */
    public static int decodeAlignment(int storyType) {
        return storyType - 6;
    }
}
