/*
 * Record 19 with a fixed shape: writing emits a 32-bit size of 2 and the 16-bit value 0xFFFF, and
 * reading skips both without checking them.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ReservedRecord extends VbaRecord {
    @Override
    public void writeBody(BinaryWriter out) {
        out.writeInt32(2);
        out.writeInt16((short) '\uffff');
    }

    @Override
    public int recordId() {
        return 19;
    }

    @Override
    public void readBody(BinaryReader in) {
        in.readUInt32();
        in.readUInt16();
    }
}
