/*
 * Fixed-size record of type 0xF135: a 32-bit count followed by three KeyedIndexEntry sections,
 * read and written in the same order.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class Environment2 extends Record
{
    public int numEntries;
    public KeyedIndexEntry sectionA;
    public KeyedIndexEntry sectionB;
    public KeyedIndexEntry sectionC;

    public Environment2()
    {
        header.setType(0xF135);
        sectionA = new KeyedIndexEntry();
        sectionB = new KeyedIndexEntry();
        sectionC = new KeyedIndexEntry();
    }

    @Override
    public int getDataSize()
    {
        // The 52 bytes are not computed from the sections. After the 4-byte count, the three
        // sections must serialize to 48 bytes in total for this to match what writeData emits.
        return 52;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        numEntries = reader.readInt32();
        sectionA.readFrom(reader);
        sectionB.readFrom(reader);
        sectionC.readFrom(reader);
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt32(numEntries);
        sectionA.writeTo(writer);
        sectionB.writeTo(writer);
        sectionC.writeTo(writer);
    }
}
