package app.chart;

/**
 * Turns the alignment bits of a BIFF cell format (XF/DXF: horizontal 0..7, vertical 0..4) into the
 * model's alignment codes, the ones the XF writer maps back.
 */
public final class ByteFlags {
    private ByteFlags() {
    }

    /** The model alignment code of BIFF horizontal (vertical false) or vertical (vertical true) bits. */
    public static int fromBits(int bits, boolean vertical) {
        return vertical ? FormatCodeMappings.toPatternCode(bits) : FormatCodeMappings.toLineStyleCode(bits);
    }

    public static int toAlignment(int bits, boolean vertical) {
        return fromBits(bits, vertical);
    }
}
