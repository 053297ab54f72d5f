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

    /** The cell's format, as the sheet resolves it for the cell's row and column. */
    public TableStyleElement getFormat() {
        return sheet.getCellFormat(row, getRowIndex(), getColumn(), true);
    }
}
