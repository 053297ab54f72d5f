package app.chart;

/**
 * Turns a formula's token bytes back into its text. It is a formula parser bound to the same
 * workbook, cell and grid, so the tokens it rebuilds write themselves through it.
 */
public class FormulaRenderer extends FormulaParser3 {
    public WorksheetCollection worksheets;
    public WorksheetCollection book;
    public Object target;

    public FormulaRenderer(Workbook workbook, int mode) {
        super(workbook, mode, false);
        this.worksheets = this.sheets;
        this.book = this.sheets;
    }

    public FormulaRenderer(Worksheet sheet, int mode, boolean mapPostfix) {
        super(sheet, mode, mapPostfix);
        this.worksheets = this.sheets;
        this.book = this.sheets;
    }

    /** The text of the tokens from offset, for length bytes (a negative length reads to the end). */
    public String renderToString(byte[] tokens, int offset, int length) {
        StringBuilder builder = new StringBuilder();
        renderBytes(tokens, offset, length, builder);
        return builder.toString();
    }

    /**
     * Reads the tokens with the reader of the grid's layout, rebuilds the expression on the
     * handler's stack and appends the text of the expression left at its top.
     */
    public void renderBytes(byte[] tokens, int offset, int length, StringBuilder builder) {
        FormulaTokenReader reader = this.legacy ? new FormulaTokenReader2() : new CellRefReader();
        reader.data = tokens;
        reader.position = offset;
        reader.limit = length < 0 ? tokens.length : offset + length;
        reader.cursor = reader.limit;
        ReaderHandler handler = new ReaderHandler(this, reader);
        reader.acceptAll(handler);
        if (!handler.stack.isEmpty()) {
            ((Token) handler.stack.peek()).appendParsed(null, this, builder);
        }
    }

    public String boolText(boolean value) {
        return value ? "TRUE" : "FALSE";
    }

    /** Numbers in formula text use the invariant form, with '.' as the decimal separator. */
    public void appendNumber(double value, StringBuilder builder) {
        builder.append(NumberFormatter.formatNumber(value, '.'));
    }
}
