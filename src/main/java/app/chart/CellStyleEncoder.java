/*
 * Encodes a fill format into a fixed 16-byte record payload. An end color goes into bytes 0 to 2
 * with a palette index at byte 12, a begin color goes into bytes 4 to 6 with an index at byte 14,
 * and flags go into bytes 8 and 10. The constructor writes defaults, and encode then overwrites
 * parts of that same array, so any byte a call does not reach keeps what the constructor or an
 * earlier call left there. hasLossy turns true whenever a color or a transparency cannot be stored
 * as given, and encode never sets it back to false.
 */
package app.chart;

import app.chart.MathUtil;

public class CellStyleEncoder extends RecordHeader4 {
    public FillFormat format;
    public ColorPalette2 palette;
    public boolean hasLossy = false;

    public CellStyleEncoder(ColorPalette2 palette) {
        this.palette = palette;

        this.recordType = (short) 4106;
        this.dataLength = (short) 16;
        this.data = new byte[16];
        // Defaults match the empty case that encode writes: 0xFF in each end color byte with index
        // 78, and begin color bytes left at the array's zero with index 77.
        this.data[0] = (byte) -1;
        this.data[1] = (byte) -1;
        this.data[2] = (byte) -1;
        this.data[8] = (byte) 1;
        this.data[10] = (byte) 1;
        this.data[12] = (byte) 78;
        this.data[14] = (byte) 77;
    }

