/*
 * Maps glyph ids in one contiguous range to 16-bit values read from the table and returns 0 for
 * ids outside that range. Every comparison masks with 0xFFFF, so values are treated as unsigned.
 */
package font.opentype.layout;

public class CoverageTable3 extends LookupBase {

    public int startGlyph;

    public CoverageTable3(int lookupType, int flags, CharMapTable fontProvider) {
        super(lookupType, flags, fontProvider);
    }

    public int glyphCount;

    public int[] glyphIndices;

    @Override
    public int lookup(int glyphId) {
        // With startGlyph 10 and glyphCount 3, ids 10 to 12 map to glyphIndices[0..2], and id 13
        // gives 0.
        if (((glyphId & 0xFFFF) >= (startGlyph & 0xFFFF)) && ((glyphId & 0xFFFF) < (startGlyph & 0xFFFF) + (glyphCount & 0xFFFF))) {
            return (glyphIndices[(glyphId & 0xFFFF) - (startGlyph & 0xFFFF)] & 0xFFFF);
        } else {
            return 0;
        }
    }

    @Override
    public void read(FontDataReader reader) {
        // The first two 16-bit fields are read and discarded to reach the range start.
        reader.readUInt16();
        reader.readUInt16();
        startGlyph = reader.readUInt16();
        glyphCount = reader.readUInt16();
        glyphIndices = new int[0xFFFF & glyphCount];
        for (int index = 0; index < (0xFFFF & glyphCount); index++) {
            glyphIndices[index] = reader.readUInt16();
        }
    }
}
