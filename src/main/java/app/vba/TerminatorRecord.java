/*
 * Record 37 with an empty body: writing emits a zero 32-bit size, and reading throws
 * InvalidDataException for any nonzero size.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import com.aspose.slides.exceptions.InvalidDataException;

public class TerminatorRecord extends VbaRecord {
    @Override
    public void writeBody(BinaryWriter out) {
        out.writeInt32(0);
    }

    @Override
    public int recordId() {
        return 37;
    }

    @Override
    public void readBody(BinaryReader in) {
        if ((in.readUInt32() & 4294967295L) != 0L) {
            throw new InvalidDataException();
        }
    }
}
