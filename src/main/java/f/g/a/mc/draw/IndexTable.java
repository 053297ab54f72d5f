/*
 * Reads a table of fixed-size entries from a font stream. A header at record.length gives the
 * count and entry size, and each entry yields a format byte and data of the requested kind. A null
 * record leaves count 0 and entries null.
 */
package f.g.a.mc.draw;

public class IndexTable
{
    public IndexTable(DataReader reader, TableRecord record, int dataKind) throws Exception
    {
        if (record == null)
        {
            return;
        }

        reader.input.stream.setPosition(record.length);
        reader.readInt();
        this.count = reader.readUnsignedShort();
        this.entrySize = reader.readUnsignedInt();
        this.entries = new FontData[this.count];
        for (int i = 0; i < this.count; ++i)
        {
            // Each entry is reached by seeking, e.g. entry 2 starts at record.length + 8 + 2 *
            // entrySize.
            reader.input.stream.setPosition(record.length + 8 + this.entrySize * i);
            FontData entry = new FontData();
            entry.format = reader.readByte();
            reader.readByte();
            entry.data = reader.input.readData(dataKind);
            this.entries[i] = entry;
        }
    }

    public short count;
    public FontData[] entries;
    public int entrySize;
}
