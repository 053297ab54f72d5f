/*
 * Reads and writes a font's maximum profile table. The constructor reads a version and a revision.
 * It stops there for version 20480, reads thirteen limits for version 65536 and throws for any
 * other version. serialize writes the same fields in the same order through a BigEndianWriter into
 * a new MemoryStream, and stops after the revision for version 20480, so a read and a write keep
 * the same layout.
 */
package f.g.a.mc.draw;

import app.io2.MemoryStream;

public class MaxProfileTable
{
    public MemoryStream serialize() throws Exception
    {
        var ms = new MemoryStream(0);
        var bw = new BigEndianWriter(ms);
        bw.writeLong(this.version);
        bw.writeShort(this.revision);
        // Only the low 32 bits of version are compared, the same test the constructor uses.
        if ((this.version & 0xffffffffL) == 20480L)
        {
            bw.flush();
            return ms;
        }

        // This order must match the reads in the constructor, or a serialized table will not read
        // back the same.
        bw.writeShort(this.numGlyphs);
        bw.writeShort(this.maxPoints);
        bw.writeShort(this.maxContours);
        bw.writeShort(this.maxCompositePoints);
        bw.writeShort(this.maxCompositeContours);
        bw.writeShort(this.maxZones);
        bw.writeShort(this.maxTwilightPoints);
        bw.writeShort(this.maxStorage);
        bw.writeShort(this.maxFunctionDefs);
        bw.writeShort(this.maxInstructionDefs);
        bw.writeShort(this.maxStackElements);
        bw.writeShort(this.maxSizeOfInstructions);
        bw.writeShort(this.maxComponentElements);
        bw.flush();
        return ms;
    }

    public MaxProfileTable(DataReader input) throws Exception
    {
        this.version = input.readLong();
        this.revision = input.readInt();
        // For version 20480 every limit field keeps its default of 0.
        if ((this.version & 0xffffffffL) == 20480L)
        {
            return;
        }

        if ((this.version & 0xffffffffL) != 65536L)
        {
            throw new UnsupportedOperationException("Unsupported maximum profile version.");
        }

        this.numGlyphs = input.readInt();
        this.maxPoints = input.readInt();
        this.maxContours = input.readInt();
        this.maxCompositePoints = input.readInt();
        this.maxCompositeContours = input.readInt();
        this.maxZones = input.readInt();
        this.maxTwilightPoints = input.readInt();
        this.maxStorage = input.readInt();
        this.maxFunctionDefs = input.readInt();
        this.maxInstructionDefs = input.readInt();
        this.maxStackElements = input.readInt();
        this.maxSizeOfInstructions = input.readInt();
        this.maxComponentElements = input.readInt();
    }

    public int maxComponentElements;
    public int maxCompositeContours;
    public int maxCompositePoints;
    public int maxContours;
    public int maxFunctionDefs;
    public int maxInstructionDefs;
    public int maxPoints;
    public int maxSizeOfInstructions;
    public int maxStackElements;
    public int maxStorage;
    public int maxTwilightPoints;
    public int maxZones;
    public int numGlyphs;
    public int revision;
    public long version;
}
