/*
 * Reads and rebuilds a fixed-layout font header table covering version, revision, dates, flags,
 * units per em, bounding box and format fields. readHeader decodes the fields from offset in a
 * fixed order. readTable either defers to the base class or, for a version 1 table with
 * useEmptyStream set, writes the same fields back in the same order. The second constructor fills
 * in defaults for a new table.
 */
package font.opentype.layout;

import app.io2.MemoryStream;
import app.text.DateTimeValue;

public class ShapeContext2 extends LazyFontTable2
{
    @Override
    public void readHeader(FontDataReader reader)
    {
        // The offset is masked to an unsigned 32-bit value.
        reader.seek(offset & 0xffffffffL);
        version = reader.readFixed();
        fontRevision = reader.readFixed();
        created = reader.readDate();
        modified = reader.readDate();
        flags = reader.readUInt16() & 0xffff;
        unitsPerEm = reader.readUInt16() & 0xffff;
        // Two long-date values are copied into the existing minBounds and maxBounds objects, so
        // each constructor must create those objects first.
        reader.readLongDate(true).copyTo(minBounds);
        reader.readLongDate(true).copyTo(maxBounds);
        xMin = reader.readInt16();
        yMin = reader.readInt16();
        xMax = reader.readInt16();
        yMax = reader.readInt16();
        macStyle = reader.readUInt16() & 0xffff;
        lowestRecPPEM = reader.readUInt16();
        fontDirectionHint = reader.readInt16();
        indexToLocFormat = reader.readInt16();
        glyphDataFormat = reader.readInt16();
    }

    @Override
    public void readTable(byte[][] data, long[] offsets, long[] outputLength)
    {
        // dataSize is set to 8 on every call, before either branch runs.
        dataSize = 8L;
        // Only a version 1.0 table is rebuilt here; any other version keeps the base class's
        // stored bytes even when useEmptyStream is set.
        if (!useEmptyStream || version != 1f)
        {
            super.readTable(data, offsets, outputLength);
            return;
        }

        MemoryStream memoryStream = new MemoryStream(0);
        try
        {
            FontDataWriter fontDataWriter = new FontDataWriter(memoryStream, true);
            try
            {
                fontDataWriter.writeFixed(version);
                fontDataWriter.writeFixed(fontRevision);
                fontDataWriter.writeDate(created);
                fontDataWriter.writeDate(modified);
                fontDataWriter.writeUInt16(flags & 0xffff);
                // unitsPerEm is truncated to 16 bits on write: 2048 stays 2048, while 70000 would
                // become 4464.
                fontDataWriter.writeUInt16((int)(unitsPerEm & 0xffffL));
                fontDataWriter.writeLongDate(minBounds.copy());
                fontDataWriter.writeLongDate(maxBounds.copy());
                fontDataWriter.writeInt16(xMin);
                fontDataWriter.writeInt16(yMin);
                fontDataWriter.writeInt16(xMax);
                fontDataWriter.writeInt16(yMax);
                fontDataWriter.writeUInt16(macStyle & 0xffff);
                fontDataWriter.writeUInt16(lowestRecPPEM);
                fontDataWriter.writeInt16(fontDirectionHint);
                fontDataWriter.writeInt16(indexToLocFormat);
                fontDataWriter.writeInt16(glyphDataFormat);
                // Through the nested finally blocks, the writer is disposed before the stream is
                // closed.
                writeChecksummed(fontDataWriter, memoryStream, data, offsets, outputLength);
            }
            finally
            {
                fontDataWriter.dispose();
            }
        }
        finally
        {
            memoryStream.close(true);
        }
    }

    public float version;

    public int flags;

    public long modified;

    public float fontRevision;

    public long created;

    /**
     * An unsigned 16-bit value held in a long.
     */
    public long unitsPerEm;

    public short xMin;

    public short yMin;

    public short xMax;

    public short yMax;

    public int macStyle;

    public int lowestRecPPEM;

    public short fontDirectionHint;

    public short indexToLocFormat;

    public short glyphDataFormat;

    public DateTimeValue minBounds;

    public DateTimeValue maxBounds;

    public long dataSize;


    public ShapeContext2(GlyphContext glyphContext, long offset, long length, long checksum)
    {
        super(glyphContext, offset, length, checksum);
        minBounds = new DateTimeValue();
        maxBounds = new DateTimeValue();
    }

    /**
     * Defaults for a new table: 2048 units per em, a bounding box from 0,0 to 2048,2048, and
     * minBounds and maxBounds set to the current time.
     */
    public ShapeContext2(FontTables2 tables, TrueTypeFont owner)
    {
        super(tables, owner);
        minBounds = new DateTimeValue();
        maxBounds = new DateTimeValue();
        version = 1.0f;
        flags = 0;
        fontRevision = 0.0f;
        created = 0L;
        modified = 1594834165L;
        unitsPerEm = 2048L;
        DateTimeValue.now().copyTo(minBounds);
        DateTimeValue.now().copyTo(maxBounds);
        xMin = 0;
        yMin = 0;
        yMax = (xMax = (short)unitsPerEm);
        macStyle = 0;
        lowestRecPPEM = 6;
        fontDirectionHint = 0;
        indexToLocFormat = 1;
        glyphDataFormat = 0;
    }
}
