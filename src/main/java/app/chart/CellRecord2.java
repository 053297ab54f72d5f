package app.chart;

/**
 * Writes a chart line format into a 12-byte LINEFORMAT record (4103): bytes 0-2 the RGB, byte 4
 * the pattern (5 is no line), bytes 6-7 the weight (-1 hairline to 2 wide), byte 8 the flags (bit 0
 * automatic, bit 2 axis line shown, bit 3 automatic colour) and byte 10 the palette index (77 is
 * the automatic line colour).
 */
public class CellRecord2 extends RecordHeader4 {
    public ColorPalette2 palette;

    public CellRecord2(ColorPalette2 palette) {
        this.palette = palette;
        this.recordType = (short) 4103;
        this.dataLength = (short) 12;
        this.data = new byte[12];
        this.data[8] = (byte) 9;
        this.data[10] = (byte) 77;
    }

    /** Fills the record from the line format; axisLine sets the axis-shown bit. */
    public void setTarget(ShapeProps format, boolean axisLine) {
        if (format == null) {
            return;
        }
        if (!format.isVisible()) {
            this.data[4] = (byte) 5;
            this.data[6] = (byte) -1;
            this.data[7] = (byte) -1;
            this.data[8] = (byte) 8;
            this.data[10] = (byte) 77;
            return;
        }
        if (format.transparency.getType() == 0) {
            this.data[0] = this.data[1] = this.data[2] = 0;
            this.data[8] = (byte) 8;
            this.data[10] = (byte) 77;
        } else {
            Color2 color = format.getStyle();
            int index = this.palette.indexOfColor(color);
            if (index == -1) {
                index = this.palette.findNearestIndex(color.redComponent() & 255, color.greenComponent() & 255, color.blueComponent() & 255);
            }
            this.data[0] = color.redComponent();
            this.data[1] = color.greenComponent();
            this.data[2] = color.blueComponent();
            this.data[8] = 0;
            this.data[10] = (byte) (index == -1 ? 77 : index);
        }
        this.data[4] = (byte) format.getAlignment();
        int weight = format.getWidthPreset();
        this.data[6] = (byte) weight;
        this.data[7] = (byte) (weight < 0 ? -1 : 0);
        if (format.isSolid()) {
            this.data[8] |= 1;
        }
        if (axisLine) {
            this.data[8] |= 4;
        }
    }
}
