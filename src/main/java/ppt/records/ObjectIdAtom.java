/*
 * Reads and writes a record whose 4-byte body is a single unsigned 32-bit object id.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ObjectIdAtom extends Record
{
    public long objectId;

    public ObjectIdAtom()
    {
        header.type = 1055;
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        // Ids above 2147483647 become negative ints in this cast, but the 32 bits written stay the
        // same.
        writer.writeInt32((int)objectId);
    }

    @Override
    public int getDataSize()
    {
        return 4;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        objectId = reader.readUInt32();
    }
}
