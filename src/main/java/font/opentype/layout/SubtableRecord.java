/*
 * Loads and writes back the table of glyph data offsets. owner.horizontalMetrics.indexToLocFormat
 * selects the entry width: format 0 stores 16-bit values that are half the real offset, and other
 * formats store 32-bit offsets. readBody fills an OffsetArray with count + 1 real offsets, where
 * count comes from owner.glyphLocations.version. readTable re-encodes those offsets and passes the
 * bytes to writeChecksummed. getOffsetArray calls ensureLoaded before returning the array, so it
 * is the access path used by readTable.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.io2.MemoryStream;

public class SubtableRecord extends LazyFontTable2
{
    /**
     * Holds real byte offsets (already doubled for format 0); set by readBody and read through
     * getOffsetArray.
     */
    public OffsetArray offsetArray;

    @Override
    public void readTable(byte[][] tableData, long[] actualTop, long[] lengths)
    {
        // When the empty-stream flag is set, the base class read is skipped and only the loop
        // below produces output.
        if (!this.useEmptyStream)
        {
            super.readTable(tableData, actualTop, lengths);
        }

        MemoryStream stream = new MemoryStream(0);
        FontDataWriter writer = new FontDataWriter(stream, true);
        try
        {
            // Uses getOffsetArray rather than the field, so the table is loaded before it is
            // encoded.
            for (int i = 0; i < this.getOffsetArray().values.size; i++)
            {
                switch (this.owner.horizontalMetrics.indexToLocFormat)
                {
                    case 0:
                        // Format 0 writes half the offset as a 16-bit value; an offset of 582 is
                        // written as 291, and an odd offset such as 583 also becomes 291 because
                        // the division truncates.
                        long temp = this.getOffsetArray().valueAt(i) & 0xFFFFFFFFl;
                        short value = (short)(temp / 2l);
                        writer.writeInt16(value);
                        break;
                    case 1:
                        // Format 1 writes the offset as four bytes, most significant first; a
                        // format value other than 0 or 1 writes nothing for the entry.
                        int value2 = (int)this.getOffsetArray().valueAt(i);
                        writer.output.writeByte((byte)(value2 >> 24));
                        writer.output.writeByte((byte)(value2 >> 16));
                        writer.output.writeByte((byte)(value2 >>  8));
                        writer.output.writeByte((byte)value2);
                        break;
                }
            }

            // Called after all entries are written so that the checksummed output covers the whole
            // encoded table.
            this.writeChecksummed(writer, stream, tableData, actualTop, lengths);
        }
        finally
        {
            // Releases the writer whether encoding succeeds or throws.
            writer.dispose();
        }
    }

    @Override
    public void readBody(final FontDataReader reader)
    {
        if (!this.useEmptyStream)
        {
            reader.seek(this.offset & 0xFFFFFFFFl);

            // There is one more offset than this count, because the loops below read count + 1
            // entries.
            int count = this.owner.glyphLocations.version & 0xFFFF;
            short arrayType = this.owner.horizontalMetrics.indexToLocFormat;

            offsetArray = new OffsetArray(count + 1);

            switch (arrayType)
            {
                case 0:
                    for (int i = 0; i < count + 1; i++)
                    {
                        // A stored 16-bit value is doubled to get the real offset; a stored 291
                        // becomes 582.
                        this.offsetArray.add(((reader.readUInt16() & 0xFFFF) * 2l) & 0xFFFFFFFFl);
                    }
                    break;
                // Every format other than 0, not just 1, is read as 32-bit offsets.
                default:
                    for (int i = 0; i < count + 1; i++)
                    {
                        this.offsetArray.add(reader.readUInt32());
                    }
                    break;
            }
        }
        else
        {
            // With the empty-stream flag set the array is created with capacity 1 but no values,
            // so its size is 0.
            offsetArray = new OffsetArray(1);
        }
    }

    public SubtableRecord(GlyphContext owner, long offset, long length, long checkSum)
    {
         super(owner, offset, length, checkSum);
    }

    public SubtableRecord(FontTables2 owner, TrueTypeFont reader)
    {
         super(owner, reader);
    }

    /**
     * Empty because this table has no header; all parsing happens in readBody.
     */
    @Override
    public void readHeader(final FontDataReader reader)
    {
    }

    /**
     * Triggers lazy loading first, so a caller never sees the field before readBody has run.
     */
    public OffsetArray getOffsetArray()
    {
        this.ensureLoaded();
        return offsetArray;
    }
    
    /**
     * Growable list of long offsets; the constructor size only sets the starting capacity, and
     * entries are added in read order.
     */
    public static class OffsetArray
    {
        public ResizableArray<Long> values;

        public OffsetArray(int size)
        {
            values = new ResizableArray<Long>(size);
        }

        public final long valueAt(int index)
        {
            // Unboxes the stored Long; the index must be below the number of values added.
            return values.getAt(index).longValue();
        }

        public final void add(long value)
        {
            values.appendItem(value);
        }
    }
}
