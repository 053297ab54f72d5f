/*
 * Keeps a list of byte-array records, each starting with a two-byte tag, and reads or writes an
 * unsigned 32-bit value at byte 2 of the record tagged 0,2. Writing updates that record in place
 * if it exists. Otherwise it inserts a new record before the terminator tagged 0,255, or appends
 * both the record and a terminator when no terminator exists.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class RecordList3 extends ItemList15 {
    @Override
    public Object get(int i) {
        return (byte[]) this.items.get(i);
    }

    public byte[] getRecord(int i) {
        return (byte[]) this.items.get(i);
    }

    public long readLong() {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            byte[] record = (byte[]) it.next();
            if (record[0] == (byte) 0 && record[1] == (byte) 2) {
                // Records are assumed to hold at least six bytes.
                return ByteUtil.readUInt32(record, 2);
            }
        }
        // Default returned when no 0,2 record is present.
        return 16641;
    }

    public void writeLong(long value) {
        int insertAt = -1;
        int index = 0;
        while (index < this.items.size()) {
            byte[] record = (byte[]) this.items.get(index);
            if (record[0] == (byte) 0) {
                if (record[1] == (byte) 2) {
                    System.arraycopy(ByteUtil.toUInt32Bytes(value), 0, record, 2, 4);
                    return;
                }
                // Remember the terminator record so the new one goes before it
                if ((record[1] & 255) == 255) {
                    insertAt = index;
                }
            }
            index++;
        }
        // Bytes 2 to 5 of this template are overwritten with the value right after.
        byte[] newRecord = new byte[]{(byte) 0, (byte) 2, (byte) 1, (byte) 65, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
        System.arraycopy(ByteUtil.toUInt32Bytes(value), 0, newRecord, 2, 4);
        ArrayList list = this.items;
        if (insertAt != -1) {
            list.add(insertAt, newRecord);
            return;
        }
        ByteUtil.append(list, newRecord);
        ByteUtil.append(this.items, new byte[]{(byte) 0, (byte) -1, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0});
    }
}
