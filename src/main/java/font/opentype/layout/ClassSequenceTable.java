package font.opentype.layout;

/**
 * Lookup subtable holding a coverage table and a list of child subtables read
 * from 16-bit offsets.
 */
public class ClassSequenceTable extends SizedTableEntry {

    public CoverageTable2 coverage;

    public app.collections2.ResizableArray<ValueSubtable> sequences;

    /**
     * Initializes a new {@link ClassSequenceTable} instance.
     */
    public ClassSequenceTable(long tableOffset, int extensionOffset) {
        super(tableOffset, extensionOffset);

        // readBody appends to this list, so calling it twice duplicates the sequences.
        sequences = new app.collections2.ResizableArray<ValueSubtable>();
    }

    /**
     * Hydrates coverage, branch offsets, and child sequences.
     */
    @Override
    public void readBody(FontDataReader reader) {
        long currentOffset = reader.getPosition();
        // The body starts two bytes past the subtable offset. The reader seeks only when it is not
        // already there.
        if (currentOffset != ((offset & 0xFFFFFFFFL) + 2 & 0xFFFFFFFFL))
            reader.seek((offset & 0xFFFFFFFFL) + 2 & 0xFFFFFFFFL);

        int coverageOffset = reader.readUInt16() & 0xFFFF;
        // The offset list is read immediately after the coverage offset, before loading coverage
        // can move the reader.
        app.collections2.ResizableArray offsets = Table2.readIntList(reader);

        coverage = Table2.<CoverageTable2>load(
                new CoverageTable2(offset & 0xFFFFFFFFL, coverageOffset), reader);

        // An empty offset list leaves sequences empty. Each offset is masked to 16 bits, is
        // relative to the subtable offset, and is loaded in list order.
        for (int i = 0; i < offsets.size; ++i) {
            sequences.appendItem(Table2
                    .<ValueSubtable>load(
                            new ValueSubtable(offset & 0xFFFFFFFFL,
                                    ((Integer) offsets.getAt(i)).intValue() & 0xFFFF),
                            reader));
        }
    }
}
