package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * The reference (record 0xBC1) from a shape's client data to an external object by its id.
 */
public class BookmarkStartNode extends AbstractAtomBase
{
    public long externalObjectId;

    public BookmarkStartNode()
    {
        header.type = 0xBC1;
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt32((int)(externalObjectId & 0xFFFFFFFFL));
    }

    @Override
    public int getDataSize()
    {
        return 4;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        externalObjectId = reader.readUInt32();
    }
}
