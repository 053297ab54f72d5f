package app.chart;

/**
 * One name of an external book (DefinedName): its record holds the name as label, the flags as
 * count, the position as offset and the stored data.
 */
public class NameEntry {
    public DefinedName context;
    public CellRecordHolder record;
    public int builtinIndex;

    public NameEntry(DefinedName context) {
        this.context = context;
        this.record = new CellRecordHolder(false);
    }

    /** Sets the name; builtIn sets bit 0 of the flags, which marks a built-in name. */
    public void setName(String name, boolean builtIn) {
        record.label = name;
        record.count = builtIn ? record.count | 1 : record.count & ~1;
    }

    /**
     * Bit 0 of the flags marks a built-in name.
     */
    public boolean isBuiltin() {
        return (record.count & 1) != 0;
    }
}
