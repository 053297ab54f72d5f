/*
 * Reads and maps a subtable that gives one 16-bit glyph id per code for a single run of 32-bit
 * codes beginning at startCode. read fills glyphIds after capping the count, and map turns each
 * nonzero entry into a Glyph with metrics.
 */
package font.cmap2;

import font.face.CharacterMap;
import font.face.CmapTable;
import font.face.Glyph;
import font.face.HorizontalMetric;
import font.face.HorizontalMetrics;
import font.face.TableBase;
import app.text.collation.FontTableReader;

public class Trimmed32Subtable extends CmapSubtable {
    public long startCode;
    public long entryCount;
    public int[] glyphIds;

    @Override
    public CharacterMap map(HorizontalMetrics table) {

        CharacterMap characterMap = new CharacterMap(
                ((CmapTable) owner).hasSymbolSubtable());

        long i = startCode & 0xffffffffL;

        // The loop runs to startCode + entryCount inclusive; that last code lies outside the
        // range, gets 0 and adds nothing. Example: startCode 0x20 with glyphIds {5, 0, 7} maps
        // 0x20 to 5 and 0x22 to 7, and skips 0x21 and 0x23.
        for (; i <= ((startCode & 0xffffffffL)
                + (entryCount & 0xffffffffL)
                & 0xffffffffL); i++) {

            long code = i;

            int glyphId = (code >= (startCode & 0xffffffffL)) && (code < (startCode & 0xffffffffL)
                    + (entryCount & 0xffffffffL))
                    ? glyphIds[(int) (code - (startCode & 0xffffffffL) & 0xffffffffL)]
                    & 0xffff : 0;

            if (glyphId != 0) {
                HorizontalMetric metric = table.getMetric(glyphId).copy();
                Glyph glyph = new Glyph((int) i,
                        glyphId,
                        metric.advanceWidth & 0xffff,
                        metric.leftSideBearing);

                int pKey = glyph.code;

                characterMap.glyphs.put(pKey, glyph);

                if (glyph.glyphId == 0) {
                    characterMap.notdefGlyph = glyph;
                }
            }
        }

        return characterMap;
    }

    @Override
    public void read(FontTableReader tableStream) {
        // Two leading fields are read and discarded.
        tableStream.readLong();
        tableStream.readLong();
        startCode = tableStream.readLong();
        entryCount = tableStream.readLong();

        // Each glyph id takes two bytes, so entryCount is cut to the remaining bytes over 2, and
        // the array never holds more ids than the stream has left.
        long availableEntries = Math.max(0L,
                (tableStream.reader.stream.length()
                        - tableStream.reader.stream.position()) / 2);

        if ((entryCount & 0xffffffffL) > availableEntries) {
            entryCount = availableEntries;
        }

        glyphIds = new int[(int) (entryCount & 0xffffffffL)];

        for (int i = 0; i < (entryCount & 0xffffffffL); i++) {
            glyphIds[i] = tableStream.readUnsignedShortSwapped();
        }
    }

    public Trimmed32Subtable(
            int platformId,
            int encodingId,
            TableBase table) {
        super(platformId, encodingId, table);
    }
}
