/*
 * Packs a top style and six side style/color pairs into one int, two bits per value, and reads
 * them back by bit position. The constructor fills sides missing from the arrays by repeating the
 * last cycleLength entries, and paramClass and getSideColor map any side past the sixth onto the
 * stored six the same way. Only 32 and 96 survive encoding; any other value decodes as 64. minArgs
 * and maxArgs return startStyle and endStyle unsigned, 0 to 255.
 */
package app.chart;

public class BorderStyle implements IndexEntryTemplate {
    // Two bits per style; the lowest two bits hold (cycleLength - 2).
    public int layout;
    public byte startStyle;
    public byte endStyle;

    public BorderStyle(int topStyle, int[] sideStyles, int[] sideColors, byte startStyle, byte endStyle, int cycleLength) {
        // Bits 0-1 start as cycleLength - 2, so only cycle lengths 2 to 5 fit; topStyle goes in
        // bits 2-3.
        int encoded = encodeStyle(topStyle, 2, cycleLength - 2);
        int shift = 4;

        for (int side = 0; side < 6; ++side) {
            // Past the array end, index = length - (cycleLength - (side - length) % cycleLength):
            // with length 2 and cycleLength 2, sides 2, 3, 4 read entries 0, 1, 0. Side i lands at
            // shift 4 + 4i and its color at 6 + 4i.
            int style = side < sideStyles.length ? sideStyles[side] : sideStyles[sideStyles.length - (cycleLength - (side - sideStyles.length) % cycleLength)];
            encoded = encodeStyle(style, shift, encoded);
            shift += 2;
            int color = side < sideColors.length ? sideColors[side] : sideColors[sideColors.length - (cycleLength - (side - sideColors.length) % cycleLength)];
            encoded = encodeStyle(color, shift, encoded);
            shift += 2;
        }

        this.layout = encoded;
        this.startStyle = startStyle;
        this.endStyle = endStyle;
    }

    public static int encodeStyle(int style, int shift, int encoded) {
        switch (style) {
            case 32:
                encoded |= 1 << shift;
                break;
            case 96:
                encoded |= 2 << shift;
        }

        return encoded;
    }

    public int returnClass() {
        return this.decodeStyle(2);
    }

    public int paramClass(int side) {
        int index = side;
        if (side >= 6) {
            byte base = 6;
            int cycleLength = (this.layout & 3) + 2;
            // Same cycle over the six stored sides: with cycleLength 2, sides 6, 7, 8 map to 4, 5,
            // 4.
            index = base - (cycleLength - (side - base) % cycleLength);
        }

        return this.decodeStyle(4 + 4 * index);
    }

    public int maxArgs() {
        return this.endStyle & 255 & 255;
    }

    public int getSideColor(int side) {
        int index = side;
        if (side >= 6) {
            byte base = 6;
            int cycleLength = (this.layout & 3) + 2;
            index = base - (cycleLength - (side - base) % cycleLength);
        }

        return this.decodeStyle(6 + 4 * index);
    }

    public int minArgs() {
        return this.startStyle & 255 & 255;
    }

    public boolean isFixedArity() {
        return false;
    }

    public final int decodeStyle(int shift) {
        // << binds tighter than &, so this isolates the two bits at shift; bit pattern 3 falls
        // through to 32.
        int bits = (this.layout & 3 << shift) >> shift;
        switch (bits) {
            case 0:
                return 64;
            case 2:
                return 96;
            default:
                return 32;
        }
    }
}
