/*
 * Parses a hexadecimal long from a string, starting at the index in a one-element array and
 * advancing that index past what it consumed, so consecutive values can be read with one array.
 */
package app.codec2;

public class HexParser {
    public static long parseHexLong(String text, int[] position) {
        if (text != null) {
            int end = position[0];
            int start;
            // a leading minus sign is kept in the parsed text
            if (end < text.length() && text.charAt(end) == '-') {
                start = end;
                end++;
            } else {
                start = end;
            }

            // Scanning stops at the first non-hex character; e.g. "-1fz" from 0 takes "-1f", moves
            // the position to 3 and returns -31.
            for (; end < text.length() && Character.digit(text.charAt(end), 16) != -1; ++end) {
            }

            String digits = text.substring(start, end);
            position[0] = end;
            // Throws NumberFormatException when no digits were taken, as at the end of text or
            // after a lone minus, or when the value exceeds long range.
            long value = Long.parseLong(digits, 16);
            return value;
        } else {
            throw new IllegalArgumentException("s");
        }
    }

    static {
        HexParser.class.desiredAssertionStatus();
    }
}
