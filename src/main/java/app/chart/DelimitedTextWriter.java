package app.chart;

import app.crypto.ColumnNameUtil;
import app.io2.ByteStream;

/**
 * Writes the active sheet as delimited text: format 1 separates the cells with commas, format 11
 * with tabs. One line per row from the first row on; skipped rows are empty lines and skipped
 * cells empty fields. Formula cells give their cached result. A field holding the separator, a
 * quote or a line break is quoted, its quotes doubled. The text is encoded in the workbook's
 * default codec.
 */
public class DelimitedTextWriter implements PackageSink {
    public Workbook workbook;
    public ConfigState options;

    public DelimitedTextWriter(Workbook workbook, ConfigState options) {
        this.workbook = workbook;
        this.options = options;
    }

    @Override
    public void finish() {
        this.workbook = null;
        this.options = null;
    }

    @Override
    public void dispose() {
        this.workbook = null;
        this.options = null;
    }

    @Override
    public void write(ByteStream output) throws Exception {
        char separator = this.options.count == 11 ? '\t' : ',';
        WorksheetCollection sheets = this.workbook.sheets;
        Worksheet sheet = sheets.getSheet(sheets.getActiveIndex());
        StringBuilder text = new StringBuilder();
        PartSource source = new RowCursor(sheet.cells);
        int nextRow = 0;
        BitArray row;
        while ((row = source.getLayout()) != null) {
            int rowIndex = row.lastIndex();
            for (; nextRow < rowIndex; nextRow++) {
                text.append("\r\n");
            }
            int nextColumn = 0;
            CellValue2 cell;
            while ((cell = source.getTheme()) != null) {
                if (cell.type == 0) {
                    continue;
                }
                for (; nextColumn < cell.kind; nextColumn++) {
                    text.append(separator);
                }
                String field = valueText(cell);
                if (field != null) {
                    text.append(quote(field, separator));
                }
            }
            text.append("\r\n");
            nextRow = rowIndex + 1;
        }
        TextCodec codec = this.workbook.workbookState.defaults;
        byte[] bytes = text.toString().getBytes(codec == null ? TextCodec.UTF8.charset : codec.charset);
        output.write(bytes, 0, bytes.length);
        output.flush();
    }

    /** The text of a cell's value (of its cached result for a formula); null for none. */
    public static String valueText(CellValue2 cell) {
        int type = cell.type;
        Object value = cell.value;
        if (type == 5) {
            ByteValue formula = (ByteValue) value;
            type = formula.kind;
            value = formula.payload;
        }
        switch (type) {
            case 1:
                return ColumnNameUtil.formatDouble(((Number) value).doubleValue());
            case 6:
                return ColumnNameUtil.formatDouble(CellValue2.decodeRk(((Integer) value).intValue()));
            case 2:
                return Boolean.TRUE.equals(value) ? "TRUE" : "FALSE";
            case 3:
                return CellValue2.errorText(((Number) value).byteValue());
            case 4:
                return value instanceof IntHolder ? ((IntHolder) value).text : (String) value;
            default:
                return null;
        }
    }

    public static String quote(String field, char separator) {
        if (field.indexOf(separator) < 0 && field.indexOf('"') < 0 && field.indexOf('\r') < 0 && field.indexOf('\n') < 0) {
            return field;
        }
        return "\"" + field.replace("\"", "\"\"") + "\"";
    }
}
