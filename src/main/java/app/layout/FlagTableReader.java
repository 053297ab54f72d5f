/*
 * Reads a header into the inherited buffer: it skips two shorts, takes the next int as a bit mask,
 * then reads fields in a fixed order, each call given one mask bit, a size and a key.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class FlagTableReader extends BufferedElement
{
    public FlagTableReader(final BinaryReader2 source) throws Exception
    {
        source.readShort();
        source.readShort();
        final long tableLength = source.readInt();
        final int flags = (int) (0xFFFFFFFFL & tableLength);
        final BinaryRecordReader reader = new BinaryRecordReader(source, buffer);
        reader.flags = flags;
        reader.readInt(0x0001, 4, 31000);
        reader.readInt(0x0002, 4, 31005);
        reader.readInt(0x0004, 4, 31010);
        // Kept because it is the length of the string read later under the same bit.
        final int length = reader.readInt(0x0008, 4, 31999);
        reader.readInt(0x0010, 4, 31040);
        reader.readInt(0x0040, 1, 31045);
        reader.readInt(0x0080, 4, 31050);
        reader.readInt(0x0100, 2, 31020);
        reader.readInt(0x0200, 2, 31055);
        reader.readInt(0x0400, 2, 31060);
        reader.readInt(0x0800, 2, 31065);
        reader.readInt(0x1000, 2, 31070);
        reader.readString(flags & 0x0008, length, 31015);
        reader.readRecord(flags & 0x0020, 31025);
    }
}
