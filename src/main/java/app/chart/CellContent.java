/*
 * Holds one cell's raw bytes and position and derives from them a cell item, display text and the
 * pixel size of the cell or of the merged area covering it. Every method reaches the worksheet
 * through sheet.getContext(). findSpan supplies the row and column range that totalWidth and
 * totalHeight walk.
 */
package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;

/**
 * Content bound to one cell, located by row and col within the worksheet reached through
 * sheet.getContext().
 */
public class CellContent {
    public short column;
    public byte[] formula;
    /**
     * The owner through which the worksheet is reached; set only by the constructor and
     * dereferenced by every method once it gets past the null-data checks.
     */
    public ChildNodeList sheet;
    /**
     * Row and col are matched inclusively against merged-area bounds in findSpan and seed the
     * one-cell fallback span.
     */
    public int row;
    public short col;
    /**
     * Raw bytes decoded by toCell and getText; while null, both return null without touching
     * sheet.
     */
    public byte[] data;

    /**
     * Returns null when data is null; otherwise hands the raw bytes to ByteUtil.parseRange
     * with the worksheet's workbook and sheet position.
     */
    public CellItem toCell() {
        if (this.data == null) {
            return null;
        } else {
            Worksheet worksheet = this.sheet.getContext();
            return ByteUtil.parseRange(10, this, true, this.data, 0, -1, 0, 0, worksheet.workbook,
                    worksheet.index);
        }
    }

    /**
     * Adds getColumnWidthPixel for every column of the span from findSpan, both ends included, so
     * a lone cell gives its own column width; a merged area over columns 1 to 3 sums three widths.
     */
    public final int totalWidth() {
        CellRect rect = this.findSpan();
        int width = 0;
        WorksheetCells worksheetCells = this.sheet.getContext().cells;

        for (int column = rect.firstCol; column <= rect.lastCol; ++column) {
            width += worksheetCells.getColumnWidthPixel(column);
        }

        return width;
    }

    /**
     * Walks the span's rows the same way totalWidth walks its columns, adding
     * getRowOutlineLevelOf(row) for each row.
     */
    public final int totalHeight() {
        CellRect rect = this.findSpan();
        int height = 0;
        WorksheetCells worksheetCells = this.sheet.getContext().cells;

        for (int row = rect.firstRow; row <= rect.lastRow; ++row) {
            height += worksheetCells.getRowOutlineLevelOf(row);
        }

        return height;
    }

    /**
     * Returns the first merged area in list order whose inclusive bounds contain (row, col), or
     * else a new one-cell rect at (row, col); a cell at row 3, col 2 inside rows 2..4 and cols
     * 1..3 yields that area.
     */
    public final CellRect findSpan() {
        CellRect rect = null;
        WorksheetCells worksheetCells = this.sheet.getContext().cells;

        // A linear scan over all merged areas, repeated on each totalWidth or totalHeight call.
        for (int idx = 0; idx < worksheetCells.mergedAreas.getCount(); ++idx) {
            CellRect item = worksheetCells.mergedAreas.item(idx);
            boolean include = this.row >= item.firstRow && this.row <= item.lastRow && this.col >= item.firstCol
                    && this.col <= item.lastCol;
            if (include) {
                return item;
            }
        }

        rect = new CellRect();
        rect.lastRow = this.row;
        rect.firstRow = this.row;
        rect.firstCol = this.col;
        rect.lastCol = this.col;
        return rect;
    }

    /**
     * WorkbookConstants.newFormulaEngineFlag chooses between rendering with FormulaRenderer and
     * decoding through the workbook's page helper.
     */
    public String getText() {
        if (this.data == null) {
            return null;
        } else if (WorkbookConstants.newFormulaEngineFlag) {
            FormulaRenderer formulaParser = new FormulaRenderer(this.sheet.getContext(), 0, false);
            StringBuilder sb = new StringBuilder();
            formulaParser.renderBytes(this.data, 0, -1, sb);
            // A rendered result of length 0 or 1 gives null; longer ones go through
            // Calculations.substringBuilderFrom from offset 1.
            return sb.length() > 1 ? Calculations.substringBuilderFrom(sb, 1, 1, 1) : null;
        } else {
            return ByteUtil.toDisplayString(
                    this.sheet.getContext().workbook.getPageHelper().decodeFormula(-1, -1, this.data, 0, 0, false, false, -1));
        }
    }

    /**
     * Only sheet is set here, so toCell and getText return null until data is assigned.
     */
    public CellContent(ChildNodeList sheet) {
        this.sheet = sheet;
    }
}
