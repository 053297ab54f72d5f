package app.chart;

/**
 * Writes one sheet of the HTML export: its table (one row per stored row, empty rows and cells
 * kept in place, each cell with its style's class and its value, a formula's cached result, as
 * its number format shows it), its style rules and its worksheet
 * options block. The sheet is the workbook view's sheet at the given position, -1 for its only
 * sheet.
 */
public class SheetWriter4 {
    public Workbook2 workbook;
    public Worksheet sheet;
    /** The file the sheet is written to. */
    public String path;
    public SaveOptions options;

    public SheetWriter4(Workbook2 workbook, int sheetIndex, String path, SaveOptions options) {
        this.workbook = workbook;
        this.sheet = (Worksheet) workbook.worksheets.get(sheetIndex == -1 ? 0 : sheetIndex);
        this.path = path;
        this.options = options;
    }

    /** The body of the page: the sheet's cells as a table. */
    public void writeSheet(MarkupWriter writer, String boundary, String contentType, String charset, SaveOptions saveOptions) throws Exception {
        writer.writeLine("<body link=\"blue\" vlink=\"purple\">");
        writer.newLine();
        String tableId = workbook.settings.tableId;
        if (tableId == null || tableId.length() == 0) {
            writer.writeLine("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"border-collapse:collapse;table-layout:fixed\">");
        } else {
            writer.writeLine("<table id=\"" + HtmlText.escapeMarkup(tableId) + "\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"border-collapse:collapse;table-layout:fixed\">");
        }
        PartSource source = new RowCursor(sheet.cells);
        int nextRow = 0;
        BitArray row;
        while ((row = source.getLayout()) != null) {
            int rowIndex = row.lastIndex();
            for (; nextRow < rowIndex; nextRow++) {
                writer.writeLine(" <tr>");
                writer.writeLine(" </tr>");
            }
            writer.writeLine(" <tr>");
            int nextColumn = 0;
            CellValue2 cell;
            while ((cell = source.getTheme()) != null) {
                if (cell.type == 0) {
                    continue;
                }
                for (; nextColumn < cell.kind; nextColumn++) {
                    writer.writeLine("  <td></td>");
                }
                // the cell's style class (xl + its index, as StyleWriter names them) and its value
                // as its number format shows it
                int style = cell.format >= 0 ? cell.format : Cell7.styleIndexAt(sheet.cells, rowIndex, cell.kind);
                String text = Cell7.displayText(cell, Cell7.styleAt(sheet.cells, rowIndex, cell), sheet.cells);
                String classes = (style >= 0 ? "xl" + style : "") + (isNumber(cell) ? (style >= 0 ? " " : "") + "xlnum" : "");
                writer.writeLine("  <td" + (classes.length() > 0 ? " class=\"" + classes + "\"" : "") + ">" + HtmlText.escapeMarkup(text) + "</td>");
                nextColumn = cell.kind + 1;
            }
            writer.writeLine(" </tr>");
            nextRow = rowIndex + 1;
        }
        writer.writeLine("</table>");
        writer.newLine();
        writer.writeLine("</body>");
        writer.newLine();
    }

    /** The style rules of the sheet's table. */
    public void writeSheetStyle(MarkupWriter writer) throws Exception {
        writer.writeLine("td");
        writer.writeLine(" {padding-top:1px;");
        writer.writeLine(" padding-right:1px;");
        writer.writeLine(" padding-left:1px;");
        writer.writeLine(" vertical-align:bottom;");
        writer.writeLine(" white-space:nowrap;}");
        writer.writeLine(".xlnum");
        writer.writeLine(" {text-align:right;}");
    }

    /** Opens the sheet's worksheet options (inside its x:ExcelWorksheet entry). */
    public void writeSheetHeader(MarkupWriter writer) throws Exception {
        writer.writeLine("    <x:WorksheetOptions>");
        WorksheetCollection sheets = workbook.book.sheets;
        if (sheets.getSheet(sheets.getActiveIndex()) == sheet) {
            writer.writeLine("     <x:Selected/>");
        }
        if (!sheet.isVisible()) {
            writer.writeLine("     <x:Visible>SheetHidden</x:Visible>");
        }
    }

    /** Closes the sheet's worksheet options. */
    public void writeSheetFooter(MarkupWriter writer) throws Exception {
        writer.writeLine("     <x:ProtectContents>False</x:ProtectContents>");
        writer.writeLine("     <x:ProtectObjects>False</x:ProtectObjects>");
        writer.writeLine("     <x:ProtectScenarios>False</x:ProtectScenarios>");
        writer.writeLine("    </x:WorksheetOptions>");
    }

    public static boolean isNumber(CellValue2 cell) {
        int type = cell.type == 5 ? ((ByteValue) cell.value).kind : cell.type;
        return type == 1 || type == 6;
    }
}
