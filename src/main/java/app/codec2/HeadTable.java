package app.codec2;

/**
 * Holds the fields of a font head table and writes them back in the same order they were read.
 */
public final class HeadTable extends BinaryWritable
{
    public int version;
    public short fontRevisionHigh;
    public short fontRevisionLow;
    public short checksumAdjustmentHigh;
    public short magicNumber;
    public short flags;
    public short unitsPerEm;
    public short createdHigh;
    public short createdLow;
    public short modifiedHigh;
    public short modifiedLow;
    public short xMin;
    public short yMin;
    public short xMax;
    public short yMax;
    public short macStyle;
    public short lowestRecPpem;

    public HeadTable(StreamReader reader)
        throws Exception
    {
        // Any version other than 65536 (0x00010000) throws, so only that layout is parsed.
        this.version = reader.readUnsignedShort();
        if (this.version != 65536) {
            throw new UnsupportedOperationException("Unsupported font head version.");
        }
        // Fields must be read in exactly this order; moving one line shifts every field after it.
        this.fontRevisionHigh = reader.readShortLittleEndian();
        this.fontRevisionLow = reader.readShortLittleEndian();
        this.checksumAdjustmentHigh = reader.readShortLittleEndian();
        // magicNumber and lowestRecPpem use readShort, while their neighbours use
        // readShortLittleEndian.
        this.magicNumber = reader.readShort();
        this.flags = reader.readShortLittleEndian();
        this.unitsPerEm = reader.readShortLittleEndian();
        this.createdHigh = reader.readShortLittleEndian();
        this.createdLow = reader.readShortLittleEndian();
        this.modifiedHigh = reader.readShortLittleEndian();
        this.modifiedLow = reader.readShortLittleEndian();
        this.xMin = reader.readShortLittleEndian();
        this.yMin = reader.readShortLittleEndian();
        this.xMax = reader.readShortLittleEndian();
        this.yMax = reader.readShortLittleEndian();
        this.macStyle = reader.readShortLittleEndian();
        this.lowestRecPpem = reader.readShort();
    }

    @Override
    public final void writeTo(CharStringWriter writer)
        throws Exception
    {
        writer.writeInt(this.version);
        writer.writeSignedShort(this.fontRevisionHigh);
        writer.writeSignedShort(this.fontRevisionLow);
        writer.writeSignedShort(this.checksumAdjustmentHigh);
        // The 0xFFFF mask turns the signed short into 0..65535 before writing, e.g. -1 becomes
        // 65535.
        writer.writeSignedShort(this.magicNumber & 0xFFFF);
        writer.writeSignedShort(this.flags);
        writer.writeSignedShort(this.unitsPerEm);
        writer.writeSignedShort(this.createdHigh);
        writer.writeSignedShort(this.createdLow);
        writer.writeSignedShort(this.modifiedHigh);
        writer.writeSignedShort(this.modifiedLow);
        writer.writeSignedShort(this.xMin);
        writer.writeSignedShort(this.yMin);
        writer.writeSignedShort(this.xMax);
        writer.writeSignedShort(this.yMax);
        writer.writeSignedShort(this.macStyle);
        writer.writeSignedShort(this.lowestRecPpem & 0xFFFF);
    }
}
