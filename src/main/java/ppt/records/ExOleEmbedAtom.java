/*
 * Reads and writes a type-1062 record holding two 32-bit values, sourceId and objectId, and
 * remembers how many bytes follow them so the written size matches the size that was read.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ExOleEmbedAtom extends RawDataRecord {
    public long sourceId;

    public long objectId;

    public int trailingLength = 0;

    public ExOleEmbedAtom() {
        this.header.type = 1062;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.sourceId = reader.readUInt32();
        this.objectId = reader.readUInt32();
        // Bytes past the first eight are read and dropped and only their count survives, e.g.
        // header.length 12 gives trailingLength 4 and getDataSize 12.
        this.trailingLength = this.header.length - 8;
        if (this.trailingLength > 0)
            reader.readBytes(this.trailingLength);
    }

    @Override
    public void writeData(BinaryWriter stream) {
        stream.writeInt32((int) this.sourceId);
        stream.writeInt32((int) this.objectId);
        // The trailing bytes are written back as zeros
        if (this.trailingLength > 0) {
            byte[] buff = new byte[this.trailingLength];
            stream.output.write(buff, 0, buff.length);
        }
    }

    @Override
    public int getDataSize() {
        return 8 + this.trailingLength;
    }
}
