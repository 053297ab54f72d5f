/*
 * An IntValueAtom of type 4087 whose 8-byte body is the int value, one flags byte and three zero
 * bytes.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class TypedRecord4087 extends IntValueAtom
{
    public byte flags;


    public TypedRecord4087(ShapeBuilder parent)
    {
        super(parent);
        header.type = 4087;
    }


    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt32(value);
        writer.writeByte(flags);
        // Three zero bytes fill the body out to the 8 bytes that getDataSize reports.
        writer.writeByte((byte)0);
        writer.writeByte((byte)0);
        writer.writeByte((byte)0);
    }


    @Override
    public void readData(BinaryReader reader)
    {
        value = reader.readInt32();
        flags = reader.readByte();
        // The three filler bytes are read and discarded so the reader ends after all 8 body bytes.
        reader.readByte();
        reader.readByte();
        reader.readByte();
    }


    @Override
    public int getDataSize()
    {
        return 8;
    }
}
