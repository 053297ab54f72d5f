package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The TABLE record (type 566) that follows the first cell of a data table formula: the table's
 * area, its option flags and its input cells, laid out as the record reader takes them apart (both
 * input cells for a two-input table, else the row input or the column input at offset 8).
 */
public class DataTableRecord extends RecordHeader4 {
    public DataTableRecord(DataTableInputs table) {
        this.recordType = 566;
        this.dataLength = 16;
        this.data = new byte[16];
        CellRect rect = table.rect;
        System.arraycopy(ByteUtil.shortToBytes((short) rect.firstRow), 0, this.data, 0, 2);
        System.arraycopy(ByteUtil.shortToBytes((short) rect.lastRow), 0, this.data, 2, 2);
        this.data[4] = (byte) rect.firstCol;
        this.data[5] = (byte) rect.lastCol;
        this.data[6] = (byte) table.flags;
        if (table.isBounded()) {
            System.arraycopy(ByteUtil.shortToBytes((short) table.beginRow), 0, this.data, 8, 2);
            System.arraycopy(ByteUtil.shortToBytes((short) table.beginCol), 0, this.data, 10, 2);
            System.arraycopy(ByteUtil.shortToBytes((short) table.endRow), 0, this.data, 12, 2);
            System.arraycopy(ByteUtil.shortToBytes((short) table.endCol), 0, this.data, 14, 2);
        } else if (table.isColumnSpan()) {
            System.arraycopy(ByteUtil.shortToBytes((short) table.beginRow), 0, this.data, 8, 2);
            System.arraycopy(ByteUtil.shortToBytes((short) table.beginCol), 0, this.data, 10, 2);
        } else {
            System.arraycopy(ByteUtil.shortToBytes((short) table.endRow), 0, this.data, 8, 2);
            System.arraycopy(ByteUtil.shortToBytes((short) table.endCol), 0, this.data, 10, 2);
        }
    }
}
