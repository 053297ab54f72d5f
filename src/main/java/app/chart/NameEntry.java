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

    /**
     * The value of a name's stored tokens, read where calc stands, for a name of the external book
     * at bookIndex that is not open; #REF! when the tokens give nothing. The caller points a
     * reference in the result at that book.
     */
    public static Formattable evaluate(byte[] data, CellCalculator calc, int bookIndex) {
        Formattable value = data == null ? null : FormulaParser4.parse(calc, data, 0, -1);
        return value == null ? ErrorToken.REF : value;
    }
}
