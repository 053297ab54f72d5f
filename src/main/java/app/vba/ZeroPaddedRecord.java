/*
 * Record 8 whose 4-byte body must hold zero: writing emits size 4 and then 0, and reading stores
 * the value and throws InvalidDataException if it is nonzero.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import com.aspose.slides.exceptions.InvalidDataException;

public class ZeroPaddedRecord extends VbaRecord {
    public long value;

    @Override
    public void writeBody(BinaryWriter out) {
        out.writeInt32(4);
        out.writeInt32(0);
    }

    @Override
    public int recordId() {
        return 8;
    }

    @Override
    public void readBody(BinaryReader in) {
        // The size field is skipped without being checked.
        in.readUInt32();
        this.value = in.readUInt32();
        if ((this.value & 4294967295L) != 0L) {
            throw new InvalidDataException();
        }
    }
}
