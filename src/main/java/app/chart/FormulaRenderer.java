package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Turns a formula's token bytes back into its text. It is a formula parser bound to the same
 * workbook, cell and grid, so the tokens it rebuilds write themselves through it.
 */
public class FormulaRenderer extends FormulaParser3 {
    public WorksheetCollection worksheets;
    public WorksheetCollection book;
    public Object target;
    /** Writes references in R1C1 style (numbered rows and columns, relative ones as offsets) instead of A1. */
    public boolean r1c1;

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

    /** The literal of an error code, "#REF!" for 23; null for an unknown code. */
    public String errorText(byte code) {
        return ErrorToken.textForCode(code);
    }

    /**
     * The sheet part of a reference made through the given extern-sheet entry, "!" included:
     * "Sheet1!", "Sheet1:Sheet3!" for a span of sheets, "[Book2.xlsx]Sheet1!" for a sheet of another
     * book. A deleted sheet gives "#REF!", a book-level entry of this workbook nothing.
     */
    public String getSheetName(int externIndex) {
        CellKey entry = this.sheets.formulaTable.getEntry(externIndex);
        int first = entry.firstSheet & 0xFFFF;
        int last = entry.lastSheet & 0xFFFF;
        if (first == 0xFFFF) {
            return "#REF!";
        }
        DefinedName book = this.sheets.groupList.getStyle(entry.bookIndex & 0xFFFF);
        StringBuilder builder = new StringBuilder();
        if (book == null || book.isSelf()) {
            if (first == 0xFFFE) {
                return "";
            }
            if (first >= this.sheets.getCount() || last >= this.sheets.getCount()) {
                return "#REF!";
            }
            String name = this.sheets.getSheet(first).name;
            appendSheetPrefix(null, first == last ? name : name + ":" + this.sheets.getSheet(last).name, builder);
        } else if (first == 0xFFFE || book.sheetNames == null) {
            // A name of the other book as a whole: the book stands where the sheet would.
            appendSheetPrefix(null, book.getSuffix(), builder);
        } else {
            String[] names = book.sheetNames;
            if (first >= names.length || last >= names.length) {
                return "#REF!";
            }
            appendSheetPrefix(book.getSuffix(), first == last ? names[first] : names[first] + ":" + names[last], builder);
        }
        return builder.toString();
    }

    /** The sheet part of a reference to a sheet of this workbook by its index: "Sheet1!", quoted as needed. */
    public String localRefText(int sheetIndex) {
        StringBuilder builder = new StringBuilder();
        appendSheetPrefix(null, this.sheets.getSheet(sheetIndex).name, builder);
        return builder.toString();
    }

    /**
     * A name reached through an extern-sheet entry whose book is of the given kind: an add-in
     * function (kind 2) as it is, any other after the entry's sheet part ("Sheet1!Total",
     * "[Book2.xlsx]Sheet1!Total", or just "Total" for a book-level name of this workbook).
     */
    public String formatOperand(int externSheetIndex, int kind, String name) {
        return kind == 2 ? name : getSheetName(externSheetIndex) + name;
    }

    /**
     * A name of this workbook reached through an extern-sheet entry: the entry's sheet part, then
     * the name at nameIndex among the workbook's names ("Sheet1!Total", or just "Total" for a
     * book-level entry); "#REF!" when no name has that index.
     */
    public String externalRefName(int externSheetIndex, int nameIndex) {
        if (nameIndex < 0 || nameIndex >= this.sheets.rowCollection.getCount()) {
            return "#REF!";
        }
        return getSheetName(externSheetIndex) + this.sheets.rowCollection.getName(nameIndex).record.label;
    }

    /**
     * Appends "[book]sheet!" (no brackets without a book), in single quotes, inner quotes doubled,
     * when the book or a sheet of a "first:last" span is not a plain name.
     */
    public void appendSheetPrefix(String bookName, String sheetName, StringBuilder builder) {
        boolean hasBook = bookName != null && bookName.length() > 0;
        String text = (hasBook ? "[" + bookName + "]" : "") + (sheetName == null ? "" : sheetName);
        boolean quote = hasBook && ByteUtil.needsQuotes(bookName);
        if (sheetName != null && sheetName.length() > 0) {
            for (String part : sheetName.split(":")) {
                quote |= ByteUtil.needsQuotes(part);
            }
        }
        if (quote) {
            builder.append('\'').append(text.replace("'", "''")).append('\'');
        } else {
            builder.append(text);
        }
        builder.append('!');
    }

    public String boolText(boolean value) {
        return value ? "TRUE" : "FALSE";
    }

    /** Numbers in formula text use the invariant form, with '.' as the decimal separator. */
    public void appendNumber(double value, StringBuilder builder) {
        builder.append(NumberFormatter.formatNumber(value, '.'));
    }
}
