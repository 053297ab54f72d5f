/*
 * Reads and maps a subtable giving one 16-bit glyph id per code for a single run of 16-bit codes
 * starting at firstCode. read fills glyphIdArray, and map turns each nonzero entry into a Glyph
 * with its metrics.
 */
package font.cmap2;

import font.face.CharacterMap;
import font.face.CmapTable;
import font.face.Glyph;
import font.face.HorizontalMetric;
import font.face.HorizontalMetrics;
import font.face.TableBase;
import app.text.collation.FontTableReader;

public class TrimmedSubtable extends CmapSubtable {
    public int firstCode;
    public int entryCount;
    public int[] glyphIdArray;

    @Override
    public CharacterMap map(HorizontalMetrics table) {

        CharacterMap characterMap = new CharacterMap(
                ((CmapTable) owner).hasSymbolSubtable());

        // The bound is clamped to 0xffff, so firstCode 0xFFFE with 5 entries stops at 0xFFFF and
        // uses entries 0 and 1 only; the code one past the run maps to 0.
        for (int i = firstCode & 0xffff;
             i <= Math.min(0xffff, (firstCode & 0xffff) +
                     (entryCount & 0xffff));
             i++) {

            int code = i;

            int glyphId = (code >= (firstCode & 0xffff)) && (code < (firstCode & 0xffff)
                    + (entryCount & 0xffff))
                    ? glyphIdArray[code - (firstCode & 0xffff)] & 0xffff : 0;

            // Zero ids are left out of the map.
            if (glyphId != 0) {
                HorizontalMetric metric = table.getMetric(glyphId).copy();
                Glyph glyph = new Glyph((char) i, glyphId,
                        0xffff & metric.advanceWidth,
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
        // Two 16-bit fields are read and discarded before firstCode and entryCount.
        tableStream.readUnsignedShortSwapped();
        tableStream.readUnsignedShortSwapped();
        firstCode = tableStream.readUnsignedShortSwapped();
        entryCount = tableStream.readUnsignedShortSwapped();
        glyphIdArray = new int[entryCount & 0xffff];

        for (int i = 0; i < (entryCount & 0xffff); i++) {
            glyphIdArray[i] = tableStream.readUnsignedShortSwapped();
        }
    }

    public TrimmedSubtable(
            int platformId,
            int encodingId,
            TableBase table) {
        super(platformId, encodingId, table);
    }
}
