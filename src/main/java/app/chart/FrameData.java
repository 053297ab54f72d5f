package app.chart;

import xml.namespace.writer.XmlReader;

import java.util.HashMap;

import app.registry.AttributeNames;
import f.g.a.mc.draw.ByteUtil;

/**
 * Reads the layout of one ODS table in the pass that creates the sheets: column and row entries
 * with their widths, heights, visibility and outline levels, the header (print title) rows and
 * columns, and how many columns, rows and cells use each style. OdsSheetReader reuses one
 * instance for every table and resets the per-table state itself.
 */
public class FrameData {
    /**
     * Attribute and element names, matched by position: 0 to 2 are the table attributes, 3 to 10
     * its children, 11 to 13 the table-source attributes and the rest the column, row and cell
     * names read here.
     */
    public static final AttributeNames elementNames = new AttributeNames(
            "name", "style-name", "print-ranges", "table-source", "table-column", "table-column-group",
            "table-row", "table-row-group", "table-header-columns", "table-header-rows", "named-expressions",
            "href", "table-name", "filter-name",
            "number-columns-repeated", "number-rows-repeated", "visibility", "default-cell-style-name",
            "table-cell", "covered-table-cell", "display", "table-columns", "table-rows");

    /** Column and row counts a sheet can hold. */
    public static final int MAX_COLUMNS = 16384;
    public static final int MAX_ROWS = 1048576;

    public SheetContext2 context;
    public XmlReader reader;
    public Worksheet sheet;
    public int sheetIndex;
    public ColumnStyles sheetInfo;

    /** The last row and column holding a cell with content, -1 before any. */
    public int lastRow = -1;
    public int lastColumn = -1;
    public int titleRowStart = -1;
    public int titleRowEnd = -1;
    public int titleColumnStart = -1;
    public int titleColumnEnd = -1;

    /** Column style name to the number of columns using it. */
    public HashMap<String, Integer> columnStyleCounts = new HashMap<>();
    /** Row style name to the number of rows using it. */
    public HashMap<String, Integer> rowStyleCounts = new HashMap<>();
    /** The count a column or row style must pass before it sets the sheet default. */
    public int styleThreshold;
    /** How many columns the table declares before its last run of columns. */
    public int usedColumnCount;

    /** The next column and row index while reading. */
    public int columnIndex;
    public int rowIndex;
    /** The outline level of the groups being read. */
    public int columnLevel;
    public int rowLevel;

    /** The table the running indexes belong to. */
    private ColumnStyles table;

    public FrameData(SheetContext2 context) {
        this.context = context;
    }

    /** Restarts the running indexes when a new table's first child is read. */
    private void beginTable() {
        if (this.table != this.sheetInfo) {
            this.table = this.sheetInfo;
            this.columnIndex = 0;
            this.rowIndex = 0;
            this.columnLevel = 0;
            this.rowLevel = 0;
            this.usedColumnCount = 0;
        }
    }

