/*
 * Reads and writes the fields of a font header table. read pulls each field in a fixed order from
 * a StreamReader and rejects the table when the version or magic number differs from the expected
 * constant. writeTo emits the same fields in the same order through a CharStringWriter.
 * hasShortLocations reports the index-to-location format.
 */
package app.codec2;

public final class FontHeaderTable extends BinaryWritable {
    public int version;
    public int fontRevision;
    public int checksumAdjustment;
    public int magicNumber;
    public short flags;
    public short unitsPerEm;
    public short xMin;
    public short yMin;
    public short xMax;
    public short yMax;
    public short macStyle;
    public short lowestRecPPEM;
    public short fontDirectionHint;
    public short indexToLocFormat;
    public short glyphDataFormat;
    public long created;
    public long modified;

    /**
     * Throws UnsupportedOperationException as soon as the version or magic number fails its check,
     * leaving the stream part-way through the table with no object returned.
     */
    public static FontHeaderTable read(StreamReader streamReader) throws Exception {
        FontHeaderTable table = new FontHeaderTable();
        table.version = streamReader.readUnsignedShort();
        if (table.version != 0x00010000) {
            throw new UnsupportedOperationException("Unsupported font head version.");
        }
        table.fontRevision = streamReader.readUnsignedShort();
        table.checksumAdjustment = streamReader.readUnsignedShort();
        table.magicNumber = streamReader.readUnsignedShort();
        if (table.magicNumber != 0x5F0F3CF5) {
            throw new UnsupportedOperationException("Unsupported font head magic number.");
        }
        table.flags = streamReader.readShort();
        table.unitsPerEm = streamReader.readShort();
        // Reads a long directly from the underlying source and reverses its byte order with
        // ByteSwap.reverseLong. writeTo applies the same reversal before writing, so a value read
        // and written back is restored.
        table.created = ByteSwap.reverseLong(streamReader.source.readLong());
        table.modified = ByteSwap.reverseLong(streamReader.source.readLong());
        table.xMin = streamReader.readShortLittleEndian();
        table.yMin = streamReader.readShortLittleEndian();
        table.xMax = streamReader.readShortLittleEndian();
        table.yMax = streamReader.readShortLittleEndian();
        table.macStyle = streamReader.readShort();
        table.lowestRecPPEM = streamReader.readShort();
        table.fontDirectionHint = streamReader.readShortLittleEndian();
        table.indexToLocFormat = streamReader.readShortLittleEndian();
        table.glyphDataFormat = streamReader.readShortLittleEndian();
        return table;
    }

    @Override // app.codec2.BinaryWritable
    public final void writeTo(CharStringWriter charStringWriter) throws Exception {
        charStringWriter.writeInt(this.version);
        charStringWriter.writeInt(this.fontRevision);
        charStringWriter.writeInt(this.checksumAdjustment);
        charStringWriter.writeInt(this.magicNumber);
        // Masking with 0xffff turns the short into its unsigned 16-bit int value before
        // writeShort; for example, a flags value of -1 becomes 65535.
        charStringWriter.writeShort(this.flags & 0xffff);
        charStringWriter.writeShort(this.unitsPerEm & 0xffff);
        charStringWriter.out.writeLong(ByteSwap.reverseLong(this.created));
        charStringWriter.out.writeLong(ByteSwap.reverseLong(this.modified));
        charStringWriter.writeSignedShort(this.xMin);
        charStringWriter.writeSignedShort(this.yMin);
        charStringWriter.writeSignedShort(this.xMax);
        charStringWriter.writeSignedShort(this.yMax);
        charStringWriter.writeShort(this.macStyle & 0xffff);
        charStringWriter.writeShort(this.lowestRecPPEM & 0xffff);
        charStringWriter.writeSignedShort(this.fontDirectionHint);
        charStringWriter.writeSignedShort(this.indexToLocFormat);
        charStringWriter.writeSignedShort(this.glyphDataFormat);
    }

    /**
     * True only when indexToLocFormat is 0; any other value, not just 1, counts as long locations.
     */
    public final boolean hasShortLocations() {
        return this.indexToLocFormat == 0;
    }
}
