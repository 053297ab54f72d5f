/*
 * Positions a mark glyph against the glyph just before it, using a MarkToBaseSubtable. The glyph
 * at the cursor must be in markCoverage and the previous glyph in baseCoverage. The mark's offset
 * is the base anchor minus the mark anchor, with the base glyph's offsetX also taken off x.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;

public class PairPosAdjuster implements BlockFilter {
    public MarkToBaseSubtable lookup;

    public PairPosAdjuster(MarkToBaseSubtable lookup, Table table) {
        this.lookup = lookup;
    }

    @Override
    public final boolean accept(TextCursor cursor, int[] position) {
        int firstIndex = lookup.markCoverage.indexOf(cursor.entryAt(position[0]).font);
        if (firstIndex == -1)
            return false;

        // A mark at position 0 has no preceding base, so the match fails.
        if (position[0] - 1 < 0)
            return false;

        int secondIndex = lookup.baseCoverage.indexOf(cursor.entryAt(position[0] - 1).font);
        if (secondIndex == -1)
            return false;

        IndexedEntry foundPair = lookup.markArray.marks.getAt(firstIndex);

        int[] x1r = {0};
        int[] y1r = {0};
        GlyphPositioning.accumulateOffsets(foundPair.entry, x1r, y1r);

        int x1 = x1r[0];
        int y1 = y1r[0];

        AnchorList secondAnchorList = lookup.baseArray.anchorTables.getAt(secondIndex);

        int[] anchorValue = {0};
        int[] value2 = {0};
        // The base's anchor is chosen by the mark record's index, so each mark class gets its own
        // anchor on the base.
        GlyphPositioning.accumulateOffsets(secondAnchorList.anchors.getAt(foundPair.index), anchorValue, value2);

        int x2 = anchorValue[0];
        int y2 = value2[0];

        // For example, a base anchor at x 500, a mark anchor at x 200 and a base offsetX of 50
        // give 500 - 200 - 50 = 250.
        cursor.entryAt(position[0]).cache.value1 = (x2 - x1)
                - ObjectConverter.toInt32(cursor.reader.getGlyph(cursor.entries.getAt(position[0] - 1).font).offsetX, 14);
        cursor.entryAt(position[0]).cache.value2 = y2 - y1;

        // Only the mark is moved, so the last two cached adjustments are zeroed.
        cursor.entryAt(position[0]).cache.value3 = 0;
        cursor.entryAt(position[0]).cache.value4 = 0;

        // Consumes just the mark glyph, and the cursor then stands after it.
        ++position[0];
        return true;
    }
}
