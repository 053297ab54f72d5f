/*
 * Reads a mark array from a font stream: readBody seeks to offset, reads a 16-bit count and that
 * many class and anchor-offset pairs, then loads each anchor table and appends an entry pairing
 * the mark class with its anchor to marks.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class MarkArrayTable extends Table2 {
    /**
     * Never cleared, so each readBody call appends to the entries already here.
     */
    public ResizableArray<IndexedEntry> marks = new ResizableArray<IndexedEntry>();

    public MarkArrayTable(long offset) {
        super(offset);
    }

    @Override
    public void readBody(FontDataReader reader) {
        // Only the low 32 bits of offset are used, read as an unsigned position.
        reader.seek(offset & 0xFFFFFFFFL);
        int markCount = reader.readUInt16();
        ResizableArray<MarkRecord> markRecords1 = new ResizableArray<MarkRecord>();
        // The count is taken as unsigned, so up to 65535 records are read; a count of 0 leaves
        // marks empty.
        for (int i = 0; i < (markCount & 0xFFFF); i++) {
            int markClass = reader.readUInt16();
            int markAnchor = reader.readUInt16();
            markRecords1.appendItem(new MarkRecord(markClass, markAnchor));
        }

        for (int j = 0; j < markRecords1.size; j++) {
            AnchorTable anchor = new AnchorTable(
                    ((offset & 0xFFFFFFFFL)+ (markRecords1.getAt(j).anchorOffset & 0xFFFF)) & 0xFFFFFFFFL);
            Table2.load(anchor, reader);
            marks.appendItem(
                    new IndexedEntry(
                            (markRecords1.getAt(j).markClass & 0xFFFF),
                            anchor));

        }
    }

    public static class MarkRecord {
        public int markClass = 0;

        public int anchorOffset = 0;

        public MarkRecord(int markClass, int anchorOffset) {
            this.markClass = markClass;
            this.anchorOffset = anchorOffset;
        }

    }

}