    public void encode(FillFormat format) {
        this.format = format;

        boolean isEmptyFill = format.getFillKind() == 1;
        Color2 trailingColor = this.format.getEndPoint();
        Color2 leadingColor = this.format.getBeginPoint();
        // Opacity as a fraction rounded to two places: an alpha percent of 30 gives (100 - 30) /
        // 100 = 0.70. The value only decides hasLossy and is not written to the payload.
        double alpha = MathUtil.round(((double) (100 - this.format.getAlphaPercent())) / 100.0d, 2);

        // An end color with no value becomes white when a begin color exists, so a lone begin
        // color still forms a two-color pair.
        if (CellsUtils.isEmptyColor(trailingColor)) {
            if (!CellsUtils.isEmptyColor(leadingColor)) {
                trailingColor = Color2.white();
            }
        }
        // Partial transparency such as 0.70 counts as lossy, while 1.0 and 0.0 do not.
        if (alpha > 0.0d && alpha < 1.0d) {
            this.hasLossy = true;
        }
        if (isEmptyFill || CellsUtils.isEmptyColor(trailingColor)) {
            this.data[0] = (byte) -1;
            this.data[1] = (byte) -1;
            this.data[2] = (byte) -1;
            this.data[12] = (byte) 78;
        } else {
            int trailingIndex = this.palette.indexOfColor(trailingColor);
            if (-1 != trailingIndex) {
                this.data[0] = trailingColor.redComponent();
                this.data[1] = trailingColor.greenComponent();
                this.data[2] = trailingColor.blueComponent();
                this.data[12] = (byte) trailingIndex;
                // Clears bit 0 of byte 10; the fill-kind switch below can write byte 10 again.
                this.data[10] = (byte) (this.data[10] & 254);
                // An exact match in one of the first nine palette slots still counts as lossy.
                if (9 > trailingIndex) {
                    this.hasLossy = true;
                }
            } else {
                this.hasLossy = true;
                // Masking with 255 turns each signed component byte into 0 to 255, so a stored
                // (byte) -1 is searched as 255.
                trailingIndex = this.palette.findNearestIndex(trailingColor.redComponent() & 255, trailingColor.greenComponent() & 255, trailingColor.blueComponent() & 255);
                if (-1 == trailingIndex) {
                    this.data[0] = (byte) -1;
                    this.data[1] = (byte) -1;
                    this.data[2] = (byte) -1;
                    this.data[12] = (byte) 78;
                } else {
                    // The color's own RGB is stored, not the palette entry's, next to the nearest
                    // index.
                    this.data[0] = trailingColor.redComponent();
                    this.data[1] = trailingColor.greenComponent();
                    this.data[2] = trailingColor.blueComponent();
                    this.data[12] = (byte) trailingIndex;
                    this.data[10] = (byte) (this.data[10] & 254);
                }
            }
        }
        if (isEmptyFill || CellsUtils.isEmptyColor(leadingColor)) {
            this.data[4] = (byte) 0;
            this.data[5] = (byte) 0;
            this.data[6] = (byte) 0;
            this.data[14] = (byte) 77;
        } else {
            int leadingIndex = this.palette.indexOfColor(leadingColor);
            if (-1 != leadingIndex) {
                this.data[4] = leadingColor.redComponent();
                this.data[5] = leadingColor.greenComponent();
                this.data[6] = leadingColor.blueComponent();
                this.data[14] = (byte) leadingIndex;
                this.data[10] = (byte) (this.data[10] & 254);
            } else {
                // Unlike the end color, a begin color outside the palette gets no nearest search
                // and falls back to zero components with index 77.
                this.hasLossy = true;
                this.data[4] = (byte) 0;
                this.data[5] = (byte) 0;
                this.data[6] = (byte) 0;
                this.data[14] = (byte) 77;
            }
        }
        // This runs after the color steps, so kind 0 resets byte 10 to 1 even when a color match
        // cleared its bit 0. Kinds other than 0 to 2 leave bytes 8 and 10 as they were.
        switch (this.format.getFillKind()) {
            case 0:
                this.data[10] = (byte) 1;
                break;
            case 1:
                this.data[8] = (byte) 0;
                this.data[10] = (byte) 0;
                break;
            case 2:
                this.data[8] = (byte) (this.data[8] | 1);
                this.data[10] = (byte) 0;
                break;
        }
        // Only a fill whose info node exists and whose fill type is 5 takes this mapping, which
        // overwrites byte 8 from the pattern type. Pattern types not listed keep the value set
        // above.
        if (!(this.format.getFillInfoNode() == null || this.format.getFillData().getFillType() != 5 || this.format.getFillInfoNode() == null || this.format.getFillData().getFillType() != 5)) {
            switch (this.format.getFillData().getPatternType()) {
                case 2:
                case 3:
                    this.data[8] = (byte) 18;
                    break;
                case 4:
                case 30:
                case 40:
                    this.data[8] = (byte) 17;
                    break;
                case 5:
                case 6:
                case 31:
                    this.data[8] = (byte) 16;
                    break;
                case 7:
                    this.data[8] = (byte) 2;
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    this.data[8] = (byte) 3;
                    break;
                case 13:
                    this.data[8] = (byte) 4;
                    break;
                case 14:
                case 26:
                case 32:
                case 33:
                case 34:
                case 39:
                case 41:
                case 48:
                    this.data[8] = (byte) 13;
                    break;
                case 15:
                case 27:
                case 36:
                case 38:
                    this.data[8] = (byte) 14;
                    break;
                case 16:
                case 18:
                    this.data[8] = (byte) 7;
                    break;
                case 17:
                case 19:
                    this.data[8] = (byte) 8;
                    break;
                case 20:
                case 22:
                case 28:
                    this.data[8] = (byte) 12;
                    break;
                case 21:
                case 23:
                case 29:
                    this.data[8] = (byte) 11;
                    break;
                case 24:
                    this.data[8] = (byte) 6;
                    break;
                case 25:
                    this.data[8] = (byte) 5;
                    break;
                case 35:
                case 44:
                case 45:
                    this.data[8] = (byte) 15;
                    break;
                case 37:
                case 43:
                case 46:
                case 47:
                case 49:
                    this.data[8] = (byte) 9;
                    break;
                case 42:
                    this.data[8] = (byte) 10;
                    break;
            }
        }
        // Applied last so the bit-1 lock flag survives the fill-kind switch, which can rewrite
        // byte 10.
        if (this.format.locked) {
            byte[] bytes = this.data;
            bytes[10] = (byte) (bytes[10] | 2);
        }
    }
}
