/*
 * Parses a 'maxp' table: checks the version, reads the glyph count, skips the thirteen 16-bit
 * fields a v1.0 table adds and rejects any length that does not match exactly.
 */
package font.opentype.layout;

import app.text.StringUtils;
import com.aspose.slides.exceptions.InvalidOperationException;

public class MaxpTable extends FontTableBase
{
    public int version;
    public int glyphCount;

    public MaxpTable(byte[] bytes)
    {
        super("maxp", bytes);
        ByteReader reader = new ByteReader(bytes);
        int n = reader.readInt();
        version = n;

        // Only 0x00005000 (v0.5) and 0x00010000 (v1.0) pass; any other version throws with both
        // accepted values in the message.
        if (n == 0x00005000 || n == 0x00010000)
        {
        }
        else
        {
            throw new InvalidOperationException(
                    StringUtils.format("Version of 'maxp' table is incorrect: {0}, expected {1} for v0.5 or {2} for v1.0", version, 0x00005000,
                            0x00010000));
        }

        glyphCount = reader.readUShort();

        if (version == 0x00010000)
        {
            reader.readUShort(); // maxPoints
            reader.readUShort(); // maxContours
            reader.readUShort(); // maxCompositePoints
            reader.readUShort(); // maxCompositeContours
            reader.readUShort(); // maxZones
            reader.readUShort(); // maxTwilightPoints
            reader.readUShort(); // maxStorage
            reader.readUShort(); // maxFunctionDefs
            reader.readUShort(); // maxInstructionDefs
            reader.readUShort(); // maxStackElements
            reader.readUShort(); // maxSizeOfInstructions
            reader.readUShort(); // maxComponentElements
            reader.readUShort(); // maxComponentDepth
        }

        // The table must end where reading stopped: 4 + 2 = 6 bytes for v0.5 and 6 + 13 × 2 = 32
        // bytes for v1.0, so trailing bytes throw.
        if (bytes.length != reader.pos)
        {
            throw new InvalidOperationException("Incorrect length of 'maxp' table");
        }
    }
}
