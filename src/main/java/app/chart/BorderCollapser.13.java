package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every apply method follows the same per-cell steps. It reads the cell's style, passes it to
 * mergeBorderId with the cell's current border ID, stores the result in borderIds, and writes the
 * interned style back to itemMatrix. borderIds is indexed [row][col] in step with itemMatrix, and
 * choices in step with cellMatrix.
 */
public class BorderCollapser {
    public WorksheetCollection context = null;
    public SheetState sheet;                      // 表格对象
    public WorksheetCells workbook;
    public Worksheet palette;
    public RecordGroup leftEdge;
    public RecordGroup colHeaders;
    public int rowCount = 0;  // 表格范围内的行数量
    public int columnCount = 0; // 表格范围内的列数量
    public int[][] borderIds = null; // 记录每个单元格的边框类型ID
    public int[][] choices = null;
    /**
     * Keys are row offsets from the first data row. Values are label strings compared by prefix.
     */
    public HashMap rowLabels = new HashMap<>(); // 记录行字段标题值
    public ArrayList pending = new ArrayList<>();
    public HashMap columnLabels = new HashMap<>(); // 记录列字段标题值
    public int layoutMode = 0; // 行字段布局方式：紧凑式0，大纲式1，表格式2
    public boolean dirty;
    public int colSpan = 0;
    public int rowLevels = 0; // 行字段数量
    public int columnLevels = 0; // 列字段数量
    public int subtotalSpan = 0;
    public int extraRowCount = 0;
    public boolean drawEnabled = false;
    public ArrayList pending2;
    public ArrayList columnSpans;
    public ArrayList cellList;
    public ArrayList columnIndexes;
    public RowFilter formats;

