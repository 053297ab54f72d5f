package app.chart;

/**
 * The chart TEXT record (4133): 32 bytes. Horizontal alignment in byte 0, vertical alignment in
 * byte 1, background mode in bytes 2-3 (1 transparent, 2 opaque), text colour in 4-7, position
 * and size in 8-23, the flags in 24-25, the text colour index in 26-27, the second flags (reading
 * order in bits 14-15) in 28-29 and the rotation in 30-31.
 */
public class TextRecord extends RecordHeader4 {
    public TextRecord() {
        this.recordType = (short) 4133;
        this.dataLength = (short) 32;
        this.data = new byte[32];
        this.data[2] = 1;
    }

    /**
     * Takes the text colour from the state's font and the background mode from its frame.
     */
    public void applySeries(RenderState state) {
        setFlags(state.resolveStyle());
        setBackground(state);
    }

    /** A data label's background mode, from its frame. */
    public void setFromCell(CellText cell) {
        setBackground(cell);
    }

    /** A data label's text colour, from the font of the text whose settings apply. */
    public void setSource(CellText cell) {
        setFlags(cell.resolveStyle());
    }

    /**
     * The text colour and its palette index from font. A font with a colour of its own clears the
     * automatic colour bit (bit 0 of byte 24).
     */
    public void setFlags(Style font) {
        if (font == null) {
            return;
        }
        Color2 color = font.getColor();
        if (color != null) {
            this.data[4] = color.redComponent();
            this.data[5] = color.greenComponent();
            this.data[6] = color.blueComponent();
            this.data[24] &= 0xfe;
        }
        this.data[26] = (byte) font.colorIndex;
        this.data[27] = (byte) (font.colorIndex >> 8);
    }

    // Opaque when the frame has a fill of its own (solid, gradient, picture or pattern). The fill
    // node is only looked at, not created.
    private void setBackground(RenderState state) {
        FillFormat fill = state.paintHelper;
        FillFormat3 node = fill == null ? null : fill.getFillInfoNode();
        this.data[2] = (byte) (node != null && node.getFillType() >= 2 ? 2 : 1);
    }

    /**
     * The background mode from a legend entry's setting: 1 opaque, 2 transparent; 0 (automatic)
     * keeps the record's transparent default.
     */
    public void setState(int mode) {
        if (mode == 1) {
            this.data[2] = 2;
        } else if (mode == 2) {
            this.data[2] = 1;
        }
    }

    /**
     * Fills the record from an axis title: alignments, rotation (255 stacked, negative angles
     * above 90), reading order, automatic text, then the colour and background as applySeries.
     * Returns the legacy values the text properties checksum takes: the flags (525 transparent,
     * 269 opaque), the rotation, the two alignments and the reading order bits.
     */
    public int[] applyLabel(DataLabel label) {
        this.data[24] = -111;
        switch (label.orientation) {
            case 1:
                this.data[0] = 2;
                break;
            case 3:
                this.data[0] = 7;
                break;
            case 6:
                this.data[0] = 4;
                break;
            case 7:
                this.data[0] = 1;
                break;
            case 8:
                this.data[0] = 3;
                break;
            default:
                break;
        }
        switch (label.alignment) {
            case 0:
                this.data[1] = 3;
                break;
            case 1:
                this.data[1] = 2;
                break;
            case 3:
                this.data[1] = 7;
                break;
            case 6:
                this.data[1] = 4;
                break;
            case 9:
                this.data[1] = 1;
                break;
            default:
                break;
        }
        if (label.rotation == 255) {
            this.data[30] = -1;
        } else if (label.rotation >= 0) {
            this.data[30] = (byte) label.rotation;
        } else {
            this.data[30] = (byte) (90 - label.rotation);
        }
        this.data[28] = 48;
        // Bit 4 of byte 24 marks automatic text.
        if (!label.autoName) {
            this.data[24] &= 0xef;
        }
        if (!label.isActive() || !label.autoSize) {
            this.data[28] |= 0xa;
        }
        this.data[29] = 16;
        switch (label.readingOrder) {
            case 1:
                this.data[29] |= 0x40;
                break;
            case 2:
                this.data[29] |= 0x80;
                break;
            default:
                break;
        }
        applySeries(label);

        int[] info = new int[5];
        info[0] = this.data[2] == 1 ? 525 : 269;
        info[1] = this.data[30] & 0xFF;
        info[2] = this.data[0] & 0xFF;
        info[3] = this.data[1] & 0xFF;
        info[4] = (this.data[29] & 0xC0) >> 4;
        return info;
    }
}
