/*
 * Reads and writes record 9, whose body is a 32-bit size that must be 4, then a 32-bit value and a
 * 16-bit flags field.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import com.aspose.slides.exceptions.InvalidDataException;

public class CompatibilityRecord extends VbaRecord {
    public long value;
    public int flags;

    @Override
    public void writeBody(BinaryWriter out) {
        out.writeInt32(4);
        out.writeInt32((int) (this.value & 4294967295L));
        out.writeInt16((short) (this.flags & '\uffff'));
    }

    @Override
    public int recordId() {
        return 9;
    }

    @Override
    public void readBody(BinaryReader in) {
        // The size must be exactly 4; any other value throws InvalidDataException before the value
        // and flags are read.
        if ((in.readUInt32() & 4294967295L) != 4L) {
            throw new InvalidDataException();
        } else {
            this.value = in.readUInt32();
            this.flags = in.readUInt16();
        }
    }
}
