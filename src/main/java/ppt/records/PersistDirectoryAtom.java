/*
 * Record of type 0xFAA whose body is a run of entries, each a 32-bit key followed by an
 * EscherPropertyBase record. readData keeps reading entries until the header length is used up.
 * getDataSize and writeData walk the same array, counting or emitting 4 bytes plus the property's
 * size for each entry.
 */
package ppt.records;

import app.collections2.ResizableArray;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class PersistDirectoryAtom extends SingleChildRecord
{
    public CharRunEntry[] entries;

    @Override
    public int getDataSize()
    {
        int size = 0;
        int i = 0;
        // The do-while with a break is a plain loop over every entry; two entries with 10- and
        // 6-byte properties give 14 + 10 = 24.
        do
        {
            if (i >= entries.length)
                break;
            size += 4 + entries[i].getData().getSize();
            i++;
        } while (true);
        return size;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        int left = header.getLength();
        ResizableArray<CharRunEntry> entryList = new ResizableArray<CharRunEntry>();
        // Each entry subtracts the bytes it consumed, so a property larger than the bytes
        // remaining drives left below zero and ends the loop.
        while (left > 0)
        {
            CharRunEntry entry = new CharRunEntry();
            entry.setKey(reader.readUInt32());
            entry.setData(new EscherPropertyBase());
            entry.getData().readRecord(reader);
            left -= 4 + entry.getData().getSize();
            entryList.appendItem(entry);
        }

        // An empty body leaves entries unchanged, which for a new atom is the one default entry.
        if (entryList.size() > 0)
            entries = entryList.toArray(new CharRunEntry[0]);
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        for (int i = 0; i < entries.length; i++)
        {
            CharRunEntry entry = entries[i];
            // Only the low 32 bits of the key are written.
            writer.writeInt32((int)entry.getKey());
            entry.getData().writeRecord(writer);
        }
    }

    public final CharRunEntry[] getEntries()
    {
        return entries;
    }

    public PersistDirectoryAtom(ShapeBuilder parent)
    {
        super(parent);

        // A new atom starts with one default entry, so sizing and writing work before any read.
        entries = new CharRunEntry[1];
        entries[0] = new CharRunEntry();
        header.setType((short)0xFAA);
    }
}
