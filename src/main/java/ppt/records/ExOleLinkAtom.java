package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * 8-byte record of type 0x422 holding an unsigned 32-bit link id, an unsigned 16-bit view type and
 * 16 bits of padding.
 */
public class ExOleLinkAtom extends Record
{
    public long linkId;
    public int viewType;

    public ExOleLinkAtom()
    {
        header.setType(0x422);
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt32((int)(linkId & 0xFFFFFFFFL));
        writer.writeInt16((short)(viewType & 0xFFFF));
        // Two zero bytes pad the body to the 8 bytes that getDataSize reports; readData skips them
        // with readUInt16.
        writer.writeInt16((short)0);
    }

    @Override
    public int getDataSize()
    {
        return 8;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        linkId = reader.readUInt32();
        viewType = reader.readUInt16();
        reader.readUInt16();
    }
}
