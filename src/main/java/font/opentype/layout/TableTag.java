package font.opentype.layout;

/**
 * Four-character sfnt table tags as the unsigned 32-bit numbers the table directory sorts and
 * stores.
 */
public final class TableTag {
    private TableTag() {
    }

    public static long tagToInt(String tag) {
        long value = 0L;
        for (int i = 0; i < 4; i++) {
            value = value << 8 | (i < tag.length() ? tag.charAt(i) & 0xff : 0x20);
        }
        return value;
    }
}
