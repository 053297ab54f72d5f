/*
 * The constructor pulls seventeen header fields from a StreamReader and stops with
 * UnsupportedOperationException unless the version read is 65536. writeTo emits the same fields
 * through a CharStringWriter, so the read sequence and the write sequence must stay aligned.
 */
package app.codec2;

/**
 * Holds the fields of a font horizontal header ('hhea') and writes them back in the same order
 * they were read.
 */
public final class HeadTable extends BinaryWritable
{
    /**
     * The constructor accepts only 65536 here.
     */
    public int version;
    public short ascender;
    public short descender;
    public short lineGap;
    public short advanceWidthMax;
    public short minLeftSideBearing;
    public short minRightSideBearing;
    public short xMaxExtent;
    public short caretSlopeRise;
    public short caretSlopeRun;
    public short caretOffset;
    public short reserved1;
    public short reserved2;
    public short reserved3;
    public short reserved4;
    public short metricDataFormat;
    public short numberOfHMetrics;

    public HeadTable(StreamReader reader)
        throws Exception
    {
        this.version = reader.readUnsignedShort();
        if (this.version != 65536) {
            throw new UnsupportedOperationException("Unsupported font head version.");
        }
        // Reads are positional, so their sequence fixes where each field comes from. Most fields
        // use readShortLittleEndian, while advanceWidthMax and numberOfHMetrics use readShort.
        this.ascender = reader.readShortLittleEndian();
        this.descender = reader.readShortLittleEndian();
        this.lineGap = reader.readShortLittleEndian();
        this.advanceWidthMax = reader.readShort();
        this.minLeftSideBearing = reader.readShortLittleEndian();
        this.minRightSideBearing = reader.readShortLittleEndian();
        this.xMaxExtent = reader.readShortLittleEndian();
        this.caretSlopeRise = reader.readShortLittleEndian();
        this.caretSlopeRun = reader.readShortLittleEndian();
        this.caretOffset = reader.readShortLittleEndian();
        this.reserved1 = reader.readShortLittleEndian();
        this.reserved2 = reader.readShortLittleEndian();
        this.reserved3 = reader.readShortLittleEndian();
        this.reserved4 = reader.readShortLittleEndian();
        this.metricDataFormat = reader.readShortLittleEndian();
        this.numberOfHMetrics = reader.readShort();
    }

    @Override
    public final void writeTo(CharStringWriter writer)
        throws Exception
    {
        // Fields are emitted in the same sequence the constructor reads them; reordering one side
        // alone would shift every later field.
        writer.writeInt(this.version);
        writer.writeSignedShort(this.ascender);
        writer.writeSignedShort(this.descender);
        writer.writeSignedShort(this.lineGap);
        // Masking with 0xFFFF turns the short into its unsigned value before it is passed on; for
        // example, a stored -1 is passed as 65535. numberOfHMetrics is handled the same way.
        writer.writeSignedShort(this.advanceWidthMax & 0xFFFF);
        writer.writeSignedShort(this.minLeftSideBearing);
        writer.writeSignedShort(this.minRightSideBearing);
        writer.writeSignedShort(this.xMaxExtent);
        writer.writeSignedShort(this.caretSlopeRise);
        writer.writeSignedShort(this.caretSlopeRun);
        writer.writeSignedShort(this.caretOffset);
        writer.writeSignedShort(this.reserved1);
        writer.writeSignedShort(this.reserved2);
        writer.writeSignedShort(this.reserved3);
        writer.writeSignedShort(this.reserved4);
        writer.writeSignedShort(this.metricDataFormat);
        writer.writeSignedShort(this.numberOfHMetrics & 0xFFFF);
    }
}
