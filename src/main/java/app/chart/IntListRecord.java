/*
 * Writes a type-23 record holding a count, values.size()/3, followed by every value as an unsigned
 * short. Long lists overflow into type-60 continuation records.
 */
package app.chart;

import app.helpers.Calculations;
import java.util.ArrayList;

public class IntListRecord extends RecordHeader4 {

    public ArrayList values;

    @Override
    public void writeTo(DataStreamWriter out) throws Exception {
        this.dataLength = (short) Calculations.sizeScaleOffset(this.values, 2, 2);
        // Fewer than 4107 values fit in one record. Otherwise the first record carries 4104 values
        // with length 8210, which is 2 + 4104*2 bytes.
        if (this.values.size() < 4107) {
            out.writeShort(this.recordType);
            out.writeShort(this.dataLength);
            // The count written is a third of the value total, so 9 values give a count of 3.
            out.writeUnsignedShort(this.values.size() / 3);
            for (int i = 0; i < this.values.size(); i++) {
                out.writeUnsignedShort(((Integer) this.values.get(i)).intValue());
            }
            return;
        }
        out.writeShort(this.recordType);
        out.writeShort((short) 8210);
        out.writeUnsignedShort(this.values.size() / 3);
        for (int i = 0; i < 4104; i++) {
            out.writeUnsignedShort(((Integer) this.values.get(i)).intValue());
        }
        int size = this.values.size() - 4104;
        int offset = 4104;
        // Remaining values go into continuation records of at most 4110 entries
        while (true) {
            // Each continuation starts with type 60. A full one has length 8220, which is 4110*2;
            // the last one has size*2.
            out.writeTruncatedShort(60);
            if (size > 4110) {
                out.writeShort((short) 8220);
                for (int i = 0; i < 4110; i++) {
                    out.writeUnsignedShort(((Integer) this.values.get(offset + i)).intValue());
                }
                offset += 4110;
                size = this.values.size() - offset;
            } else {
                out.writeShort((short) (size * 2));
                for (int i = 0; i < size; i++) {
                    out.writeUnsignedShort(((Integer) this.values.get(offset + i)).intValue());
                }
                return;
            }
        }
    }

    public IntListRecord() {
        this.recordType = (short) 23;
        this.dataLength = (short) 2;
        this.values = new ArrayList();
    }
}
