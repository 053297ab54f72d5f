package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * The external media atom (type 4100) at the head of the media containers: the id of the external
 * object and the play flags (bit 0 loop, bit 1 rewind, bit 2 narration).
 */
public class ShapeAtom extends Record {
    public int objectId;

    public short flags;

    public short reserved;

    public ShapeAtom() {
        this.header.type = 4100;
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.objectId = reader.readInt32();
        this.flags = reader.readInt16();
        this.reserved = reader.readInt16();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(this.objectId);
        writer.writeInt16(this.flags);
        writer.writeInt16(this.reserved);
    }
}
