package app.chart;

/**
 * Reads the length-prefixed strings of the binary records: a 16-bit character count, a flags byte
 * whose bit 0 marks two bytes a character, then the characters (one byte each otherwise).
 */
public class BinaryStringUtil {

    public static String readUnicodeString(byte[] data, int offset) {
        return readStringAt(data, new int[] { offset });
    }

    /** Reads the string at offsetRef[0] and moves offsetRef[0] past it. */
    public static String readStringAt(byte[] data, int[] offsetRef) {
        int pos = offsetRef[0];
        int count = (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8;
        boolean wide = (data[pos + 2] & 0x01) != 0;
        pos += 3;
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            if (wide) {
                chars[i] = (char) ((data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8);
                pos += 2;
            } else {
                chars[i] = (char) (data[pos++] & 0xFF);
            }
        }
        offsetRef[0] = pos;
        return new String(chars);
    }
}
