/*
 * 4-byte record of type 0xF9E, tied to a parent builder, whose whole body is one signed 32-bit int
 * read and written unchanged.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class SlideShowAtom extends SingleChildRecord
{
    public int value;

    public SlideShowAtom(ShapeBuilder parent)
    {
        super(parent);
        header.setType((short)0xF9E);
    }

    @Override
    public int getDataSize()
    {
        return 4;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        value = reader.readInt32();
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt32(value);
    }
}
