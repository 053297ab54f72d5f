package app.chart;

/**
 * Decoders for the strings of BIFF records: a compressed string stores one byte per character
 * (the low byte of the UTF-16 code unit), an uncompressed one two bytes, low byte first.
 */
public final class BiffStrings {

    private BiffStrings() {
    }

    /** count characters from pos, compressed or not. */
    public static String decodeString(byte[] data, int pos, boolean compressed, int count) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = compressed
                    ? (char) (data[pos + i] & 0xFF)
                    : (char) ((data[pos + 2 * i] & 0xFF) | (data[pos + 2 * i + 1] & 0xFF) << 8);
        }
        return new String(chars);
    }

    /**
     * count characters behind a flag byte at position[0] (flag bit 0 set: two bytes per
     * character); position[0] is moved past the string.
     */
    public static String readFlaggedString(byte[] data, int[] position, int count) {
        int pos = position[0];
        boolean compressed = (data[pos] & 1) == 0;
        position[0] = pos + 1 + (compressed ? count : count * 2);
        return decodeString(data, pos + 1, compressed, count);
    }

    /** readFlaggedString */
    public static String readFixedString(byte[] data, int[] position, int count) {
        return readFlaggedString(data, position, count);
    }

    /** count bytes from offset, one character each. */
    public static String bytesToString(byte[] data, int offset, int count) {
        return decodeString(data, offset, true, count);
    }

    /**
     * The characters of text, compressed when every one fits a byte; callers tell the forms apart
     * by the length (equal to the text's only when compressed).
     */
    public static byte[] encode(String text) {
        int length = text.length();
        boolean compressed = true;
        for (int i = 0; i < length && compressed; i++) {
            compressed = text.charAt(i) <= 0xFF;
        }
        byte[] bytes = new byte[compressed ? length : length * 2];
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if (compressed) {
                bytes[i] = (byte) c;
            } else {
                bytes[2 * i] = (byte) c;
                bytes[2 * i + 1] = (byte) (c >> 8);
            }
        }
        return bytes;
    }
}
