/*
 * Record 20 with a 4-byte body; writing emits the constant 1033, and reading consumes the size and
 * value without keeping either.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class LocaleRecord extends VbaRecord {
    @Override
    public void writeBody(BinaryWriter out) {
        out.writeInt32(4);
        out.writeInt32(1033);
    }

    @Override
    public int recordId() {
        return 20;
    }

    @Override
    public void readBody(BinaryReader in) {
        in.readUInt32();
        in.readUInt32();
    }
}
