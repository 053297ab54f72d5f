package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/** A colour of a time colour behaviour: its colour model and three components, each written as 32 bits. */
public class KeyedIndexEntry
{
    public long model;
    public int component1;
    public int component2;
    public int component3;

    public KeyedIndexEntry()
    {
    }

    public KeyedIndexEntry(long model, int component1, int component2, int component3)
    {
        this.model = model;
        this.component1 = component1;
        this.component2 = component2;
        this.component3 = component3;
    }

    public final void readFrom(BinaryReader reader)
    {
        model = reader.readUInt32();
        component1 = reader.readInt32();
        component2 = reader.readInt32();
        component3 = reader.readInt32();
    }

    public final void writeTo(BinaryWriter writer)
    {
        writer.writeInt32((int)model);
        writer.writeInt32(component1);
        writer.writeInt32(component2);
        writer.writeInt32(component3);
    }
}