    public final void applySubtotalColumns(TableStyleElement badSubTotal, TableStyleElement paddedCellStyle, TableStyleElement thinCellStyle) {
        if (this.sheet.isPasswordProtected()) {
            if (columnLevels > 0) {
                int startCol = this.sheet.lastRow - this.sheet.startCol;
                int col;
                for (col = startCol; col < this.columnCount; col = col + 1) {
                    String str = (String) Calculations.lookupDiffKey(col, startCol, columnLabels);
                    int level;
                    if (str != null && str.startsWith("columnsubtotal")) {
                        level = ByteUtil.parseLevel(str.substring(14));
                        Object[] ss = selectTotalStyle(level, new TableStyleElement[]{badSubTotal, paddedCellStyle, thinCellStyle});
                        TableStyleElement s = (TableStyleElement) ss[0];
                        int index = (Integer) ss[1];
                        if (s != null) {
                            int lastIdx = this.sheet.firstRow - 1 - this.sheet.startRow;
                            // The subtotal column is styled from its own level row down to the
                            // last header row. setCellPosition marks the top and bottom of that
                            // span.
                            for (int j = level; j <= lastIdx; j = j + 1) {
                                BorderFlags f = new BorderFlags();
                                setCellPosition(f, j, level, lastIdx);
                                f.showLeft = true;
                                f.showRight = true;
                                TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[j][col]);
                                this.borderIds[j][col] = BinarySearchUtil.mergeBorderId(cellStyle, s, f, index, this.borderIds[j][col]);
                                this.sheet.itemMatrix[j][col] = this.sheet.drillInfo.internStyle(cellStyle);
                            }
                        }
                    }
                }
                // The run end is trimmed only under isCompactRows. Layout 2 drops subtotalSpan
                // columns, and only when there is more than one column field. Every other layout
                // drops just the last column.
                int lastIdx = this.sheet.firstRow - 1 - this.sheet.startRow;
                int endCol = this.columnCount - 1;
                if (this.sheet.isCompactRows()) {
                    if (layoutMode == 2) {
                        if (columnLevels > 1) {
                            endCol = endCol - this.subtotalSpan;
                        }
                    } else {
                        endCol--;
                    }
                }
                // Header rows start at 1. The row index also serves as the level passed to
                // selectTotalStyle.
                for (int row = 1; row <= lastIdx; row = row + 1) {
                    Object[] objs = selectTotalStyle(row, new TableStyleElement[]{badSubTotal, paddedCellStyle, thinCellStyle});
                    TableStyleElement s = (TableStyleElement) objs[0];
                    int index = (Integer) objs[1];
                    if (s != null) {
                        // Each run of columns between subtotal columns gets its own start and end edges
                        int begin = -1;
                        boolean skipNext = false;
                        int k = startCol;
                        int savedBegin = k;
                        int tempEnd = endCol;
                        for (; k <= endCol; k++) {
                            if (skipNext) {
                                skipNext = false;
                            } else {
                                int nextBegin;
                                // While begin is -1, the run start is restored from savedBegin, so
                                // one start value carries across iterations until a break sets a
                                // new one.
                                if (begin != -1) {
                                    nextBegin = -1;
                                    tempEnd = endCol;
                                } else {
                                    nextBegin = begin;
                                    begin = savedBegin;
                                }
                                String str = (String) Calculations.lookupDiffKey(k, startCol, columnLabels);
                                // The suffix after the 14-character "columnsubtotal" prefix is
                                // parsed as the subtotal level.
                                if (str != null && str.startsWith("columnsubtotal") && ByteUtil.parseLevel(str.substring(14)) <= row) {
                                    savedBegin = begin;
                                    begin = k + 1;
                                } else {
                                    // Look one column ahead. If the next column breaks the run,
                                    // this cell closes it (tempEnd = k), the next column is
                                    // skipped, and the next run opens two columns on (k + 2).
                                    if (k < endCol) {
                                        str = (String) this.columnLabels.get(k + 1 - startCol);
                                        if (str != null && str.startsWith("columnsubtotal") && ByteUtil.parseLevel(str.substring(14)) <= row) {
                                            nextBegin = k + 1 + 1;
                                            skipNext = true;
                                            tempEnd = k;
                                        }
                                    }
                                    BorderFlags f = new BorderFlags();
                                    setEdgeFlags(f, k, begin, tempEnd);
                                    f.atStart = true;
                                    f.atEnd = true;
                                    TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][k]);
                                    this.borderIds[row][k] = BinarySearchUtil.mergeBorderId(cellStyle, s, f, index, this.borderIds[row][k]);
                                    this.sheet.itemMatrix[row][k] = this.sheet.drillInfo.internStyle(cellStyle);
                                    // begin becomes -1 when the run goes on, or the next run's
                                    // start after a break. savedBegin keeps the current start for
                                    // the next iteration.
                                    savedBegin = begin;
                                    begin = nextBegin;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a level to a style slot and an index. Levels 0, 1 and 2 use slots 0, 1 and 2 with
     * indexes 25, 26 and 27. Higher levels alternate: odd levels use slot 1 with 26, even levels
     * use slot 2 with 27. For example, level 3 gives (styles[1], 26) and level 4 gives (styles[2],
     * 27). The array must hold at least three entries.
     */
    public final Object[] pickAggregate(int level, TableStyleElement[] styles) {
        TableStyleElement cellFormat;
        int  fillIndex = 27;
        if (level == 0) {
            cellFormat = styles[0];
            fillIndex = 25;
        } else if (level == 1) {
            cellFormat = styles[1];
            fillIndex = 26;
        } else if (level == 2) {
            cellFormat = styles[2];
        } else if (level % 2 == 1) {
            cellFormat = styles[1];
            fillIndex = 26;
        } else {
            cellFormat = styles[2];
        }
        return new Object[]{cellFormat, fillIndex};
    }

    /**
     * Each side maps to a single bit. The order is not monotonic: side 4 gives 256 while sides 5–8
     * give 16–128. Any side outside 1..12, including 0, gives 1.
     */
    public final int toFlagBit(int side) {
        switch (side) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 8;
            case 4:
                return 256;
            case 5:
                return 16;
            case 6:
                return 32;
            case 7:
                return 64;
            case 8:
                return 128;
            case 9:
                return 512;
            case 10:
                return 1024;
            case 11:
                return 2048;
            case 12:
                return 4096;
            default:
                return 1;
        }
    }

    /**
     * Columns labelled "columnsubtitle" are styled from startRow to the last row.
     */
    public final void applyColumnSubtitles(TableStyleElement cellFormat) {
        int startCol = this.sheet.lastRow - this.sheet.startCol;
        int startRow = this.sheet.firstRow - this.sheet.startRow;
        for (int col = startCol; col < this.columnCount; col++) {
            String lab = (String) Calculations.lookupDiffKey(col, startCol, columnLabels);
            if (lab != null && lab.startsWith("columnsubtitle")) {
                for (int row = startRow; row < this.rowCount; row++) {
                    BorderFlags f = new BorderFlags();
                    TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                    this.borderIds[row][col] = BinarySearchUtil.mergeBorderId(cellStyle, cellFormat, f, 50, this.borderIds[row][col]);
                    this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.internStyle(cellStyle);
                }
            }
        }
    }

    /**
     * Returns the position of index inside the row (lx 1) or column (lx 2) order for the given
     * kind. With any other lx, or no order table, index is returned unchanged. The result is -1
     * when index is not found or is not below the order length. For example, order {3,0,1,2} gives
     * 1 for index 0, and order {5,0} gives -1 for index 5.
     */
    public final int findIndex(int index, int lx, int kind) {
        int[] order = null;
        if (lx == 1 && formats.rowOrders != null) {
            order = formats.rowOrders[kind];
        } else if (lx == 2 && formats.colOrders != null) {
            order = formats.colOrders[kind];
        }
        if (order == null) {
            return index;
        }
        if (index < order.length) {
            for (int i = 0; i < order.length; i = i + 1) {
                if (order[i] == index) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A null label counts as an ordinary row. Only rows starting with "rowsubtotal", or equal to
     * "grandtotalrow", are left out.
     */
    public final void applyRowSubtotals(TableStyleElement cellFormat) {
        int startCol = this.sheet.lastRow - this.sheet.startCol;
        int startRow = this.sheet.firstRow - this.sheet.startRow;
        int col = startCol;
        while (col < this.columnCount) {
            int row = startRow;
            while (row < this.rowCount) {
                String lab = (String) Calculations.lookupDiffKey(row, startRow, rowLabels);
                if (!(lab != null && (lab.startsWith("rowsubtotal") || "grandtotalrow".equals(lab)))) {
                    BorderFlags f = new BorderFlags();
                    TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                    this.borderIds[row][col] = BinarySearchUtil.mergeBorderId(cellStyle, cellFormat, f, 50, this.borderIds[row][col]);
                    this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.internStyle(cellStyle);
                }
                row++;
            }
            col++;
        }
    }

    /**
     * Only row 0 is styled, with the edges spanning startCol to the last column.
     */
    public final void applyTopRowStyle(TableStyleElement cellFormat) {
        if (columnLevels > 0) {
            int startCol = this.sheet.lastRow - this.sheet.startCol;
            for (int col = startCol; col < this.columnCount; col = col + 1) {
                BorderFlags f = new BorderFlags();
                setEdgeFlags(f, col, startCol, this.columnCount - 1);
                f.atStart = true;
                f.atEnd = true;
                TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[0][col]);
                this.borderIds[0][col] = BinarySearchUtil.mergeBorderId(cellStyle, cellFormat, f, 22, this.borderIds[0][col]);
                this.sheet.itemMatrix[0][col] = this.sheet.drillInfo.internStyle(cellStyle);
            }
        }
    }

    public final void applyBottomRowStyle(TableStyleElement cellFormat) {
        if (columnLevels > 0) {
            int startCol = this.sheet.lastRow - this.sheet.startCol;
            int lastIdx = this.sheet.firstRow - 1 - this.sheet.startRow;
            for (int row = 0; row <= lastIdx; row = row + 1) {
                for (int col = startCol; col < this.columnCount; col = col + 1) {
                    BorderFlags f = new BorderFlags();
                    setEdgeFlags(f, col, startCol, this.columnCount - 1);
                    f.atStart = true;
                    f.atEnd = true;
                    TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                    this.borderIds[row][col] = BinarySearchUtil.mergeBorderId(cellStyle, cellFormat, f, 22, this.borderIds[lastIdx][col]);
                    this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.internStyle(cellStyle);
                }
            }
        }
    }

    /**
     * Must run, with formats set, before any apply method, since they read sheet, the level counts
     * and layoutMode from these fields. It does not fill rowCount, columnCount, borderIds, choices
     * or drawEnabled.
     */
    public void copySettings() {
        this.sheet = this.formats.sheet;
        this.leftEdge = this.formats.rowRoot;
        this.colHeaders = this.formats.colRoot;
        this.workbook = this.formats.view;
        this.palette = this.formats.workbook;
        this.context = this.formats.engine;
        this.colSpan = this.formats.focusIndex;
        this.layoutMode = this.formats.mode;
        this.dirty = this.formats.empty;
        this.pending2 = this.formats.rowAll;
        this.columnSpans = this.formats.colAll;
        this.rowLevels = this.formats.rowCount;
        this.columnLevels = this.formats.colCount;
        this.subtotalSpan = this.formats.visibleCount;
        this.extraRowCount = this.formats.cellCount;
        this.cellList = this.formats.rowRefs;
        this.columnIndexes = this.formats.colRefs;
    }

    public final void applyColumnTotals(TableStyleElement cellFormat) {
        if (this.rowLevels > 0) {
            int endCol = (this.sheet.lastRow - 1) - this.sheet.startCol;
            int endRow = (this.sheet.firstRow - 1) - this.sheet.startRow;
            if (endRow < 0) {
                return;
            }
            for (int row = 0; row <= endRow; row++) {
                for (int col = 0; col <= endCol; col++) {
                    BorderFlags f = new BorderFlags();
                    setEdgeFlags(f, col, 0, endCol);
                    f.atStart = true;
                    f.atEnd = true;
                    TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                    this.borderIds[row][col] = BinarySearchUtil.mergeBorderId(cellStyle, cellFormat, f, 22, this.borderIds[endRow][col]);
                    this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.internStyle(cellStyle);
                }
            }
        }
    }

    /**
     * Styles only the left side of column curCol from curRow down. Unless ext is set, auto-refresh
     * trims the end the same way as applyRowSubtitles. If curRow is already past the end, nothing
     * changes.
     */
    public final void fillColumn(TableStyleElement cellFormat, int curRow, int curCol, boolean ext) {
        int endRow = this.rowCount - 1;
        if (!ext && this.sheet.isAutoRefresh()) {
            if (layoutMode == 1) {
                if (this.rowLevels > 1) {
                    endRow -= this.subtotalSpan;
                }
            } else {
                endRow--;
            }
        }
        while (curRow <= endRow) {
            BorderFlags f = new BorderFlags();
            f.showLeft = true;
            TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[curRow][curCol]);
            this.borderIds[curRow][curCol] = BinarySearchUtil.mergeBorderId(cellStyle, cellFormat, f, 50, this.borderIds[curRow][curCol]);
            this.sheet.itemMatrix[curRow][curCol] = this.sheet.drillInfo.internStyle(cellStyle);
            curRow++;
        }
    }

    /**
     * Only rows labelled "rowsubtitle" whose first '+'-separated part is 1 are styled. A label
     * with a single part, whose row offset is not in pending, spans columns 0 through the last
     * row-field column. Any other label styles column 0 only.
     */
    public final void applyRowSubtitles(TableStyleElement cellFormat) {
        if (this.rowLevels > 1) {
            int startRow = this.sheet.firstRow - this.sheet.startRow;
            int endRow = this.rowCount - 1;
            if (this.sheet.isAutoRefresh()) {
                if (layoutMode == 1) {
                    if (this.rowLevels > 1) {
                        endRow -= this.subtotalSpan;
                    }
                } else {
                    endRow--;
                }
            }
            // Row labels are keyed by the offset from startRow, not by the absolute row.
            for (int row = startRow; row <= endRow; row++) {
                String lab = (String) this.rowLabels.get(row - startRow);
                if (lab != null && lab.startsWith("rowsubtitle")) {
                    int[] parts = parseIntArray(StringUtil.split(lab.substring(11), '+'));
                    if (parts != null && parts.length != 0 && parts[0] == 1) {
                        BorderFlags f = new BorderFlags();
                        f.atEnd = true;
                        f.showLeft = true;
                        f.showRight = true;
                        f.atStart = true;
                        int endCol = 0;
                        if (parts.length == 1 && !this.pending.contains(row - startRow)) {
                            endCol = (this.sheet.lastRow - 1) - this.sheet.startCol;
                        }
                        for (int col = 0; col <= endCol; col++) {
                            TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                            this.borderIds[row][col] = BinarySearchUtil.mergeBorderId(cellStyle, cellFormat, f, 50, this.borderIds[row][col]);
                            this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.internStyle(cellStyle);
                        }
                    }
                }
            }
        }
    }

    public final void applyNestedColumnSubtotals(TableStyleElement badSubTotal, TableStyleElement paddedCellStyle, TableStyleElement thinCellStyle) {
        if (columnLevels > 1) {
            int startCol = this.sheet.lastRow - this.sheet.startCol;
            for (int col = startCol; col < this.columnCount; col = col + 1) {
                String str = (String) Calculations.lookupDiffKey(col, startCol, columnLabels);
                if (str != null && str.startsWith("columnsubtotal")) {
                    int level = ByteUtil.parseLevel(str.substring(14));
                    Object[] ss = selectLevelStyle(level, new TableStyleElement[]{badSubTotal, paddedCellStyle, thinCellStyle});
                    TableStyleElement s = (TableStyleElement) ss[0];
                    int index = (Integer) ss[1];
                    if (s != null) {
                        int j;
                        for (j = level; j < this.rowCount; j++) {
                            BorderFlags f = new BorderFlags();
                            setCellPosition(f, j, level, this.rowCount - 1);
                            f.showLeft = true;
                            f.showRight = true;
                            TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[j][col]);
                            this.borderIds[j][col] = BinarySearchUtil.mergeBorderId(cellStyle, s, f, index, this.borderIds[j][col]);
                            this.sheet.itemMatrix[j][col] = this.sheet.drillInfo.internStyle(cellStyle);
                        }
                    }
                }
            }
        }
    }

    /**
     * The single row styled is row columnLevels, or row 0 when there are no column fields.
     * Subtotal and grand-total columns are left out, and columns with no label are included.
     */
    public final void applyColumnSubtotalRow(TableStyleElement cellFormat) {
        int startCol = this.sheet.lastRow - this.sheet.startCol;
        int rowIndex = columnLevels > 0 ? columnLevels : 0;
        int col = startCol;
        while (col < this.columnCount) {
            String lab = (String) Calculations.lookupDiffKey(col, startCol, columnLabels);
            if (lab == null || !(lab.startsWith("columnsubtotal") || lab.startsWith("grandtotalcolumn"))) {
                BorderFlags f = new BorderFlags();
                TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[rowIndex][col]);
                this.borderIds[rowIndex][col] = BinarySearchUtil.mergeBorderId(cellStyle, cellFormat, f, 24, this.borderIds[rowIndex][col]);
                this.sheet.itemMatrix[rowIndex][col] = this.sheet.drillInfo.internStyle(cellStyle);
            }
            col++;
        }
    }

    /**
     * detail picks the column kind: false matches "grandtotalcolumn", true matches
     * "columnsubtotal". Row 0 is never touched; rows 1 through the last header row get side
     * borders.
     */
    public final void applyColumnTotal(TableStyleElement cellFormat, boolean detail) {
        int endRow = (this.sheet.firstRow - 1) - this.sheet.startRow;
        int startCol = this.sheet.lastRow - this.sheet.startCol;
        String str;
        for (int col = startCol; col < this.columnCount; col++) {
            str = (String) Calculations.lookupDiffKey(col, startCol, columnLabels);
            if (str != null && str.startsWith(!detail ? "grandtotalcolumn" : "columnsubtotal")) {
                for (int row = 1; row <= endRow; row++) {
                    BorderFlags f = new BorderFlags();
                    setCellPosition(f, row, 1, endRow);
                    f.showLeft = true;
                    f.showRight = true;
                    TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                    this.borderIds[row][col] = BinarySearchUtil.mergeBorderId(cellStyle, cellFormat, f, 50, this.borderIds[row][col]);
                    this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.internStyle(cellStyle);
                }
            }
        }
    }

    /**
     * When drawEnabled, the two-column cellMatrix block of extraRowCount rows is merged into
     * choices first. The whole itemMatrix is then treated as one box with edges at its outer rows
     * and columns.
     */
    public final void applyAllStyles(TableStyleElement cellFormat) {
        int row;
        int col;
        BorderFlags f;
        TableStyleElement cellStyle;
        if (this.drawEnabled) {
            for (row = 0; row < this.extraRowCount; row++) {
                for (col = 0; col < 2; col++) {
                    f = new BorderFlags();
                    setCellPosition(f, row, 0, this.extraRowCount - 1);
                    setEdgeFlags(f, col, 0, 1);
                    cellStyle = getCellStyle(this.sheet.cellMatrix[row][col]);
                    this.choices[row][col] = BinarySearchUtil.mergeBorderId(cellStyle, cellFormat, f, 0, this.choices[row][col]);
                    this.sheet.cellMatrix[row][col] = this.sheet.drillInfo.internStyle(cellStyle);
                }
            }
        }
        for (row = 0; row < this.rowCount; row++) {
            for (col = 0; col < this.columnCount; col++) {
                f = new BorderFlags();
                setCellPosition(f, row, 0, this.rowCount - 1);
                setEdgeFlags(f, col, 0, this.columnCount - 1);
                cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                this.borderIds[row][col] = BinarySearchUtil.mergeBorderId(cellStyle, cellFormat, f, 0, this.borderIds[row][col]);
                this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.internStyle(cellStyle);
            }
        }
    }

    /**
     * Always leaves exactly one of atStart/notAtStart and one of atEnd/notAtEnd set. A one-cell
     * span (index == begin == end) gets both atStart and atEnd.
     */
    public final void setCellPosition(BorderFlags f, int index, int begin, int end) {
        f.atStart = false;
        f.atEnd = false;
        f.notAtStart = false;
        f.notAtEnd = false;
        if (index == begin) {
            f.atStart = true;
            if (index == end) {
                f.atEnd = true;
            } else {
                f.notAtEnd = true;
            }
        } else {
            if (index == end) {
                f.atEnd = true;
            } else {
                f.notAtEnd = true;
            }
            f.notAtStart = true;
        }
    }

    /**
     * Applies only when isHidden is true and there is at least one row or column field. It covers
     * every row across columns 0 through the last row-field column.
     */
    public final void applyCornerStyle(TableStyleElement cellFormat) {
        if (this.sheet.isHidden() && (rowLevels > 0 || columnLevels > 0)) {
            int endCol = (this.sheet.lastRow - 1) - this.sheet.startCol;
            for (int row = 0; row < this.rowCount; row = row + 1) {
                for (int col = 0; col <= endCol; col = col + 1) {
                    BorderFlags f = new BorderFlags();
                    setCellPosition(f, row, 0, this.rowCount - 1);
                    setEdgeFlags(f, col, 0, endCol);
                    TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                    this.borderIds[row][col] = BinarySearchUtil.mergeBorderId(cellStyle, cellFormat, f, 8, this.borderIds[row][col]);
                    this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.internStyle(cellStyle);
                }
            }
        }
    }

    /**
     * Covers the header rows 0 through firstRow - 1 - startRow across all columns. When that bound
     * is negative, nothing is styled.
     */
    public final void applyAllRowsStyle(TableStyleElement cellFormat) {
        if (this.sheet.isPasswordProtected()) {
            int endRow = (this.sheet.firstRow - 1) - this.sheet.startRow;
            for (int row = 0; row <= endRow; row++) {
                for (int col = 0; col < this.columnCount; col++) {
                    BorderFlags f = new BorderFlags();
                    setCellPosition(f, row, 0, endRow);
                    setEdgeFlags(f, col, 0, this.columnCount - 1);
                    TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                    this.borderIds[row][col] = BinarySearchUtil.mergeBorderId(cellStyle, cellFormat, f, 9, this.borderIds[row][col]);
                    this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.internStyle(cellStyle);
                }
            }
        }
    }
}
