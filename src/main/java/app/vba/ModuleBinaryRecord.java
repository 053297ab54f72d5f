/*
 * Record 51 holding a raw byte block, prefixed by its 32-bit length and copied as is in both
 * directions.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ModuleBinaryRecord extends VbaRecord {
    public long size;
    public byte[] data;

    @Override
    public void writeBody(BinaryWriter out) {
        out.writeInt32((int) (this.size & 4294967295L));
        out.writeBytes(this.data);
    }

    @Override
    public int recordId() {
        return 51;
    }

    @Override
    public void readBody(BinaryReader in) {
        // size decides how many bytes are read; writeBody emits size rather than data.length, so
        // the two must agree.
        this.size = in.readUInt32();
        this.data = in.readBytes((int) this.size);
    }
}
