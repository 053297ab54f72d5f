/*
 * Reads and writes a fixed 16-byte type-61747 record: a signed 32-bit flags word followed by three
 * IDs read as unsigned 32-bit values into longs.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class DocumentIdAtom extends Record {
    public int flags;

    public long primaryId;

    public long secondaryId;

    public long tertiaryId;

    public DocumentIdAtom() {
        this.header.type = 61747;
    }

    @Override
    public void writeData(BinaryWriter stream) {
        stream.writeInt32(this.flags);
        // Masking keeps only the low 32 bits, so an ID of 4294967295 is written as the int -1 and
        // read back as 4294967295.
        stream.writeInt32((int) (this.primaryId & 0xffffffffL));
        stream.writeInt32((int) (this.secondaryId & 0xffffffffL));
        stream.writeInt32((int) (this.tertiaryId & 0xffffffffL));
    }

    @Override
    public int getDataSize() {
        return 16;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.flags = reader.readInt32();
        this.primaryId = reader.readUInt32();
        this.secondaryId = reader.readUInt32();
        this.tertiaryId = reader.readUInt32();
    }
}
