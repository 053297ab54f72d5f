/*
 * Reads and rebuilds a font's horizontal header: readHeader decodes the fields in a fixed order
 * from offset, and readTable either lets the base class supply the stored bytes or, when
 * useEmptyStream is set, recomputes the metric extremes from the owner's tables and writes every
 * field back in the same order. computeMetricBounds walks the advance and bearing records in
 * owner.gaspTable together with each glyph's bounds from streamSource.font. The read and write
 * sequences must stay aligned, because each field has a fixed position.
 */
package font.opentype.layout;

import app.io2.MemoryStream;
import app.registry.ObjectConverter;

public class HorizontalHeaderTable extends LazyFontTable2
{
    @Override
    public void readHeader(FontDataReader reader)
    {
        // The offset is treated as an unsigned 32-bit value before seeking.
        reader.seek(offset & 0xffffffffL);
        version = reader.readFixed();
        ascender = reader.readInt16();
        descender = reader.readInt16();
        lineGap = reader.readInt16();
        advanceWidthMax = reader.readUInt16();
        minLeftSideBearing = reader.readInt16();
        minRightSideBearing = reader.readInt16();
        xMaxExtent = reader.readInt16();
        caretSlopeRise = reader.readInt16();
        caretSlopeRun = reader.readInt16();
        caretOffset = reader.readInt16();
        // Four reserved 16-bit fields are read and dropped; the writer emits zeros in their place.
        reader.readInt16();
        reader.readInt16();
        reader.readInt16();
        reader.readInt16();
        metricDataFormat = reader.readInt16();
        numberOfHMetrics = reader.readUInt16();
    }

