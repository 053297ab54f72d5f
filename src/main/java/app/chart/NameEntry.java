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
     * Takes the definition of a name of another book from reader (its stored block, read in that
     * book's layout): the block is kept as the data, and the expression its tokens give, read in
     * the book of context, as the parent. The tokens' sheet references stay those of that book.
     */
    public void parse(FormulaTokenReader reader, MathNode context) {
        FormulaParser3 parser = new FormulaParser3(context.getContext(), 0, false);
        parser.legacy = context.isArrayValue();
        record.data = reader.data == null ? null : reader.data.clone();
        record.parent = new FormulaParser4(null, parser, reader).parse();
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
