package app.codec2;

/**
 * One of the 128 ways a glyph point's coordinate deltas are packed in the glyph stream: the bytes
 * it takes with its flag, the bit widths of the x and y values, the offsets added to them and the
 * signs that apply. The low seven bits of a point's flag pick the entry.
 */
public final class CodeEntry {
    public static final CodeEntry[] ENTRIES = new CodeEntry[128];

    static {
        for (int i = 0; i < 10; i++) {
            // only y (0..9), then only x (10..19), with an offset in steps of 256
            ENTRIES[i] = new CodeEntry(2, 0, 8, 0, (i >> 1) * 256, 0, sign(i, 1));
            ENTRIES[10 + i] = new CodeEntry(2, 8, 0, (i >> 1) * 256, 0, sign(i, 1), 0);
        }
        for (int i = 0; i < 64; i++) {
            ENTRIES[20 + i] = new CodeEntry(2, 4, 4, 1 + 16 * (i >> 4), 1 + 16 * ((i >> 2) & 3), sign(i, 1), sign(i, 2));
        }
        for (int i = 0; i < 36; i++) {
            ENTRIES[84 + i] = new CodeEntry(3, 8, 8, 1 + 256 * (i / 12), 1 + 256 * ((i >> 2) % 3), sign(i, 1), sign(i, 2));
        }
        for (int i = 0; i < 4; i++) {
            ENTRIES[120 + i] = new CodeEntry(4, 12, 12, 0, 0, sign(i, 1), sign(i, 2));
            ENTRIES[124 + i] = new CodeEntry(5, 16, 16, 0, 0, sign(i, 1), sign(i, 2));
        }
    }

    public int byteCount;
    public int xBits;
    public int yBits;
    public int xOffset;
    public int yOffset;
    public int xSign;
    public int ySign;

    public CodeEntry(int byteCount, int xBits, int yBits, int xOffset, int yOffset, int xSign, int ySign) {
        this.byteCount = byteCount;
        this.xBits = xBits;
        this.yBits = yBits;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.xSign = xSign;
        this.ySign = ySign;
    }

    /** -1 while the bit of index is clear, 1 when it is set. */
    private static int sign(int index, int bit) {
        return (index & bit) == 0 ? -1 : 1;
    }
}
