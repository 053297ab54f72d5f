package app.chart;

/**
 * Properties of the list, combo, text, check, option and toggle controls (block types 1, 2, 3, 4, 6
 * and 9), over the common Header fields, with the map from logical flag numbers to the bits of
 * their property mask.
 */
public class ByteCodec extends Header {
    public int maxLength;
    public byte scrollBars;
    public byte displayStyle;
    public char passwordChar;
    public int listWidth;
    public int boundColumn;
    public int textColumn;
    public int columnCount;
    public int listRows;
    public int columnInfoCount;
    public byte matchEntry;
    public byte listStyle;
    public byte showDropButtonWhen;
    public byte dropButtonStyle;
    public byte multiSelect;
    public String value;
    public String groupName;
    /** The column-info record: its property mask and the column width (-1 when absent). */
    public int columnInfoMask;
    public int columnWidth = -1;

    /** Logical flags 14 ... 41 in mask-bit order; flag 41 (group name) sits in the unused top bit. */
    private static final int[] FLAGS = {14, 4, 3, 25, 1, 26, 27, 5, 8, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, -1,
        38, 39, 40, 16, 12, 2, 7, 15, 9, 0, -1, 41};

    public static int maskOf(int flag) {
        for (int bit = 0; bit < FLAGS.length; bit++) {
            if (FLAGS[bit] == flag) {
                return 1 << bit;
            }
        }
        return 0;
    }

    public static int getBitMask(int flag) {
        return maskOf(flag);
    }

    public static int maskFor(int flag) {
        return maskOf(flag);
    }

    /** Flag 42: the column-info record carries a column width. */
    public boolean isSet(int flag) {
        return flag == 42 && (columnInfoMask & 1) != 0;
    }

    public boolean hasFlagBit(int flag) {
        return isSet(flag);
    }
}
