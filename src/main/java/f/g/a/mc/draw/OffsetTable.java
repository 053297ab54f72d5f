/*
 * Parses an offset-indexed block: a count, an offset size of 1 to 4 bytes, count + 1 big-endian
 * offsets, and then the data they point into.
 */
package f.g.a.mc.draw;

public class OffsetTable
{
    public OffsetTable(BinaryReader reader) throws Exception
    {
        this.reader = reader;
        // Only the low 16 bits of the int read become count.
        this.count = reader.source.readInt() & 0xffff;
        this.offsetSize = reader.readBytesPerEntry();
        int entryCount = this.count + 1;
        assert this.offsetSize >= 1 && this.offsetSize <= 4;
        if (this.offsetSize < 1 || this.offsetSize > 4)
        {
            throw new IllegalArgumentException("Invalid offset size.");
        }
        int[] offsets = new int[entryCount];
        byte[] raw = reader.source.readBytesL(this.offsetSize * entryCount);

        // Each offset is stored big-endian in offsetSize bytes
        for (int i = 0; i < entryCount; ++i)
        {
            for (int j = 0; j < this.offsetSize; ++j)
            {
                // Bytes are ORed in most significant first and shifted after all but the last,
                // e.g. size 2 with bytes 0x01 0x2C gives 0x012C = 300.
                offsets[i] |= raw[i * this.offsetSize + j] & 0xff;
                if (this.offsetSize - j - 1 > 0)
                {
                    offsets[i] <<= 8;
                }
            }
        }

        // Offsets are 1-based and must never decrease
        for (int i = 0; i < entryCount; ++i)
        {
            if (offsets[i] < 1 || (i > 0 && offsets[i] < offsets[i - 1]))
            {
                throw new IllegalArgumentException("Invalid offset table.");
            }
        }

        this.offsets = offsets;
        // Offsets start at 1, so the data length is the last offset minus one, e.g. offsets 1, 4,
        // 9 read 8 bytes.
        this.data = reader.source.readBytesL(offsets[this.count] - 1);
    }

    public int count;
    public int[] offsets;
    public byte[] data;
    public BinaryReader reader;
    public short offsetSize;
}
