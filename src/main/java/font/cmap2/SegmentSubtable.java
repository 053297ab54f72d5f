/*
 * Reads and maps a segment-based subtable in which each segment covers a range of 16-bit codes. A
 * segment maps its codes either by adding a delta or through a shared glyph-id array. read fills
 * the parallel per-segment arrays and the glyph array. map visits every code of every segment,
 * searches the segments in order for the one holding it, and stores a Glyph with metrics for each
 * code.
 */
package font.cmap2;

import font.face.CharacterMap;
import font.face.CmapTable;
import font.face.Glyph;
import font.face.HorizontalMetric;
import font.face.HorizontalMetrics;
import font.face.TableBase;
import app.text.collation.FontTableReader;

public class SegmentSubtable extends CmapSubtable {
    public int[] endCodes;
    public int[] startCodes;
    public int[] idDeltas;
    public int[] idRangeOffsets;
    public int[] glyphIdArray;
    public int segCount;

    @Override
    public CharacterMap map(HorizontalMetrics table) {

        CharacterMap characterMap = new CharacterMap(
                ((CmapTable) owner).hasSymbolSubtable());

        // Every visited code is stored, even with glyph id 0, and notdefGlyph ends as the last
        // code mapped to 0.
        for (int i = 0; i < segCount; i++) {

            for (int unicode = startCodes[i];
                 unicode <= endCodes[i]; unicode++) {

                int glyphId;

                // Code 0xffff is never looked up and always gets glyph 0.
                if (unicode < 0xffff) {
                    char charCode = (char) unicode;

                    glyphId = 0;

                    for (int j = 0; j < segCount; j++) {

                        if ((charCode <= endCodes[j]) &&
                                (startCodes[j] <= charCode)) {

                            // A zero range offset maps by delta alone. idDeltas are stored
                            // unsigned, so the modulo makes them act signed: code 0x41 with
                            // idDelta 0xFFE3 gives (65 + 65507) % 65536 = 36.
                            if (idRangeOffsets[j] <= 0) {
                                glyphId = (charCode +
                                        idDeltas[j]) % 0x10000;

                                break;

                            } else {
                                // idRangeOffset counts bytes from this segment's idRangeOffsets
                                // slot. Halving it and subtracting the segCount - j slots left
                                // rebases it onto glyphIdArray. Example: segCount 4, j 2, offset
                                // 8, code two past start gives 4 + 2 - 2 = 4.
                                int glyphIndex = (
                                        idRangeOffsets[j] / 2) +
                                        (charCode - startCodes[j])
                                        - (segCount - j);

                                // An index outside the array does not break, so the search
                                // continues with later segments.
                                if (glyphIndex >= 0 && glyphIndex < glyphIdArray.length) {
                                    glyphId =
                                            glyphIdArray[glyphIndex];
                                    if (glyphId != 0) {
                                        glyphId = (glyphId +
                                                idDeltas[j]) % 0x10000;
                                    }
                                    break;
                                }
                            }
                        } else if (charCode <= endCodes[j]) {
                            break;
                        }
                    }
                } else {
                    glyphId = 0;
                }

                HorizontalMetric metric =
                        table.getMetric(glyphId).copy();

                Glyph glyph =
                        new Glyph(
                                (char) unicode,
                                glyphId,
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
        int tableLength = tableStream.readUnsignedShortSwapped();
        tableStream.readUnsignedShortSwapped();

        segCount = tableStream.readUnsignedShortSwapped();
        // The stored value is twice the segment count.
        segCount = (segCount & 0xffff) / 2;

        tableStream.readUnsignedShortSwapped();
        tableStream.readUnsignedShortSwapped();
        tableStream.readUnsignedShortSwapped();

        endCodes = new int[segCount];

        for (int j = 0; j < endCodes.length; j++)
            endCodes[j] = tableStream.readUnsignedShortSwapped() & 0xffff;

        // Padding
        tableStream.readUnsignedShortSwapped();
        startCodes = new int[segCount];
        idDeltas = new int[segCount];
        idRangeOffsets = new int[segCount];

        for (int j = 0; j < startCodes.length; j++)
            startCodes[j] = tableStream.readUnsignedShortSwapped() & 0xffff;

        for (int j = 0; j < idDeltas.length; j++)
            idDeltas[j] = tableStream.readUnsignedShortSwapped() & 0xffff;

        for (int j = 0; j < idRangeOffsets.length; j++)
            idRangeOffsets[j] = tableStream.readUnsignedShortSwapped() & 0xffff;

        // The glyph array fills the table after 16 fixed bytes and 8 per segment: tableLength 64
        // with 4 segments gives 8 entries, and a shorter table gives 0.
        int idArrayEntries = Math.max(0, ((tableLength & 0xffff)
                - (16 + (segCount * 8))) / 2);

        glyphIdArray = new int[idArrayEntries];

        for (int j = 0; j < idArrayEntries; j++) {
            glyphIdArray[j] = tableStream.readUnsignedShortSwapped() & 0xffff;
        }
    }

    public SegmentSubtable(
            int platformId,
            int encodingId,
            TableBase table) {
        super(platformId, encodingId, table);
    }
}
