package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

/**
 * One section descriptor of a .doc: where the section's properties lie in the main stream, and
 * those properties once read.
 */
public final class TimedRecord implements Writable {
    public short flags;
    public int dataOffset;
    public ByteArrayKey data;

    public TimedRecord(BinaryReader2 reader) throws Exception {
        flags = reader.readShort();
        dataOffset = reader.readInt();
        reader.readShort();
        reader.readInt();
    }

    @Override
    public final void writeTo(DataWriter writer) throws Exception {
        writer.writeShort((short) 0);
        writer.writeInt(dataOffset);
        writer.writeShort((short) 0);
        writer.writeInt(-1);
    }
}
