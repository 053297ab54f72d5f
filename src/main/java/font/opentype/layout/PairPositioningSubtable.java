package font.opentype.layout;

import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import app.text.StringUtils;

/**
 * Represents and evaluates a pair-positioning lookup subtable.
 * <p>
 * Encapsulates the data required to determine whether a glyph pair qualifies
 * for a pair-positioning adjustment and executes the corresponding value-format
 * offsets when the match succeeds.
 * </p>
 */
public class PairPositioningSubtable implements BlockFilter {

    /**
     * Overall table layout describing sequence and associated adjustments.
     *
     * @see ContextFormat2Subtable
     */
    public ContextFormat2Subtable pairTable;

    /**
     * Table used to decide which glyphs are skipped between the pair.
     */
    public Table classMap;

    /**
     * Instantiates a new {@link PairPositioningSubtable} instance.
     */
    public PairPositioningSubtable(ContextFormat2Subtable pairTable, Table classMap) {
        this.pairTable = pairTable;
        this.classMap = classMap;
    }

    /**
     * Evaluates the current glyph pair against the configured class and coverage data.
     */
    @Override
    public final boolean accept(TextCursor list, int[] index0) {
        // index0 is a one-element in/out cursor. A glyph missing from classDef is not a match, and
        // index0 is left unchanged.
        if (pairTable.classDef.indexOf(list.entryAt(index0[0]).font) == -1)
            return false;

        int currentIndex = index0[0];
        // find the second glyph, skipping glyphs the lookup ignores
        do {
            // Reaching the end of the list before finding a glyph that is not skipped means no
            // pair, and index0 is untouched.
            if (++currentIndex == list.entries.size)
                return false;

        } while (GlyphSequences.isGlyphSkipped(list.entryAt(currentIndex).font, classMap.reader.value, list.reader.tables.mathTable));

        int id1 = pairTable.coverage.getClassValue(list.entryAt(index0[0]).font);
        // A glyph accepted by classDef but absent from coverage throws instead of returning false.
        if (id1 == -1) {
            throw new com.aspose.slides.internal.fonts.FontTableFormatException(StringUtils.format(
                    StringUtils.concatStrings("First glyph in pair with ID={0} presents in coverage but doesn't ",
                            "presents in class definition table"),
                    list.entryAt(index0[0]).font));
        }

        int id2 = pairTable.backtrackCoverage.getClassValue(list.entryAt(currentIndex).font);
        if (id2 == -1)
            return false;

        // Indices beyond the declared counts give no adjustment.
        if (id1 >= pairTable.ruleSetCount || id2 >= pairTable.subClassSetCount)
            return false;

        TypedPair pair = pairTable.ruleSets.toArray(new RecordList[] {})[id1].records
                .toArray(new TypedPair[] {})[id2];
        boolean res = false;
        if (ObjectConverter.toUInt16(pairTable.glyphCount, 8) != 0) {
            GlyphPositioning.accumulateFrame(pair.first, list.entryAt(index0[0]).cache);
            res = true;
        }

        // When this second adjustment applies, the cursor also moves past the second glyph.
        if (ObjectConverter.toUInt16(pairTable.classCount, 8) != 0) {
            GlyphPositioning.accumulateFrame(pair.second, list.entryAt(currentIndex).cache);
            currentIndex++;
            res = true;
        }

        // index0 is updated even when res is false. It ends on the second glyph, or one past it if
        // the second adjustment applied.
        index0[0] = currentIndex;

        return res;
    }
}
