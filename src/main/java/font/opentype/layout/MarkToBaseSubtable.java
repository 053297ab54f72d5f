/*
 * Reads a mark-to-base subtable: readBody positions the reader two bytes past offset, reads five
 * 16-bit fields, then loads the mark coverage, base coverage, mark array and base array in that
 * order. The mark array's length is checked against mark coverage before the base array is built,
 * and the base array is sized from the base coverage size and classCount.
 */
package font.opentype.layout;

import app.text.StringUtils;
import com.aspose.slides.internal.fonts.FontTableFormatException;

public class MarkToBaseSubtable extends SizedTableEntry {
    public CoverageTable2 markCoverage;

    public CoverageTable2 baseCoverage;

    public MarkArrayTable markArray;

    public BaseArrayTable baseArray;

    public int classCount;

    public MarkToBaseSubtable(long offset, int index) {
        super(offset, index);
    }

    @Override
    public void readBody(FontDataReader reader) {
        // Seeks only when the reader isn't already two bytes past offset, so reading continues
        // from that position either way.
        long curr = reader.getPosition();
        if (curr != ((offset & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL)) {
            reader.seek((offset & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL);
        }

        int markCoverage = reader.readUInt16();
        int baseCoverage = reader.readUInt16();
        classCount = reader.readUInt16() & 0xFFFF;
        int markArray = reader.readUInt16() & 0xFFFF;
        int baseArray = reader.readUInt16() & 0xFFFF;
        // Coverage tables receive offset and the relative value separately, while the two arrays
        // get their absolute position computed here; offset 200 with markArray 40 loads the mark
        // array at 240.
        CoverageTable2 markCoverageTable = new CoverageTable2((offset & 0xFFFFFFFFL), (markCoverage & 0xFFFF));
        Table2.load(markCoverageTable, reader);
        this.markCoverage = markCoverageTable;
        CoverageTable2 baseCoverageTable = new CoverageTable2((offset & 0xFFFFFFFFL), (baseCoverage & 0xFFFF));
        Table2.load(baseCoverageTable, reader);
        this.baseCoverage = baseCoverageTable;
        MarkArrayTable markArrayTable = new MarkArrayTable(((offset & 0xFFFFFFFFL) + markArray) & 0xFFFFFFFFL);
        Table2.load(markArrayTable, reader);
        this.markArray = markArrayTable;
        // Every covered mark needs exactly one mark record; a mismatch throws FontTableFormatException.
        if (this.markArray.marks.size != this.markCoverage.size()) {
            throw new FontTableFormatException(StringUtils.format("Length in glyphs for MarkCoverage={0}and MarkArray={1} differs but must be the same for {2}", this.markCoverage.size(), this.markArray.marks.size, "Lookup mark to base"));

        }

        // Needs baseCoverage and classCount already read, since both are passed into the base
        // array before it loads.
        BaseArrayTable baseArrayTable = new BaseArrayTable(
                ((offset & 0xFFFFFFFFL) + baseArray) & 0xFFFFFFFFL,
                this.baseCoverage.size(),
                classCount);

        Table2.load(baseArrayTable, reader);
        this.baseArray = baseArrayTable;
    }

}
