package app.chart;

import app.crypto.ColumnNameUtil;
import app.io2.ByteStream;

/**
 * Writes the workbook as an XML spreadsheet (format 15, the one the loader reads for the
 * office:spreadsheet namespace): a Worksheet with one Table per sheet, its rows and cells with
 * their values. Skipped rows and cells are left out and the next one carries its ss:Index.
 * Formula cells give their cached result.
 */
public class XmlSpreadsheetWriter implements PackageSink {
    public static final String SPREADSHEET_NS = "urn:schemas-microsoft-com:office:spreadsheet";

    public Workbook workbook;
    public ConfigState options;

    public XmlSpreadsheetWriter(Workbook workbook, ConfigState options) {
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
        XmlWriter writer = new XmlWriter(output, TextCodec.defaultCodec());
        writer.startDocument();
        writer.startElement(null, "Workbook");
        writer.attribute("xmlns", SPREADSHEET_NS);
        writer.attribute("xmlns:ss", SPREADSHEET_NS);
        WorksheetCollection sheets = this.workbook.sheets;
        for (int i = 0; i < sheets.getCount(); i++) {
            writeSheet(writer, sheets.getSheet(i));
        }
        writer.endElement();
        writer.endDocument();
        // Only flushes, so the stream stays open for the caller.
        writer.out.flush();
    }

    public void writeSheet(XmlWriter writer, Worksheet sheet) throws Exception {
        writer.startElement(null, "Worksheet");
        writer.attribute("ss:Name", sheet.name);
        writer.startElement(null, "Table");
        PartSource source = new RowCursor(sheet.cells);
        int nextRow = 0;
        BitArray row;
        while ((row = source.getLayout()) != null) {
            int rowIndex = row.lastIndex();
            boolean rowOpen = false;
            int nextColumn = 0;
            CellValue2 cell;
            while ((cell = source.getTheme()) != null) {
                String type = dataType(cell);
                if (type == null) {
                    continue;
                }
                if (!rowOpen) {
                    writer.startElement(null, "Row");
                    if (rowIndex != nextRow) {
                        writer.attribute("ss:Index", Integer.toString(rowIndex + 1));
                    }
                    rowOpen = true;
                }
                writer.startElement(null, "Cell");
                if (cell.kind != nextColumn) {
                    writer.attribute("ss:Index", Integer.toString(cell.kind + 1));
                }
                nextColumn = cell.kind + 1;
                writer.startElement(null, "Data");
                writer.attribute("ss:Type", type);
                String text = DelimitedTextWriter.valueText(cell);
                if ("Boolean".equals(type)) {
                    text = "TRUE".equals(text) ? "1" : "0";
                }
                writer.writeText(text);
                writer.endElement();
                writer.endElement();
            }
            if (rowOpen) {
                writer.endElement();
                nextRow = rowIndex + 1;
            }
        }
        writer.endElement();
        writer.endElement();
    }

    /** The ss:Type of a cell's value (of its cached result for a formula); null for none. */
    public static String dataType(CellValue2 cell) {
        int type = cell.type;
        if (type == 5) {
            type = ((ByteValue) cell.value).kind;
        }
        switch (type) {
            case 1:
            case 6:
                return "Number";
            case 2:
                return "Boolean";
            case 3:
                return "Error";
            case 4:
                return "String";
            default:
                return null;
        }
    }
}
