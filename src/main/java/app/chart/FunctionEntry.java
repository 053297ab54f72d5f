package app.chart;

/** A record of type 2: two cell values; a value of type 5 holds a formula (a ByteValue). */
public class FunctionEntry extends RecordBase {
    public CellValue2 primaryValue;
    public CellValue2 secondaryValue;
    /** Row and column of the changed cell, as the cell-change record (RecordSerializer) writes them. */
    public int firstRow;
    public int firstCol;
    /** Flag bits 0x40 to 0x1000 of the cell-change record; isDefault and isOverride mark the first and second format. */
    public boolean isLocal;
    public boolean isHidden;
    public boolean isDefault;
    public boolean isPublic;
    public boolean isStatic;
    public boolean isOverride;
    /** The count byte (1 to 59) and the option bits 1, 2 and 4 of the cell-change record. */
    public int paramCount;
    public boolean isVolatile;
    public boolean isArray;
    public boolean isConst;
    /** The fonts of the changed cell, 100 bytes each in the record. */
    public Style[] styles;
    /** The formats written after the record (RecordWriter.writeAnchor), each optional. */
    public ConfigEntry firstAnchor;
    public ConfigEntry secondAnchor;

    public FunctionEntry(RecordList2 container) {
        super(container);
    }

    @Override
    public int getRecordType() {
        return 2;
    }
}
