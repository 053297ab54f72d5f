package app.chart;

/**
 * One cell of a sheet row: the row view it belongs to, its position among the row's stored cells
 * and its value. The value's kind holds the cell's column.
 */
public class Cell7 {
    public RowView row;
    /** The cells of the cell's sheet (the row view's). */
    public WorksheetCells sheet;
    public int index;
    public CellValue2 value;

    public Cell7(RowView row, int index) {
        this(row, index, row.row.readInto(index, new CellValue2(), 7), false);
    }

    /** A value that a later read overwrites (shared) is copied. */
    public Cell7(RowView row, int index, CellValue2 value, boolean shared) {
        this.row = row;
        this.sheet = row.sheet;
        this.index = index;
        this.value = shared ? new CellValue2(value) : value;
    }

    public int getRowIndex() {
        return row.row.lastIndex();
    }

    public int getRow() {
        return getRowIndex();
    }

    public int getColumn() {
        return value.kind;
    }

    public int getColumnIndex() {
        return getColumn();
    }

    public int getValueType() {
        return value.type;
    }

    public boolean isFormula() {
        return value.type == 5;
    }

    /** The formula tokens of a formula cell; null for any other cell. */
    public byte[] getFormulaData() {
        return isFormula() ? ((ByteValue) value.value).data : null;
    }

    public byte[] getFormulaBytes() {
        return getFormulaData();
    }

    /** Replaces the formula tokens of a formula cell, as getFormulaData reads them. */
    public void setFormulaData(byte[] data) {
        ((ByteValue) value.value).data = data;
    }

    /** The value's type, a formula cell's being the type of its result. */
    public int resultType() {
        return isFormula() ? ((ByteValue) value.value).kind : value.type;
    }

    public Object resultValue() {
        return isFormula() ? ((ByteValue) value.value).payload : value.value;
    }

    /** The number the cell holds: 0 for text, errors and empty cells, 1 or 0 for a boolean. */
    public double getNumber() {
        Object result = resultValue();
        switch (resultType()) {
            case 1:
                return result instanceof Number ? ((Number) result).doubleValue() : 0.0;
            case 2:
                return isTrue() ? 1.0 : 0.0;
            case 6:
                return CellValue2.decodeRk(((Integer) result).intValue());
            default:
                return 0.0;
        }
    }

    public int getIntValue() {
        return (int) getNumber();
    }

    public boolean isTrue() {
        return resultType() == 2 && Boolean.TRUE.equals(resultValue());
    }

    public String getStringValue() {
        return value.getText(value.value instanceof IntHolder, row.sheet.workbook.workbook.workbook.workbookState);
    }

    public String getText() {
        return getStringValue();
    }

    public String getValueText() {
        return getStringValue();
    }

    public boolean hasText() {
        String text = getStringValue();
        return text != null && text.length() != 0;
    }

    public Object getValue() {
        return resultValue();
    }

    /** The style index a cell at row and column takes: its own, else the row's, else the column's; -1 for none. */
    public static int styleIndexAt(WorksheetCells sheet, int row, int column) {
        return sheet.getCellStyleIndex(row, column);
    }

    public static int resolveRowIndex(WorksheetCells sheet, int row, int column) {
        return styleIndexAt(sheet, row, column);
    }

    /** The style of a stored cell value of the row: the value's own format, else the row's or column's style. */
    public static TableStyleElement styleAt(WorksheetCells sheet, int row, CellValue2 cell) {
        int style = cell.format >= 0 ? cell.format : styleIndexAt(sheet, row, cell.kind);
        return sheet.workbook.workbook.getStyleOrDefault(style);
    }

    /** The style of the cell at index of a row's store: its own, else the row's, else its column's. */
    public static TableStyleElement formatAt(WorksheetCells sheet, BitArray row, int index) {
        int style = row.styleIndexAt(index);
        if (style < 0 && (style = RowView.rowStyleIndex(row)) < 0) {
            style = sheet.getColumnStyleIndex(row.readInto(index, new CellValue2(), 7).kind);
        }
        return sheet.workbook.workbook.getStyleOrDefault(style);
    }

    /** Puts newValue in the cell (null clears it), keeping the cell's style. */
    public void putValue(Object newValue) {
        value.set(newValue, false);
        row.row.writeValue(index, value);
    }

    public void setValue(String text) {
        putValue(text);
    }

    /** Puts a value of the given type code in the cell, keeping the cell's style. */
    public void setValue(int type, Object newValue, boolean flag) {
        value.assign(type, newValue, flag);
        row.row.writeValue(index, value);
    }

    public void setStringValue(String text) {
        putValue(text);
    }

    /** Removes the cell's value; its style stays. */
    public void clear() {
        putValue(null);
    }

    /** The value's type as CellValue2.getTypeCode reports it (3 for an empty cell, 5 for text). */
    public int getType() {
        return value.getTypeCode();
    }

    /**
     * Ties the cell to the link that covers it: the link lists the cells that show it. The cell
     * keeps no link of its own (links are found by their areas), so null leaves nothing to clear.
     */
    public void setHyperlink(Hyperlink link) {
        if (link != null) {
            link.addCell(this);
        }
    }

