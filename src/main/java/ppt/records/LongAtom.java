package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * The ActiveX control atom (RT_ExternalOleControlAtom, type 4091): one unsigned 32-bit value.
 */
public class LongAtom extends Record {

    public long value;

    public LongAtom() {
        this.header.type = 4091;
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32((int)(this.value & 0xFFFF_FFFFL));
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.value = reader.readUInt32();
    }
}
