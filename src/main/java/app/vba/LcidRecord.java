/*
 * Record 7 carrying a 32-bit lcid value after a size field that is written as 4.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class LcidRecord extends VbaRecord {
    public long lcid;

    @Override
    public void writeBody(BinaryWriter out) {
        out.writeInt32(4);
        out.writeInt32((int) (this.lcid & 4294967295L));
    }

    @Override
    public int recordId() {
        return 7;
    }

    @Override
    public void readBody(BinaryReader in) {
        // The size field is read and discarded without being checked.
        in.readUInt32();
        this.lcid = in.readUInt32();
    }
}