    /** Gives the cell the style at index style of the book's style table. */
    public void setStyle(int style) {
        row.row.setStyle(index, style);
    }

    /** Gives the cell the style, registering it in the book's style table. */
    public void setStyle(TableStyleElement style) {
        setStyle(sheet.workbook.workbook.styleStore.registerStyle(style));
    }

    public void setFormat(TableStyleElement style) {
        setStyle(style);
    }

    /** Gives the cell its style with the sides (1, 2, 4, 8, 16, 32) that borders sets added. */
    public void applyBorder(TableStyleElement borders) {
        TableStyleElement style = new TableStyleElement(sheet.workbook.workbook);
        style.copyFrom(getFormat(), null);
        for (int side = 1; side <= 32; side <<= 1) {
            if (borders.hasBorder(side)) {
                TableStyleElement.StyleColor line = borders.getBorder(side);
                style.setBorder(side, line.lineStyle, line.type, line.value, line.tint);
            }
        }
        setStyle(style);
    }

    /** A copy of the cell's style, free to change without touching the cell. */
    public TableStyleElement copyStyle() {
        return getFormat();
    }

    public boolean isWrapText() {
        return getFormat().isWrapText();
    }

    public TableStyleElement getStyle() {
        return getFormat();
    }

    /**
     * The cell's format, as the sheet resolves it for the cell's row and column; the borders of the
     * neighbouring cells are not added (those come with the sheet's display format).
     */
    public TableStyleElement getFormat() {
        return sheet.getCellFormat(row, getRowIndex(), getColumn(), false);
    }

    public int getIndex() {
        return index;
    }

    public void setIntValue(int value) {
        putValue(value);
    }

    /**
     * Gives the cell src's text (src is a text cell): within one book the same pooled string, one
     * use more; from another book a string of this book's shared string pool.
     */
    public void copyStringFrom(Cell7 src, SheetMapper mapper) {
        Object text = src.value.value;
        if (text instanceof IntHolder && src.sheet.workbook.workbook == sheet.workbook.workbook) {
            ((IntHolder) text).refCount++;
            value.value = text;
        } else {
            SharedStringTable pool = (SharedStringTable) sheet.workbook.workbook.protectionPolicy;
            value.value = pool.addString(src.getStringValue());
        }
        value.type = 4;
        row.row.writeValue(index, value);
    }

    /**
     * Takes src's value and style (the row copy passes mode 1). A formula is moved to this cell by
     * mapper and joins this sheet's formula pool; text joins this book's string pool; a style of
     * another book is registered in this one.
     */
    public void copyFrom(Cell7 src, int mode, SheetMapper mapper) {
        CellValue2 from = src.value;
        WorksheetCollection sourceBook = src.sheet.workbook.workbook;
        WorksheetCollection targetBook = sheet.workbook.workbook;
        int style = from.format;
        if (from.type == 4) {
            copyStringFrom(src, mapper);
        } else {
            if (from.type == 5) {
                ByteValue formula = ((ByteValue) from.value).copyTo(getRowIndex(), getColumn(), sourceBook, targetBook, mapper);
                sheet.rowTable.add(formula);
                value.value = formula;
            } else {
                value.value = from.value;
            }
            value.type = from.type;
            row.row.writeValue(index, value);
        }
        if (sourceBook == targetBook || style < 0) {
            setStyle(style);
        } else {
            setStyle(sourceBook.getStyleOrDefault(style));
        }
    }

    /** Frees the cell's value from the store's read buffer: formulas give their result, shared text its string. */
    public void detach() {
        value = value.toDetached();
    }

    /** Takes a formula cell's formula out of the sheet's formula pool, before the cell is overwritten. */
    public void process() {
        if (value.type == 5) {
            sheet.rowTable.remove(((ByteValue) value.value).index);
        }
    }

    /**
     * A detached cell value (toDetached: no packed numbers, no formula wrapper, text as a String)
     * formatted by the book's number-format engine with the style's format, as the table export
     * formats a cell: no value gives an empty result, an error value its error text. The engine
     * works in the book's own settings, which carry the locale.
     */
    public static FormatResult formatValue(Object value, java.util.Locale locale, TableStyleElement style, WorksheetCells sheet) {
        FormatResult result;
        if (value == null) {
            result = new FormatResult();
        } else if (value instanceof Byte) {
            result = new FormatResult();
            result.setText(1, CellValue2.errorText(value));
        } else {
            int formatType = value instanceof Double ? 14 : value instanceof Integer ? 9 : value instanceof Boolean ? 3 : 18;
            Document engine = sheet.workbook.workbook.workbook.workbookState.engine;
            result = engine.getFormatter(style).resolve(engine.glyphStyle, formatType, value);
        }
        return result;
    }

    /**
     * The text a stored cell value shows under the style's number format, as the table export
     * writes it: "###" when the value does not fit the format.
     */
    public static String displayText(CellValue2 cell, TableStyleElement style, WorksheetCells sheet) {
        FormatResult result = formatValue(cell.toDetached().value, null, style, sheet);
        return result.error ? "###" : result.getText(0, true);
    }

    /** Gives the cell a value of its own, so later reads into the store's buffer leave it as it is. */
    public void release() {
        value = new CellValue2(value);
    }
}
