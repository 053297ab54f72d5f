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
    /**
     * The model icon-set code of a binary record's icon-set value (CF12 multistate, AutoFilter12
     * icon filter). The record codes follow the file format's order (3Arrows, 3ArrowsGray, 3Flags,
     * 3TrafficLights1, 3TrafficLights2, 3Signs, 3Symbols, 3Symbols2, 4Arrows, 4ArrowsGray,
     * 4RedToBlack, 4Rating, 4TrafficLights, 5Arrows, 5ArrowsGray, 5Rating, 5Quarters); the model
     * orders each size group by name (6 = 3TrafficLights1, PatternController's default), as
     * IconSetRule's group sizes read them. Unknown values give the default 6.
     */
    public static int fromRaw(int raw) {
        final int[] model = {0, 1, 2, 6, 7, 3, 4, 5, 8, 9, 11, 10, 12, 13, 14, 16, 15};
        return raw >= 0 && raw < model.length ? model[raw] : 6;
    }

    /** The binary record's icon-set value of a model icon-set code: the inverse of fromRaw (unknown codes give 3TrafficLights1). */
    public static int pack(int model) {
        final int[] raw = {0, 1, 2, 5, 6, 7, 3, 4, 8, 9, 11, 10, 12, 13, 14, 16, 15};
        return model >= 0 && model < raw.length ? raw[model] : 3;
    }
}
