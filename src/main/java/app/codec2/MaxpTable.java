/*
 * Reads and writes the maximum-profile font table: a version, the glyph count and, for version
 * 0x00010000, thirteen further 16-bit limits. Version 0x00005000 ends after the glyph count, and
 * any other version makes the constructor throw. writeTo emits the fields in the same order they
 * are read, so both lists must stay aligned.
 */
package app.codec2;

public final class MaxpTable extends BinaryWritable {
    public int version;
    public short numGlyphs;
    public short maxPoints;
    public short maxContours;
    public short maxCompositePoints;
    public short maxCompositeContours;
    public short maxZones;
    public short maxTwilightPoints;
    public short maxStorage;
    public short maxFunctionDefs;
    public short maxInstructionDefs;
    public short maxStackElements;
    public short maxSizeOfInstructions;
    public short maxComponentElements;
    public short maxComponentDepth;

    public MaxpTable(StreamReader reader) throws Exception {
        version = reader.readUnsignedShort();
        numGlyphs = reader.readShort();
        // Version 0x00005000 has only these two fields; the constructor stops here and the other
        // fields stay 0.
        if (version == 0x00005000) {
            return;
        }

        if (version != 0x00010000) {
            throw new UnsupportedOperationException("Unsupported maximum profile version.");
        }

        maxPoints = reader.readShort();
        maxContours = reader.readShort();
        maxCompositePoints = reader.readShort();
        maxCompositeContours = reader.readShort();
        maxZones = reader.readShort();
        maxTwilightPoints = reader.readShort();
        maxStorage = reader.readShort();
        maxFunctionDefs = reader.readShort();
        maxInstructionDefs = reader.readShort();
        maxStackElements = reader.readShort();
        maxSizeOfInstructions = reader.readShort();
        maxComponentElements = reader.readShort();
        maxComponentDepth = reader.readShort();
    }

    @Override
    public final void writeTo(CharStringWriter writer) throws Exception {
        writer.writeInt(version);
        // Masking to 0xFFFF turns a negative short into its unsigned value: -1 becomes 65535, so
        // counts above 32767 survive the signed field.
        writer.writeSignedShort(numGlyphs & 0xFFFF);
        // This is the same early stop as in the constructor, so a short-form table writes only the
        // version and the glyph count.
        if (version == 0x00005000) {
            return;
        }
        writer.writeSignedShort(maxPoints & 0xFFFF);
        writer.writeSignedShort(maxContours & 0xFFFF);
        writer.writeSignedShort(maxCompositePoints & 0xFFFF);
        writer.writeSignedShort(maxCompositeContours & 0xFFFF);
        writer.writeSignedShort(maxZones & 0xFFFF);
        writer.writeSignedShort(maxTwilightPoints & 0xFFFF);
        writer.writeSignedShort(maxStorage & 0xFFFF);
        writer.writeSignedShort(maxFunctionDefs & 0xFFFF);
        writer.writeSignedShort(maxInstructionDefs & 0xFFFF);
        writer.writeSignedShort(maxStackElements & 0xFFFF);
        writer.writeSignedShort(maxSizeOfInstructions & 0xFFFF);
        writer.writeSignedShort(maxComponentElements & 0xFFFF);
        writer.writeSignedShort(maxComponentDepth & 0xFFFF);
    }
}
