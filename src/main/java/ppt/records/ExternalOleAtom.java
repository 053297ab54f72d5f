/*
 * Reads and writes a 4-byte type-11021 record holding oleId as an unsigned 32-bit value in a long;
 * writing keeps only its low 32 bits.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ExternalOleAtom extends Record {
    public long oleId;

    public ExternalOleAtom() {
        this.header.type = 11021;
    }

    @Override
    public void writeData(BinaryWriter stream) {
        stream.writeInt32((int) (this.oleId & 0xffffffffL));
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.oleId = reader.readUInt32();
    }
}