    /**
     * A table-column element: its style sets the width of the columns it covers, its visibility
     * hides them, and its default cell style becomes a column style range. A run that reaches
     * the last sheet column only feeds the counts, because the sheet default covers it.
     */
    public void readColumns() throws Exception {
        this.beginTable();
        String styleName = null;
        String cellStyleName = null;
        String visibility = null;
        int repeat = 1;
        if (this.reader.hasAttributes()) {
            while (this.reader.nextAttribute()) {
                switch (elementNames.indexOf(this.reader.getLocalName())) {
                    case 1:
                        styleName = this.reader.getValue();
                        break;
                    case 14:
                        repeat = parseCount(this.reader.getValue());
                        break;
                    case 16:
                        visibility = this.reader.getValue();
                        break;
                    case 17:
                        cellStyleName = this.reader.getValue();
                        break;
                }
            }
            this.reader.moveToElement();
        }
        this.reader.skip();

        int start = this.columnIndex;
        if (start >= MAX_COLUMNS) {
            return;
        }
        if (start + repeat > MAX_COLUMNS) {
            repeat = MAX_COLUMNS - start;
        }
        this.columnIndex = start + repeat;
        // The columns before the latest run; once all are read, the last run is the tail that
        // the default width covers.
        this.usedColumnCount = start;
        if (styleName != null) {
            addCount(this.columnStyleCounts, styleName, Math.min(256, repeat));
        }

        if (cellStyleName != null) {
            ColumnSpan span = new ColumnSpan(start);
            span.count = repeat;
            span.style = this.context.getNameId(cellStyleName);
            this.sheetInfo.ranges.add(span);
        }

        boolean tail = this.columnIndex >= MAX_COLUMNS;
        ColumnStyle columnStyle = styleName == null ? null : (ColumnStyle) this.context.columnStyles.get(styleName);
        boolean hidden = "collapse".equals(visibility) || "filter".equals(visibility);
        for (int c = start; c < this.columnIndex; c++) {
            ConnectorShapeData column = new ConnectorShapeData();
            column.styleCounts = new HashMap();
            column.styleIndex = -1;
            // The column's default cell style until the table's end picks its most used one.
            column.styleName = cellStyleName;
            this.sheetInfo.columns.add(column);
            if (tail) {
                continue;
            }
            if (columnStyle != null) {
                this.sheet.cells.setColumnWidthInch(c, columnStyle.width / 72.0);
            }
            if (hidden || this.columnLevel > 0) {
                ColumnInfo info = this.sheet.cells.getColumns().get(c);
                if (hidden) {
                    info.setHidden(true);
                }
                if (this.columnLevel > 0) {
                    info.setOutlineLevel((byte) Math.min(7, this.columnLevel));
                }
            }
        }
        this.sheetInfo.count = this.sheetInfo.columns.size();
    }

    /** A table-column-group: its columns one outline level deeper. */
    public void readColumnGroup() throws Exception {
        this.beginTable();
        this.columnLevel++;
        try {
            this.readColumnChildren();
        } finally {
            this.columnLevel--;
        }
    }

    /** The header columns are the print title columns. */
    public void readHeaderColumns() throws Exception {
        this.beginTable();
        int start = this.columnIndex;
        this.readColumnChildren();
        if (this.columnIndex > start) {
            this.titleColumnStart = start;
            this.titleColumnEnd = this.columnIndex - 1;
        }
    }

    /**
     * A table-row element: its style sets the height, its visibility hides it, and each cell's
     * style (or the row's or column's default) is counted on its column. A run that reaches the
     * last sheet row, or a long run of empty rows, only feeds the counts.
     */
    public void readRows() throws Exception {
        this.beginTable();
        String styleName = null;
        String cellStyleName = null;
        String visibility = null;
        int repeat = 1;
        if (this.reader.hasAttributes()) {
            while (this.reader.nextAttribute()) {
                switch (elementNames.indexOf(this.reader.getLocalName())) {
                    case 1:
                        styleName = this.reader.getValue();
                        break;
                    case 15:
                        repeat = parseCount(this.reader.getValue());
                        break;
                    case 16:
                        visibility = this.reader.getValue();
                        break;
                    case 17:
                        cellStyleName = this.reader.getValue();
                        break;
                }
            }
            this.reader.moveToElement();
        }

        int start = this.rowIndex;
        if (start + repeat > MAX_ROWS) {
            repeat = Math.max(0, MAX_ROWS - start);
        }
        boolean hasContent = this.readCells(cellStyleName, repeat);
        this.rowIndex = start + repeat;
        if (repeat == 0) {
            return;
        }
        if (hasContent) {
            this.lastRow = this.rowIndex - 1;
        }
        if (styleName != null) {
            addCount(this.rowStyleCounts, styleName, repeat);
        }
        // A run reaching the last row, or a long run of empty rows, is left to the default row
        // height the table's end picks from the counts.
        if (this.rowIndex >= MAX_ROWS || (!hasContent && repeat > 256)) {
            return;
        }

        RowStyle rowStyle = styleName == null ? null : (RowStyle) this.context.rowStyles.get(styleName);
        boolean hidden = "collapse".equals(visibility) || "filter".equals(visibility);
        WorksheetCells cells = this.sheet.cells;
        for (int r = start; r < this.rowIndex; r++) {
            if (rowStyle != null && rowStyle.height > 0) {
                cells.setRowHeight(r, rowStyle.height / 20.0);
            }
            if (hidden) {
                cells.hideRow(r);
            }
            if (this.rowLevel > 0) {
                cells.cellData.rowFormat(r).setOutline(true);
            }
        }
    }

