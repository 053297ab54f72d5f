/*
 * Builds a record buffer from an ItemList: an 8-byte header with getCount, first, last and the
 * range count as 2-byte values, then 8 bytes per CellRect holding firstRow, lastRow, firstCol and
 * lastCol in that order.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class RecordHeader2 extends RecordHeader4 {
    public RecordHeader2(ItemList list) {
        int count;
        this.recordType = 174;
        this.dataLength = 8;

        // A null or empty values list leaves just the header; three ranges make dataLength 8 + 24
        // = 32.
        if (list.values == null || list.values.size() <= 0) {
            count = 0;
        } else {
            count = list.values.size();
            this.dataLength += (short) (count * 8);
        }

        data = new byte[this.dataLength];
        System.arraycopy(ByteUtil.toShortBytes(list.getCount()), 0, data, 0, 2);
        System.arraycopy(ByteUtil.toShortBytes(list.first), 0, data, 2, 2);
        System.arraycopy(ByteUtil.toShortBytes(list.last), 0, data, 4, 2);
        System.arraycopy(ByteUtil.toShortBytes(count), 0, data, 6, 2);

        if (count != 0) {
            int offset = 8;
            for (int i = 0; i < count; i++) {
                CellRect range = (CellRect) list.values.get(i);
                System.arraycopy(ByteUtil.toShortBytes(range.firstRow), 0, data, offset + 0, 2);
                System.arraycopy(ByteUtil.toShortBytes(range.lastRow), 0, data, offset + 2, 2);
                System.arraycopy(ByteUtil.toShortBytes(range.firstCol), 0, data, offset + 4, 2);
                // Calculations.copyBytesOffset handles lastCol's two bytes, and its return value
                // becomes the offset for the next entry.
                offset = Calculations.copyBytesOffset(offset, 6, ByteUtil.toShortBytes(range.lastCol), 0, data, 2, offset, 8);
            }
        }
    }
}