    @Override
    public void readTable(byte[][] data, long[] offsets, long[] outputLength)
    {
        if (!useEmptyStream)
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
                // Recomputed first so that the advance maximum, bearings and extent written below
                // match the current glyphs rather than the values that were read.
                computeMetricBounds();
                fontDataWriter.writeFixed(version);
                fontDataWriter.writeInt16(ascender);
                fontDataWriter.writeInt16(descender);
                fontDataWriter.writeInt16(lineGap);
                fontDataWriter.writeUInt16(advanceWidthMax);
                fontDataWriter.writeInt16(minLeftSideBearing);
                fontDataWriter.writeInt16(minRightSideBearing);
                fontDataWriter.writeInt16(xMaxExtent);
                fontDataWriter.writeInt16(caretSlopeRise);
                fontDataWriter.writeInt16(caretSlopeRun);
                fontDataWriter.writeInt16(caretOffset);
                fontDataWriter.writeInt16((short)0);
                fontDataWriter.writeInt16((short)0);
                fontDataWriter.writeInt16((short)0);
                fontDataWriter.writeInt16((short)0);
                fontDataWriter.writeInt16(metricDataFormat);
                fontDataWriter.writeUInt16(numberOfHMetrics);
                // The serialized bytes go to writeChecksummed with the caller's output arrays; the
                // writer is disposed before the stream is closed.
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

    public final void computeMetricBounds()
    {
        // 32767 acts as a nothing-seen value, so the first real bearing replaces it; the finally
        // block turns any untouched sentinel into 0, which also covers a null gaspTable.
        advanceWidthMax = 0;
        xMaxExtent = 0;
        minLeftSideBearing = 32767;
        minRightSideBearing = 32767;
        try
        {
            if (owner.gaspTable != null)
            {
                owner.gaspTable.ensureLoaded();
                // With a single record, its advance becomes the maximum and the right bearing is
                // that advance minus the first left bearing: advance 1000 and bearing 50 give 950.
                // xMaxExtent stays 0 on this path.
                if (owner.gaspTable.records.entries.size == 1)
                {
                    owner.gaspTable.ensureLoaded();
                    advanceWidthMax = owner.gaspTable.records.getEntry(0).advanceWidth;
                    owner.gaspTable.ensureLoaded();
                    if (owner.gaspTable.leftSideBearings.length > 0)
                    {
                        owner.gaspTable.ensureLoaded();
                        if (owner.gaspTable.leftSideBearings[0] < minLeftSideBearing)
                        {
                            owner.gaspTable.ensureLoaded();
                            minLeftSideBearing = owner.gaspTable.leftSideBearings[0];
                        }

                        minRightSideBearing = (short)((advanceWidthMax & 0xffff) - minLeftSideBearing);
                    }
                }
                else
                {
                    // The glyph count is taken from owner.glyphLocations.version, read as an
                    // unsigned 16-bit value.
                    for (int i = 0; i < (owner.glyphLocations.version & 0xffff); i++)
                    {
                        GlyphData glyphByIndex = streamSource.font.getGlyphByIndex(i);
                        owner.gaspTable.ensureLoaded();
                        // Glyphs that have a record contribute their advance, left bearing, right
                        // bearing and extent.
                        if (i <= owner.gaspTable.records.entries.size - 1)
                        {
                            owner.gaspTable.ensureLoaded();
                            int advanceWidth = owner.gaspTable.records.getEntry(i).advanceWidth;
                            owner.gaspTable.ensureLoaded();
                            short leftSideBearing = owner.gaspTable.records.getEntry(i).leftSideBearing;
                            owner.gaspTable.ensureLoaded();
                            // Advances are compared as unsigned 16-bit values.
                            if ((owner.gaspTable.records.getEntry(i).advanceWidth & 0xffff) > (advanceWidthMax & 0xffff))
                            {
                                advanceWidthMax = advanceWidth;
                            }

                            if (leftSideBearing < minLeftSideBearing)
                            {
                                minLeftSideBearing = leftSideBearing;
                            }

                            // Right bearing = advance - left bearing - glyph width: advance 600,
                            // bearing 40 and width 500 give 60, and the extent below is then 40 +
                            // 500 = 540.
                            double metric = (advanceWidth & 0xffff) - leftSideBearing - (glyphByIndex.getBounds().xMax - glyphByIndex.getBounds().xMin);
                            if (metric < minRightSideBearing)
                            {
                                minRightSideBearing = ObjectConverter.toInt16(metric, 14);
                            }

                            metric = (double)leftSideBearing + (glyphByIndex.getBounds().xMax - glyphByIndex.getBounds().xMin);
                            if (metric > xMaxExtent)
                            {
                                xMaxExtent = ObjectConverter.toInt16(metric, 14);
                            }
                        }
                        else
                        {
                            // glyphs past the metric records only have a left side bearing
                            owner.gaspTable.ensureLoaded();
                            // Bearings past the records are indexed from the end of the records:
                            // with 3 records, glyph 5 reads leftSideBearings[2]. Indexes beyond
                            // that array are ignored.
                            int bearingIndex = i - owner.gaspTable.records.entries.size;
                            if (bearingIndex >= 0)
                            {
                                owner.gaspTable.ensureLoaded();
                                if (bearingIndex < owner.gaspTable.leftSideBearings.length)
                                {
                                    owner.gaspTable.ensureLoaded();
                                    if (owner.gaspTable.leftSideBearings[bearingIndex] < minLeftSideBearing)
                                    {
                                        owner.gaspTable.ensureLoaded();
                                        minLeftSideBearing = owner.gaspTable.leftSideBearings[bearingIndex];
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        finally
        {
            // This runs even if a lookup throws, so neither bearing field is left holding the
            // sentinel.
            if (minLeftSideBearing == 32767)
            {
                minLeftSideBearing = 0;
            }

            if (minRightSideBearing == 32767)
            {
                minRightSideBearing = 0;
            }
        }
    }

    public float version;

    public short ascender;

    public short descender;

    public short lineGap;

    public short minLeftSideBearing;

    public short minRightSideBearing;

    public short xMaxExtent;

    /**
     * Holds an unsigned 16-bit advance, so it is an int and is compared through a 0xffff mask.
     */
    public int advanceWidthMax;

    public short caretSlopeRise;

    public short caretSlopeRun;

    public short caretOffset;

    public short metricDataFormat;

    /**
     * An unsigned 16-bit count, read and written unchanged.
     */
    public int numberOfHMetrics;

    /**
     * Used when the table is read from font data at the given offset, length and checksum.
     */
    public HorizontalHeaderTable(GlyphContext glyphContext, long offset, long length, long checksum)
    {
        super(glyphContext, offset, length, checksum);
    }

    /**
     * Used for a newly built table; only version is set here, to 1.0.
     */
    public HorizontalHeaderTable(FontTables2 tables, TrueTypeFont owner)
    {
        super(tables, owner);
        version = 1.0f;
    }
}
