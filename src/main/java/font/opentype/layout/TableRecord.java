package font.opentype.layout;

/**
 * Lookup subtable holding a coverage table and an optional value record.
 */
public class TableRecord extends SizedTableEntry {

    /**
     * Format word read after the coverage offset; zero means no value record.
     */
    public int flags;
    public CoverageTable2 coverage;
    public ValueRecord classDef;

    /**
     * Initializes a new {@link TableRecord} instance.
     */
    public TableRecord(long offset, int size) {
        super(offset, size);
    }

    /**
     * Loads subtable lookup information and coverage records.
     */
    @Override
    public void readBody(FontDataReader reader) {
        long currentOffset = reader.getPosition();
        // The body starts two bytes past the subtable offset. The reader seeks only when it is not
        // already there.
        if (currentOffset != ((offset & 0xFFFFFFFFL) + 2 & 0xFFFFFFFFL))
            reader.seek((offset & 0xFFFFFFFFL) + 2 & 0xFFFFFFFFL);

        // The coverage offset is relative to the subtable offset.
        int coverageOffset = reader.readUInt16() & 0xFFFF;
        flags = reader.readUInt16();
        // The value record is read from the current position, right after flags, before coverage
        // is loaded. Zero flags leaves classDef null.
        classDef = (flags & 0xFFFF) == 0 ? null : (Table2.load(
                new ValueRecord(flags, reader.getPosition(), offset & 0xFFFFFFFFL, false), reader));
        coverage = Table2.<CoverageTable2>load(
                new CoverageTable2(offset & 0xFFFFFFFFL, coverageOffset), reader);
    }
}
