/*
 * Reads a flag-driven binary record into the inherited buffer: two shorts are read and discarded,
 * a 32-bit flag word chooses which fields BinaryRecordReader reads, and bit 0x200 is stored as a
 * boolean.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class TableCellMarginsProperty extends BufferedElement
{
    public TableCellMarginsProperty(BinaryReader2 reader) throws Exception
    {
        reader.readShort();
        reader.readShort();
        int flags = (int) (reader.readInt() & 0xffffffffL);
        BinaryRecordReader records = new BinaryRecordReader(reader, buffer);
        records.flags = flags;
        records.readInt(0x1, 4, 31000);
        records.readInt(0x2, 4, 31005);
        records.readInt(0x4, 4, 31010);
        int unitTag = records.readInt(0x8, 4, 31999);
        records.readInt(0x10, 4, 31040);
        records.readInt(0x40, 1, 31045);
        records.readInt(0x80, 2, 31060);
        records.readInt(0x100, 2, 31065);
        records.readInt(0x400, 2, 31070);
        // The length for this string is unitTag, the integer read earlier under the same 0x8 bit,
        // so that read has to come first.
        records.readString(0x8, unitTag, 31015);
        records.readRecord(0x20, 31025);
        buffer.setAttribute(31500, Boolean.valueOf((flags & 0x200) != 0));
    }
}
