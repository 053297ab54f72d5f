package app.chart;

/**
 * The PALETTE record (type 146): a 2-byte colour count (56) and one 4-byte colour per palette
 * entry 8 to 63, 226 bytes; the writer allocates and fills the data.
 */
public class ColorPaletteRecord extends RecordHeader4 {
    public ColorPaletteRecord() {
        this.recordType = 146;
        this.dataLength = 226;
    }
}