    /** A table-row-group: its rows one outline level deeper. */
    public void readRowGroup() throws Exception {
        this.beginTable();
        this.rowLevel++;
        try {
            this.readRowChildren();
        } finally {
            this.rowLevel--;
        }
    }

    /** The header rows are the print title rows. */
    public void readHeaderRows() throws Exception {
        this.beginTable();
        int start = this.rowIndex;
        this.readRowChildren();
        if (this.rowIndex > start) {
            this.titleRowStart = start;
            this.titleRowEnd = this.rowIndex - 1;
        }
    }

    private void readColumnChildren() throws Exception {
        if (this.reader.isEmptyElement()) {
            this.reader.skip();
            return;
        }
        this.reader.read();
        while (ByteUtil.nextElement(this.reader)) {
            switch (elementNames.indexOf(this.reader.getLocalName().toLowerCase())) {
                case 4:
                    this.readColumns();
                    break;
                case 5:
                    this.readColumnGroup();
                    break;
                case 8:
                    this.readHeaderColumns();
                    break;
                case 21:
                    this.readColumnChildren();
                    break;
                default:
                    this.reader.skip();
                    break;
            }
        }
    }

    private void readRowChildren() throws Exception {
        if (this.reader.isEmptyElement()) {
            this.reader.skip();
            return;
        }
        this.reader.read();
        while (ByteUtil.nextElement(this.reader)) {
            switch (elementNames.indexOf(this.reader.getLocalName().toLowerCase())) {
                case 6:
                    this.readRows();
                    break;
                case 7:
                    this.readRowGroup();
                    break;
                case 9:
                    this.readHeaderRows();
                    break;
                case 22:
                    this.readRowChildren();
                    break;
                default:
                    this.reader.skip();
                    break;
            }
        }
    }

    /**
     * Counts the style of each cell of the row on its column, rowRepeat times. Returns whether any
     * cell has content (a value type or child elements); the last such column is kept.
     */
    private boolean readCells(String rowCellStyle, int rowRepeat) throws Exception {
        boolean hasContent = false;
        if (this.reader.isEmptyElement()) {
            this.reader.skip();
            return false;
        }
        this.reader.read();
        int column = 0;
        while (ByteUtil.nextElement(this.reader)) {
            int tag = elementNames.indexOf(this.reader.getLocalName().toLowerCase());
            if (tag != 18 && tag != 19) {
                this.reader.skip();
                continue;
            }
            String styleName = null;
            int repeat = 1;
            boolean filled = false;
            if (this.reader.hasAttributes()) {
                while (this.reader.nextAttribute()) {
                    String name = this.reader.getLocalName();
                    switch (elementNames.indexOf(name)) {
                        case 1:
                            styleName = this.reader.getValue();
                            break;
                        case 14:
                            repeat = parseCount(this.reader.getValue());
                            break;
                        default:
                            if ("value-type".equals(name) || "formula".equals(name)) {
                                filled = true;
                            }
                            break;
                    }
                }
                this.reader.moveToElement();
            }
            if (!this.reader.isEmptyElement()) {
                filled = true;
            }
            this.reader.skip();

            if (styleName == null) {
                styleName = rowCellStyle;
            }
            int end = Math.min(column + repeat, this.sheetInfo.columns.size());
            if (rowRepeat > 0) {
                for (int c = column; c < end; c++) {
                    ConnectorShapeData entry = (ConnectorShapeData) this.sheetInfo.columns.get(c);
                    String name = styleName;
                    if (name == null) {
                        name = entry.styleName == null ? "Default" : entry.styleName;
                    }
                    if (entry.styleCounts != null) {
                        addCount(entry.styleCounts, name, rowRepeat);
                    }
                }
            }
            if (filled) {
                hasContent = true;
                this.lastColumn = Math.max(this.lastColumn, Math.min(column + repeat, MAX_COLUMNS) - 1);
            }
            column += repeat;
        }
        return hasContent;
    }

    private static void addCount(HashMap counts, String name, int count) {
        Object old = counts.get(name);
        counts.put(name, old == null ? count : (Integer) old + count);
    }

    /** A repeat attribute; missing, malformed or non-positive values count as 1. */
    private static int parseCount(String value) {
        try {
            int n = Integer.parseInt(value.trim());
            return n > 0 ? n : 1;
        } catch (RuntimeException ex) {
            return 1;
        }
    }
}
