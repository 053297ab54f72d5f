/*
 * Reads a table body holding coverage and class-definition offsets followed by a list of subtable
 * offsets, then loads each referenced table relative to this table's start.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class GlyphArrayTable extends SizedTableEntry {
    public CoverageTable2 coverage;
    public ResizableArray<IndexedSubtables<ClassDefTable3>> subtables;
    public ClassDefTable2 classDef;

    @Override
    public void readBody(FontDataReader rd) {
        // The body begins 2 bytes after offset, so the reader is moved only if it is elsewhere;
        // offset is treated as unsigned 32-bit.
        if (rd.getPosition() != ((this.offset & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL)) {
            rd.seek((this.offset & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL);
        }

        int coverageOffset = rd.readUInt16() & 0xffff;
        int classDefOffset = rd.readUInt16() & 0xffff;
        long baseOffset = this.offset & 0xFFFFFFFFL;
        ResizableArray subtableOffsets = Table2.readIntList(rd);

        ResizableArray<IndexedSubtables<ClassDefTable3>> subts = new ResizableArray<IndexedSubtables<ClassDefTable3>>();
        for (int i = 0; i < subtableOffsets.size; i++) {
            int tableOffset = (int) subtableOffsets.getAt(i) & 0xffff;
            // A zero offset keeps a null slot, so list positions still line up with the offsets
            // read.
            subts.appendItem(tableOffset == 0 ? null : Table2.load(new IndexedSubtables<>(ClassDefTable3.class, baseOffset, tableOffset), rd));
        }
        this.subtables = subts;
        coverage = Table2.load(new CoverageTable2(this.offset & 0xFFFFFFFFL, coverageOffset), rd);
        classDef = Table2.load(new ClassDefTable2(this.offset & 0xFFFFFFFFL, classDefOffset), rd);

    }

    public GlyphArrayTable(long offset, int index) {
        super(offset, index);
    }
}
