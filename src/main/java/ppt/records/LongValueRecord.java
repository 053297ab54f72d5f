/*
 * Value record that writes a 16-bit type word, with bit 0x4000 set when the container flag is on,
 * followed by its value as a 32-bit integer.
 */
package ppt.records;

import app.io2.BinaryWriter;

public class LongValueRecord extends EscherRecordBase {

    public long value;


    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeInt16((short) (this.type | (container ? (short) 0x4000 : (short) 0)));
        // Only the low 32 bits of the long value are written.
        writer.writeInt32((int) this.value);
    }


    @Override
    public int getType() {
        return 6;
    }

    public LongValueRecord(int type, long value) {
        super(type, false);
        this.value = value;
    }

    public LongValueRecord(int type, boolean isContainer, long value) {
        super(type, isContainer);
        this.value = value;
    }
}
