package app.codec2;

/** Helpers on StringBuilder. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /** Appends the character count times; nothing for a count of 0 or less. */
    public static StringBuilder appendRepeatedChar(StringBuilder sb, char c, int count) {
        for (int i = 0; i < count; i++) sb.append(c);
        return sb;
    }
}
