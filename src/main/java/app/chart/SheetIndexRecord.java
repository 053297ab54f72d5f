/*
 * Builds a type-362 record that lists every entry of the book's formula table: a 4-byte count,
 * then 12 bytes per entry.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class SheetIndexRecord extends BiffRecord {
    public SheetIndexRecord(WorksheetCollection book) {
        this.recordType = 362;
        int count = book.formulaTable.getCount();
        // Three entries give 4 + 36 = 40 bytes, and an empty table gives just the zero count.
        this.data = new byte[count * 12 + 4];
        System.arraycopy(ByteUtil.intToBytes(count), 0, this.data, 0, 4);
        int pos = 4;

        // Each entry is three 4-byte fields: sheet, row, column.
        for(int i = 0; i < count; ++i) {
            CellKey ref = book.formulaTable.getEntry(i);
            // The fields are written in the order bookIndex, firstSheet, lastSheet; each is cut to
            // its low 16 bits and cast to short, so 40000 is written as -25536.
            System.arraycopy(ByteUtil.intToBytes( (short) (ref.bookIndex & 65535) ), 0, this.data, pos, 4);
            pos += 4;
            System.arraycopy(ByteUtil.intToBytes( (short) (ref.firstSheet & 65535) ), 0, this.data, pos, 4);
            pos += 4;
            System.arraycopy(ByteUtil.intToBytes( (short) (ref.lastSheet & 65535) ), 0, this.data, pos, 4);
            pos += 4;
        }

    }
}
