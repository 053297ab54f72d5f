package app.chart;

import java.util.Arrays;

/**
 * The body of one XF record (type 224, 20 bytes) the workbook writer fills per cell format, and
 * the palette lookups of its colours: an index the palette holds exactly sets resolved, a nearest
 * one clears it (the writer then adds the full colour as an extension property).
 */
public class CellRecordBuffer extends RecordHeader4 {
    public CellRecordBuffer() {
        this.recordType = 224;
        this.dataLength = 20;
        this.data = new byte[20];
    }

    public void clear() {
        Arrays.fill(this.data, (byte) 0);
    }

    /** The palette index of the format's fill (pattern foreground) colour; 64 when automatic. */
    public int encodeValue(TableStyleElement te, boolean[] resolved) {
        return WorksheetWriter.toAttribute(te.getFillColor()).resolveColorIndex(te.owner, 64, true, resolved);
    }

    /** The palette index of a border or diagonal colour; 64 when automatic. */
    public int encodeColor(TableStyleElement te, Attribute color, boolean[] resolved) {
        return color.resolveColorIndex(te.owner, 64, true, resolved);
    }
}
