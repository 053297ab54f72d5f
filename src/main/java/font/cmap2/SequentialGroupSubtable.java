/*
 * Reads and maps a subtable of sequential groups, each mapping a contiguous run of 32-bit codes to
 * consecutive glyph ids. read reads the group list, capped by the bytes left in the stream. map
 * visits every code of every group, searches the groups for its glyph, and stores a Glyph with
 * metrics for each code, including codes that map to 0.
 */
package font.cmap2;

import font.face.CharacterMap;
import font.face.CmapTable;
import font.face.Glyph;
import font.face.HorizontalMetric;
import font.face.HorizontalMetrics;
import font.face.TableBase;
import app.text.collation.FontTableReader;

public class SequentialGroupSubtable extends CmapSubtable {
    public SequentialGroup[] groups;

    @Override
    public CharacterMap map(HorizontalMetrics table) {
        CharacterMap characterMap = new CharacterMap(
                ((CmapTable) owner).hasSymbolSubtable());

        for (int i = 0; i < groups.length; i++) {

            for (long charCode = groups[i].startCode;
                 (charCode & 0xffffffffL) <= (groups[i].endCode &
                         0xffffffffL); charCode++) {

                int code = (int) charCode;
                int glyphId = 0;

                // The first group containing the code wins with startGlyph + code - startCode, so
                // group 0x4E00..0x4E05 with startGlyph 100 maps 0x4E03 to 103. A group starting
                // above the code stops the search with 0; any other miss moves on.
                for (int j = 0; j < groups.length; j++) {

                    // Hit
                    if (code >= (groups[j].startCode & 0xffffffffL) &&
                            code <= (groups[j].endCode & 0xffffffffL)) {
                        glyphId = (int)
                                (((groups[j].startGlyph & 0xffffffffL) +
                                        code &
                                        0xffffffffL) -
                                        (0xffffffffL & groups[j].startCode));

                        break;

                        // Miss
                    } else if (code < (
                            groups[j].endCode &
                                    0xffffffffL) && code <
                            (groups[j].startCode & 0xffffffffL)) {
                        glyphId = 0;
                        break;
                    }
                }

                HorizontalMetric metric =
                        table.getMetric(glyphId).copy();

                Glyph glyph =
                        new Glyph(code,
                                glyphId,
                                metric.advanceWidth & 0xffff,
                                metric.leftSideBearing);

                int pKey = glyph.code;

                characterMap.glyphs.put(pKey, glyph);

                // notdefGlyph ends as the last visited code whose glyph id is 0.
                if (glyph.glyphId == 0) {
                    characterMap.notdefGlyph = glyph;
                }
            }
        }

        return characterMap;
    }

    @Override
    public void read(FontTableReader tableStream) {
        // Two leading fields are read and discarded before the group count.
        tableStream.readLong();
        tableStream.readLong();

        long groupCount = tableStream.readLong();

        // The division treats each group as 12 bytes, so the count is cut to what remains: 40
        // bytes left allow 3 groups whatever the header says.
        long availableGroups = Math.max(0L,
                (tableStream.reader.stream.length()
                        - tableStream.reader.stream.position()) / 12);

        if ((groupCount & 0xffffffffL) > availableGroups) {
            groupCount = availableGroups;
        }

        groups = new SequentialGroup[(int) groupCount];

        for (int j = 0; j < (groupCount & 0xffffffffL); j++) {
            groups[j] = new SequentialGroup();
            groups[j].startCode = tableStream.readLong();
            groups[j].endCode = tableStream.readLong();
            groups[j].startGlyph = tableStream.readLong();
        }
    }

    public SequentialGroupSubtable(
            int platformId,
            int encodingId,
            TableBase table) {
        super(platformId, encodingId, table);
    }

    /**
     * One group: codes startCode through endCode inclusive, with startCode mapping to startGlyph
     * and later codes to the following ids.
     */
    public static class SequentialGroup {
        public long startCode;
        public long endCode;
        public long startGlyph;
    }
}
