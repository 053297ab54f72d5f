package app.chart;

/**
 * Packs a default kind and per-argument width and height kinds
 * (32, 64 or 96) into 2-bit fields of a single int.
 */
public abstract class PackedWidths implements IndexEntryTemplate {

    public int packed;

    /**
     * Bits 0 to 1 hold the default. Argument i keeps its width at bit 2+4i and its height at bit
     * 4+4i for i from 0 to 6. This loop fills all seven pairs with the same values.
     */
    public PackedWidths(int defaultWidth, int builtInWidth, int builtInHeight) {
        int v = packBits(defaultWidth, 0, 0);
        for (int shift = 28; shift > 1; shift -= 4) {
            v = packBits(builtInHeight, shift,      v);  // height
            v = packBits(builtInWidth,  shift - 2,  v);  // width
        }
        packed = v;
    }

    public PackedWidths(int defaultWidth, int[] builtInWidths, int[] builtInHeights) {
        int v = packBits(defaultWidth, 0, 0);
        int w = 64;
        int h = 64;
        int shift = 2;
        for (int i = 0; i < 7; i++) {
            // past the end of an array the last value is reused
            if (i < builtInWidths.length) w = builtInWidths[i];
            v = packBits(w, shift, v);                                // width
            shift += 2;
            if (i < builtInHeights.length) h = builtInHeights[i];
            v = packBits(h, shift, v);                                // height
            shift += 2;
        }
        packed = v;
    }

    /**
     * Encodes 32 as 1 and 96 as 2. Any other value leaves 0, which decode reads back as 64.
     */
    public static int packBits(int value, int shift, int current) {
        int bits = 0;
        switch (value) {
            case 32: bits = 1; break;
            case 96: bits = 2; break;
            default: return current;   // any other value leaves the bits clear
        }
        return current | (bits << shift);
    }

    public final int decode(int shift) {
        switch ((packed & (3 << shift)) >> shift) {
            case 0: return 64;
            case 2: return 96;
            default: return 32;
        }
    }

    @Override
    public int returnClass() {
        return decode(0);
    }

    @Override
    public int paramClass(int cell) {
        // Arguments 7 and above share slot 6.
        if (cell >= 7) cell = 6;
        return decode(2 + 4 * cell);
    }

    /** The second class of each argument: the one it expects inside an array formula. */
    @Override
    public int arrayParamClass(int index) {
        return getHeight(index);
    }

    public int getHeight(int row) {
        if (row >= 7) row = 6;
        return decode(4 + 4 * row);
    }
}
