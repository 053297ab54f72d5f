package app.chart;

import app.crypto.ColumnNameUtil;

/**
 * The body of an OpenDocument spreadsheet: office:body and office:spreadsheet with one table per
 * sheet, its rows and cells (values, and formulas in the Excel syntax with their cached result).
 * The two outer elements stay open; WorkbookContext.finishBody closes them.
 */
public class BodyWriter {
    public Workbook workbook;

    public BodyWriter(Workbook workbook) {
        this.workbook = workbook;
    }

    public void write(XmlWriter writer) throws Exception {
        writer.startElement(null, "office:body");
        writer.startElement(null, "office:spreadsheet");
        WorksheetCollection sheets = this.workbook.sheets;
        for (int i = 0; i < sheets.getCount(); i++) {
            writeTable(writer, sheets.getSheet(i));
        }
    }

    /** Skipped rows and columns are written as repeated empty ones. */
    public void writeTable(XmlWriter writer, Worksheet sheet) throws Exception {
        writer.startElement(null, "table:table");
        writer.attribute("table:name", sheet.name);
        writer.attribute("table:style-name", sheet.isVisible() ? "ta1" : "ta2");
        writer.startElement(null, "table:table-column");
        writer.attribute("table:number-columns-repeated", Integer.toString(Math.max(1, sheet.cells.getMaxDataColumn() + 1)));
        writer.endElement();
        FormulaRenderer renderer = null;
        PartSource source = new RowCursor(sheet.cells);
        int nextRow = 0;
        BitArray row;
        while ((row = source.getLayout()) != null) {
            int rowIndex = row.lastIndex();
            if (rowIndex > nextRow) {
                writer.startElement(null, "table:table-row");
                writer.attribute("table:number-rows-repeated", Integer.toString(rowIndex - nextRow));
                writer.startElement(null, "table:table-cell");
                writer.endElement();
                writer.endElement();
            }
            nextRow = rowIndex + 1;
            writer.startElement(null, "table:table-row");
            int nextColumn = 0;
            CellValue2 cell;
            while ((cell = source.getTheme()) != null) {
                if (cell.type == 0) {
                    continue;
                }
                int column = cell.kind;
                if (column > nextColumn) {
                    writer.startElement(null, "table:table-cell");
                    writer.attribute("table:number-columns-repeated", Integer.toString(column - nextColumn));
                    writer.endElement();
                }
                nextColumn = column + 1;
                writer.startElement(null, "table:table-cell");
                int type = cell.type;
                Object value = cell.value;
                if (type == 5) {
                    ByteValue formula = (ByteValue) value;
                    if (renderer == null) {
                        renderer = new FormulaRenderer(sheet, 0, false);
                    }
                    String text = renderer.renderToString(formula.data, 0, -1);
                    writer.attribute("table:formula", "msoxl:" + (text.startsWith("=") ? text : "=" + text));
                    type = formula.kind;
                    value = formula.payload;
                }
                String text = null;
                switch (type) {
                    case 1:
                    case 6: {
                        double number = type == 1 ? ((Number) value).doubleValue() : CellValue2.decodeRk(((Integer) value).intValue());
                        text = ColumnNameUtil.formatDouble(number);
                        writer.attribute("office:value-type", "float");
                        writer.attribute("office:value", text);
                        break;
                    }
                    case 2:
                        text = Boolean.TRUE.equals(value) ? "TRUE" : "FALSE";
                        writer.attribute("office:value-type", "boolean");
                        writer.attribute("office:boolean-value", Boolean.TRUE.equals(value) ? "true" : "false");
                        break;
                    case 3:
                        text = CellValue2.errorText(((Number) value).byteValue());
                        break;
                    case 4:
                        text = value instanceof IntHolder ? ((IntHolder) value).text : (String) value;
                        writer.attribute("office:value-type", "string");
                        break;
                    default:
                        break;
                }
                if (text != null) {
                    writer.writeElement(null, "text:p", text);
                }
                writer.endElement();
            }
            if (nextColumn == 0) {
                writer.startElement(null, "table:table-cell");
                writer.endElement();
            }
            writer.endElement();
        }
        // a table holds at least one row
        if (nextRow == 0) {
            writer.startElement(null, "table:table-row");
            writer.startElement(null, "table:table-cell");
            writer.endElement();
            writer.endElement();
        }
        writer.endElement();
    }
}
