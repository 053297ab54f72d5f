/*
 * Holds the maximum-profile table. The constructor reads a 32-bit version and the 16-bit glyph
 * count, then reads thirteen 16-bit limits only for version 0x10000. writeTo emits the same fields
 * in the same order.
 */
package font.tables2;

import com.aspose.slides.exceptions.NotSupportedException;
import app.util2.EndianUtil;
import app.util2.TableReader;
import app.util2.TableWriter;

/**
 * The 'maxp' OpenType table.
 */
public class MaxpTable extends SerializableTable
{
    public long version;
    public int numGlyphs;
    public int maxPoints;
    public int maxContours;
    public int maxCompositePoints;
    public int maxCompositeContours;
    public int maxZones;
    public int maxTwilightPoints;
    public int maxStorage;
    public int maxFunctionDefs;
    public int maxInstructionDefs;
    public int maxStackElements;
    public int maxSizeOfInstructions;
    public int maxComponentElements;
    public int maxComponentDepth;

    /**
     * Initializes new instance of <see cref="MaxpTable" />.
     *
     * @param reader Table reader.
     */
    public MaxpTable(final TableReader reader)
    {
        // Versions are compared as unsigned 32-bit values by masking with 0xFFFFFFFFL.
        this.version = reader.readUInt32();
        this.numGlyphs = reader.readUInt16();
        // Version 0x5000 (0.5 in 16.16 fixed point) stores only the glyph count, so the remaining
        // fields stay 0.
        if ((this.version & 0xFFFFFFFFL) == 0x5000L)
        {
            return;
        }
        else
        {
            // Any version other than 0x5000 or 0x10000 throws before further reads, leaving the
            // reader just past the glyph count.
            if ((this.version & 0xFFFFFFFFL) != 0x10000L)
                throw new NotSupportedException("Unsupported maximum profile version.");
            this.maxPoints = reader.readUInt16();
            this.maxContours = reader.readUInt16();
            this.maxCompositePoints = reader.readUInt16();
            this.maxCompositeContours = reader.readUInt16();
            this.maxZones = reader.readUInt16();
            this.maxTwilightPoints = reader.readUInt16();
            this.maxStorage = reader.readUInt16();
            this.maxFunctionDefs = reader.readUInt16();
            this.maxInstructionDefs = reader.readUInt16();
            this.maxStackElements = reader.readUInt16();
            this.maxSizeOfInstructions = reader.readUInt16();
            this.maxComponentElements = reader.readUInt16();
            this.maxComponentDepth = reader.readUInt16();
        }
    }

    /**
     * Writes table to stream.
     */
    @Override
    public void writeTo(TableWriter dst)
    {
        TableWriter writer = dst;
        {
            // reverseUInt32 swaps the version's bytes before the raw 32-bit write on the inner
            // writer; the 16-bit fields go through TableWriter.writeUInt16 instead.
            writer.writer.writeInt32((int) EndianUtil.reverseUInt32(this.version));
            // Each field is masked to its low 16 bits, so a numGlyphs of 65537 would be written as
            // 1.
            writer.writeUInt16((this.numGlyphs & 0xFFFF));
            // Mirrors the constructor, so a parsed version 0x5000 table is written back as the
            // same six bytes.
            if ((this.version & 0xFFFFFFFFL) == 0x5000L)
            {
                return;
            }
            writer.writeUInt16((this.maxPoints & 0xFFFF));
            writer.writeUInt16((this.maxContours & 0xFFFF));
            writer.writeUInt16((this.maxCompositePoints & 0xFFFF));
            writer.writeUInt16((this.maxCompositeContours & 0xFFFF));
            writer.writeUInt16((this.maxZones & 0xFFFF));
            writer.writeUInt16((this.maxTwilightPoints & 0xFFFF));
            writer.writeUInt16((this.maxStorage & 0xFFFF));
            writer.writeUInt16((this.maxFunctionDefs & 0xFFFF));
            writer.writeUInt16((this.maxInstructionDefs & 0xFFFF));
            writer.writeUInt16((this.maxStackElements & 0xFFFF));
            writer.writeUInt16((this.maxSizeOfInstructions & 0xFFFF));
            writer.writeUInt16((this.maxComponentElements & 0xFFFF));
            writer.writeUInt16((this.maxComponentDepth & 0xFFFF));
        }
    }
}
