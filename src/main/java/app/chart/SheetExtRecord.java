package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The SHEETEXT record (type 2146): the sheet tab's palette colour index at 16 and, in the 40-byte
 * form, its full colour at 24 (type, value at +4, tint at +8), as ParseContext.readSheetInfo reads it.
 */
public class SheetExtRecord extends RecordHeader4 {
    public SheetExtRecord(int colorIndex, Attribute color) {
        this.recordType = 2146;
        this.dataLength = (short) (color == null ? 20 : 40);
        this.data = new byte[this.dataLength];
        this.data[0] = 98;
        this.data[1] = 8;
        System.arraycopy(ByteUtil.intToBytes(this.dataLength), 0, this.data, 12, 4);
        System.arraycopy(ByteUtil.intToBytes(colorIndex & 127), 0, this.data, 16, 4);
        if (color != null) {
            writeColor(color);
        }
    }

    /**
     * A colour with no palette index: colorIndex is the nearest palette entry and paletteRgb its
     * RGB, which stands in when the colour itself is empty.
     */
    public SheetExtRecord(int colorIndex, int paletteRgb, Attribute color) {
        this(colorIndex, color);
        if (color == null || color.isEmpty()) {
            this.dataLength = 40;
            byte[] longer = new byte[40];
            System.arraycopy(this.data, 0, longer, 0, 20);
            this.data = longer;
            System.arraycopy(ByteUtil.intToBytes(40), 0, this.data, 12, 4);
            this.data[24] = 2;
            writeRgb(paletteRgb | 0xFF000000);
        }
    }

    private void writeColor(Attribute color) {
        switch (color.getType()) {
            case 2:
                this.data[24] = 2;
                writeRgb(color.getColorIndex() | 0xFF000000);
                break;
            case 3:
                this.data[24] = 1;
                System.arraycopy(ByteUtil.intToBytes(color.getColorIndex()), 0, this.data, 28, 4);
                break;
            case 4:
                this.data[24] = 3;
                System.arraycopy(ByteUtil.intToBytes(color.getColorIndex()), 0, this.data, 28, 4);
                break;
            default:
                this.data[24] = 0;
                break;
        }
        System.arraycopy(ByteUtil.doubleToBytes(color.getBrightness()), 0, this.data, 32, 8);
    }

    /** RGB bytes in the order the reader takes them: red, green, blue, alpha. */
    private void writeRgb(int argb) {
        this.data[28] = (byte) (argb >> 16);
        this.data[29] = (byte) (argb >> 8);
        this.data[30] = (byte) argb;
        this.data[31] = (byte) (argb >>> 24);
    }
}
