package app.chart;

import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Applies border, fill and font styles to the areas of a pivot table layout. borderIds and
 * sheet.itemMatrix are both indexed [row][column], must cover every column below columnCount, and
 * need as many rows as the column levels reach (up to row 3).
 */
public class BorderCollapser {
    public WorksheetCollection context = null;
    public PivotTable sheet;
    public int columnCount = 0;
    public int[][] borderIds = null;
    public HashMap rowLabels = new HashMap();
    public ArrayList pending = new ArrayList();
    public HashMap columnLabels = new HashMap();
    public int layoutMode = 0;
    public int columnLevels = 0;
    public Worksheet palette;
    public boolean dirty;
    public WorksheetCells workbook;

    /**
     * Builds one TableStyleElement per layout area and passes it to the matching apply step. It
     * ends with per-cell passes over the column headers, which read each cell's current style and
     * so build on what the earlier steps left.
     */
    public final void styleBodyRows() {
        TableStyleElement inner = new TableStyleElement(this.context);
        inner.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
        inner.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        inner.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        inner.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        applyRowFormats(inner);
        applyGridLines(inner);
        TableStyleElement base = new TableStyleElement(this.context);
        base.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        applyAllRowsStyle(base);
        TableStyleElement merged = new TableStyleElement(this.context);
        merged.getFont().setBold(true);
        applyBodyStyle(merged);
        TableStyleElement mutation = new TableStyleElement(this.context);
        mutation.setBorder(4, "thin", 2, CellsCalculations.setFlagReturnNone(mutation, true).argb, 0.0d);
        mutation.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        mutation.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        applyColumnTotals(mutation);
        TableStyleElement overlay = new TableStyleElement(this.context);
        overlay.setBorder(0, "thin", 2, CellsCalculations.setFlagReturnNone(overlay, true).argb, 0.0d);
        applyTopRowStyle(overlay);
        // First column visited by the subtitle loop. Example: lastRow 6 and startCol 2 give 4, so
        // columns 4 to columnCount - 1 are visited. If the result is columnCount or more, the loop
        // body never runs.
        int nestedLevel = this.sheet.lastRow - this.sheet.startCol;
        // With fewer than two column levels the grey subtitle fill is skipped entirely. Even then,
        // only labels whose first field is 1 touch row 1.
        if (this.columnLevels >= 2) {
            TableStyleElement columnOverlay = new TableStyleElement(this.context);
            columnOverlay.setFillPattern(1);
            columnOverlay.setFillColor(Color2.fromRgb(192, 192, 192));
            for (int col = nestedLevel; col < this.columnCount; col++) {
                String label = (String) Calculations.lookupDiffKey(col, nestedLevel, this.columnLabels);
                if (label != null && label.startsWith("columnsubtitle")) {
                    int[] parts = CellsCalculations.splitSubstringArray(label, 14, '+', this);
                    if (parts[0] == 1) {
                        BorderFlags flags = new BorderFlags();
                        TableStyleElement source = getCellStyle(this.sheet.itemMatrix[1][col]);
                        // The merge result is stored back into borderIds, and the same cell is
                        // registered again in itemMatrix on the next line. Both arrays are indexed
                        // [row][column] and must be updated together for each merged cell.
                        this.borderIds[1][col] = BinarySearchUtil.mergeStyle(source, columnOverlay, flags, 22, this.borderIds[1][col]);
                        this.sheet.itemMatrix[1][col] = this.sheet.drillInfo.addStyle(source);
                    }
                }
            }
        }
        TableStyleElement verticalStyle = new TableStyleElement(this.context);
        verticalStyle.getFont().setBold(true);
        verticalStyle.setRotation(90);
        verticalStyle.setAlignment(7);
        verticalStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
        verticalStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        verticalStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        verticalStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        TableStyleElement vertical = new TableStyleElement(this.context);
        vertical.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(vertical, true).argb, 0.0d);
        vertical.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        vertical.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        vertical.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        // vertical fills both the second and the third slot, so those two areas share one element.
        applyColumnSubtotalRowsPlaceholder(verticalStyle, vertical, vertical);
        TableStyleElement merged2 = new TableStyleElement(this.context);
        merged2.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
        merged2.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        applyColumnSubtotalBorder(merged2);
        TableStyleElement mutation2 = new TableStyleElement(this.context);
        mutation2.setAlignment(1);
        applyColumnSubtotalRow(mutation2);
        TableStyleElement style = new TableStyleElement(this.context);
        style.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
        style.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        // One element fills all three slots, so any change to style reaches all three areas.
        applyNestedColumnSubtotals(style, style, style);
        // Example: firstRow 5 and startRow 2 give bodyTop 3. bodyLeft is the same value as
        // nestedLevel above.
        int bodyTop = this.sheet.firstRow - this.sheet.startRow;
        int bodyLeft = this.sheet.lastRow - this.sheet.startCol;
        TableStyleElement leftBorder = new TableStyleElement(this.context);
        leftBorder.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
        // The same left border goes on column bodyLeft and on column 0, both with bodyTop as the
        // row argument.
        fillColumn(leftBorder, bodyTop, bodyLeft, true);
        fillColumn(leftBorder, bodyTop, 0, true);
        TableStyleElement subtotalHeader = new TableStyleElement(this.context);
        CellsCalculations.setFlagAndGet(subtotalHeader, true).setColor(Color2.white());
        subtotalHeader.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        subtotalHeader.setBorder(8, "none", 2, Color2.black().argb, 0.0d);
        subtotalHeader.setFillPattern(1);
        subtotalHeader.setFillColor(Color2.fromRgb(51, 51, 51));
        TableStyleElement rightBorder = new TableStyleElement(this.context);
        rightBorder.setBorder(4, "thin", 2, CellsCalculations.setFlagReturnNone(rightBorder, true).argb, 0.0d);
        rightBorder.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        rightBorder.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        TableStyleElement bottomOnly = new TableStyleElement(this.context);
        bottomOnly.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        bottomOnly.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        bottomOnly.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        applySubtotalColumns(subtotalHeader, rightBorder, bottomOnly);
        // When this is false, verticalTotal is passed on with bold only and rowTotalLeft with no
        // borders, and the row subtotal template below is skipped.
        boolean showRowSubtotals = isAllVisible(this.sheet.workbook.visibility);
        TableStyleElement verticalTotal = new TableStyleElement(this.context);
        verticalTotal.getFont().setBold(true);
        if (showRowSubtotals) {
            verticalTotal.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
            verticalTotal.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
            verticalTotal.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        }
        TableStyleElement rowTotalLeft = new TableStyleElement(this.context);
        if (showRowSubtotals) {
            rowTotalLeft.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
            rowTotalLeft.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
            rowTotalLeft.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        }
        drawRowSubtotalBorders(verticalTotal, rowTotalLeft, rowTotalLeft);
        if (showRowSubtotals) {
            TableStyleElement template = DefaultStyles.rowSubtotalStyle(this.context);
            applyRowSubtotalStyle(template);
        }
        TableStyleElement blank = DefaultStyles.blankRowStyle(this.context);
        applyBlankRowStyle(blank);
        TableStyleElement gutterRight = new TableStyleElement(this.context);
        gutterRight.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(gutterRight, true).argb, 0.0d);
        gutterRight.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        gutterRight.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        applyDataBorders(gutterRight);
        TableStyleElement outlineFrame = new TableStyleElement(this.context);
        outlineFrame.setBorder(3, "medium", 2, Color2.black().argb, 0.0d);
        outlineFrame.setBorder(4, "medium", 2, Color2.black().argb, 0.0d);
        outlineFrame.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        outlineFrame.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        outlineFrame.setAlignment(7);
        applyGridBorders(outlineFrame);
        TableStyleElement dataStyle = new TableStyleElement(this.context);
        dataStyle.getFont().setBold(true);
        dataStyle.setRotation(90);
        applyColumnTotal(dataStyle, false);
        if (this.columnLevels > 1) {
            TableStyleElement columnSeparator = new TableStyleElement(this.context);
            columnSeparator.setBorder(3, "medium", 2, Color2.black().argb, 0.0d);
            int subtotalRow2 = this.sheet.lastRow - this.sheet.startCol;
            for (int column = subtotalRow2; column < this.columnCount; column++) {
                // A null result means the column has no label and is left unchanged.
                String label2 = (String) Calculations.lookupDiffKey(column, subtotalRow2, this.columnLabels);
                if (label2 != null) {
                    if (label2.startsWith("columnsubtitle")) {
                        // 14 is the length of "columnsubtitle", so the parse starts just past that
                        // prefix, with '+' as separator. parts[0] is then used directly as a row
                        // index into itemMatrix and borderIds, so it must lie inside both arrays.
                        int[] parts = CellsCalculations.splitSubstringArray(label2, 14, '+', this);
                        if (parts[0] != this.columnLevels) {
                            fillColumn(columnSeparator, parts[0], column, true);
                        } else {
                            BorderFlags flags2 = new BorderFlags();
                            flags2.overwrite = true;
                            TableStyleElement source2 = getCellStyle(this.sheet.itemMatrix[parts[0]][column]);
                            // Here flags.overwrite is set and 50 is passed, unlike the grey fill
                            // merge in the first loop, which uses default flags and 22.
                            this.borderIds[parts[0]][column] = BinarySearchUtil.mergeStyle(source2, columnSeparator, flags2, 50, this.borderIds[parts[0]][column]);
                            this.sheet.itemMatrix[parts[0]][column] = this.sheet.drillInfo.addStyle(source2);
                        }
                    } else if ("columnsubtotal1".equals(label2)) {
                        fillColumn(columnSeparator, 1, column, true);
                    }
                }
            }
        }
    }

    /**
     * Runs the same sequence of layout areas as styleBodyRows, but with filled header and total
     * overlays. With more than one column level it adds dotted and hair separators for levels 2
     * and 3.
     */
    public final void styleTotalRows() {
        TableStyleElement grid = new TableStyleElement(this.context);
        grid.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
        grid.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        grid.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        grid.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        applyRowFormats(grid);
        applyGridLines(grid);
        TableStyleElement bodyMerge = new TableStyleElement(this.context);
        bodyMerge.getFont().setBold(true);
        applyBodyStyle(bodyMerge);
        TableStyleElement vertical = new TableStyleElement(this.context);
        vertical.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(vertical, true).argb, 0.0d);
        vertical.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        vertical.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        vertical.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        applyColumnTotals(vertical);
        TableStyleElement topTab = new TableStyleElement(this.context);
        topTab.setBorder(0, "thin", 2, CellsCalculations.setFlagReturnNone(topTab, true).argb, 0.0d);
        applyTopRowStyle(topTab);
        TableStyleElement totalOverride = new TableStyleElement(this.context);
        CellsCalculations.setFlagAndGet(totalOverride, true).setColor(Color2.fromRgb(255, 204, 0));
        totalOverride.setFillPattern(1);
        totalOverride.setFillColor(Color2.black());
        int subtotalRow = this.sheet.lastRow - this.sheet.startCol;
        // The overlay goes to row 1 when column levels exist, otherwise to row 0.
        int levelRow = this.columnLevels > 0 ? 1 : 0;
        for (int column2 = subtotalRow; column2 < this.columnCount; column2++) {
            BorderFlags totalFlags = new BorderFlags();
            TableStyleElement source3 = getCellStyle(this.sheet.itemMatrix[levelRow][column2]);
            // Every column from subtotalRow to columnCount - 1 gets the overlay in row levelRow,
            // with no label check, unlike the subtitle loops.
            this.borderIds[levelRow][column2] = BinarySearchUtil.mergeStyle(source3, totalOverride, totalFlags, 22, this.borderIds[levelRow][column2]);
            this.sheet.itemMatrix[levelRow][column2] = this.sheet.drillInfo.addStyle(source3);
        }
        TableStyleElement middle = new TableStyleElement(this.context);
        middle.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
        middle.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        middle.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        middle.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        applyColumnSubtotalRowsPlaceholder(middle, middle, middle);
        TableStyleElement gutterLeft = new TableStyleElement(this.context);
        gutterLeft.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
        gutterLeft.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        applyColumnSubtotalBorder(gutterLeft);
        TableStyleElement subtotalSeparator = new TableStyleElement(this.context);
        subtotalSeparator.getFont().setBold(true);
        subtotalSeparator.getFont().setSize(9);
        subtotalSeparator.setAlignment(1);
        applyColumnSubtotalRow(subtotalSeparator);
        TableStyleElement subtotal = new TableStyleElement(this.context);
        subtotal.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
        subtotal.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        applyNestedColumnSubtotals(subtotal, subtotal, subtotal);
        int startIdx2 = this.sheet.firstRow - this.sheet.startRow;
        int startIdx = this.sheet.lastRow - this.sheet.startCol;
        TableStyleElement left = DefaultStyles.leftBorderStyle(this.context);
        // Same as in styleBodyRows: one left border style on column startIdx and on column 0, both
        // from row startIdx2.
        fillColumn(left, startIdx2, startIdx, true);
        fillColumn(left, startIdx2, 0, true);
        TableStyleElement style2 = new TableStyleElement(this.context);
        style2.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(style2, true).argb, 0.0d);
        style2.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        style2.setBorder(8, "none", 2, Color2.black().argb, 0.0d);
        style2.setFillPattern(1);
        style2.setFillColor(Color2.fromRgb(255, 204, 0));
        TableStyleElement merged = new TableStyleElement(this.context);
        merged.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        merged.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        merged.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        applySubtotalColumns(style2, merged, merged);
        // When this is false, merged2 goes out with no borders in all three slots, and the row
        // subtotal template is skipped.
        boolean rowSubtotalVisible = isAllVisible(this.sheet.workbook.visibility);
        TableStyleElement merged2 = new TableStyleElement(this.context);
        if (rowSubtotalVisible) {
            merged2.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
            merged2.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
            merged2.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        }
        drawRowSubtotalBorders(merged2, merged2, merged2);
        if (rowSubtotalVisible) {
            TableStyleElement reference = DefaultStyles.rowSubtotalStyle(this.context);
            applyRowSubtotalStyle(reference);
        }
        TableStyleElement exclusive = DefaultStyles.blankRowStyle(this.context);
        applyBlankRowStyle(exclusive);
        TableStyleElement style3 = new TableStyleElement(this.context);
        CellsCalculations.setFlagAndGet(style3, true).setColor(Color2.fromRgb(255, 204, 0));
        style3.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
        style3.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        style3.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        style3.setFillPattern(1);
        style3.setFillColor(Color2.black());
        applyDataBorders(style3);
        TableStyleElement style4 = new TableStyleElement(this.context);
        style4.setAlignment(1);
        style4.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
        style4.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        style4.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        style4.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        applyGridBorders(style4);
        // Needs more than one column level. Levels 3 and 4 also gate the row 2 and row 3 merges,
        // so itemMatrix must have that many rows when columnLevels reaches them.
        if (this.columnLevels > 1) {
            TableStyleElement tableElement = DefaultStyles.leftBorderStyle(this.context);
            TableStyleElement firstBorder = new TableStyleElement(this.context);
            firstBorder.setBorder(3, "dotted", 2, Color2.black().argb, 0.0d);
            TableStyleElement firstBorderMed = new TableStyleElement(this.context);
            firstBorderMed.setBorder(3, "hair", 2, Color2.black().argb, 0.0d);
            int subTop = this.sheet.firstRow - this.sheet.startRow;
            if (this.columnLevels > 1) {
                int afterLast = this.sheet.lastRow - this.sheet.startCol;
                for (int column3 = afterLast; column3 < this.columnCount; column3++) {
                    String label3 = (String) Calculations.lookupDiffKey(column3, afterLast, this.columnLabels);
                    if (label3 != null) {
                        if (label3.startsWith("columnsubtitle")) {
                            int[] parts2 = CellsCalculations.splitSubstringArray(label3, 14, '+', this);
                            // A first field of 1 puts the left border style on the column with row
                            // 1. The checks below are independent, so one label can trigger
                            // several of them.
                            if (parts2[0] == 1) {
                                fillColumn(tableElement, 1, column3, true);
                            }
                            // The columnLevels test comes first and && short-circuits, so
                            // parts2[1] is read only when at least three levels exist. The label
                            // must still carry a second field here, or the read throws
                            // ArrayIndexOutOfBoundsException.
                            if (this.columnLevels >= 3 && parts2[1] == 2) {
                                BorderFlags ifFlags = new BorderFlags();
                                ifFlags.overwrite = true;
                                TableStyleElement style5 = getCellStyle(this.sheet.itemMatrix[2][column3]);
                                this.borderIds[2][column3] = BinarySearchUtil.mergeStyle(style5, firstBorder, ifFlags, 50, this.borderIds[2][column3]);
                                this.sheet.itemMatrix[2][column3] = this.sheet.drillInfo.addStyle(style5);
                            }
                            // parts2[2] is read before parts2[1], so the label needs three fields
                            // once four levels exist. When the third field equals 3, the second is
                            // not consulted.
                            if (this.columnLevels >= 4 && (parts2[2] == 3 || parts2[1] == 3)) {
                                BorderFlags ifFlags2 = new BorderFlags();
                                ifFlags2.overwrite = true;
                                TableStyleElement style6 = getCellStyle(this.sheet.itemMatrix[3][column3]);
                                this.borderIds[3][column3] = BinarySearchUtil.mergeStyle(style6, firstBorderMed, ifFlags2, 50, this.borderIds[3][column3]);
                                this.sheet.itemMatrix[3][column3] = this.sheet.drillInfo.addStyle(style6);
                            }
                            // Row 2 of this column may already have been merged by the parts2[1]
                            // branch above. This merge then applies firstBorder again to that
                            // result, and fillColumn also applies the dotted border with subTop as
                            // its row argument.
                            if (this.columnLevels >= 3 && parts2[0] == 2) {
                                BorderFlags ifFlags3 = new BorderFlags();
                                ifFlags3.overwrite = true;
                                TableStyleElement style7 = getCellStyle(this.sheet.itemMatrix[2][column3]);
                                this.borderIds[2][column3] = BinarySearchUtil.mergeStyle(style7, firstBorder, ifFlags3, 50, this.borderIds[2][column3]);
                                this.sheet.itemMatrix[2][column3] = this.sheet.drillInfo.addStyle(style7);
                                fillColumn(firstBorder, subTop, column3, true);
                            }
                            // Same pattern for row 3 with the hair border. With four or more
                            // levels a column can reach both row 3 merges.
                            if (this.columnLevels >= 4 && parts2[0] == 3) {
                                BorderFlags ifFlags4 = new BorderFlags();
                                ifFlags4.overwrite = true;
                                TableStyleElement style8 = getCellStyle(this.sheet.itemMatrix[3][column3]);
                                this.borderIds[3][column3] = BinarySearchUtil.mergeStyle(style8, firstBorderMed, ifFlags4, 50, this.borderIds[3][column3]);
                                this.sheet.itemMatrix[3][column3] = this.sheet.drillInfo.addStyle(style8);
                                fillColumn(firstBorderMed, subTop, column3, true);
                            }
                        } else if ("columnsubtotal1".equals(label3)) {
                            fillColumn(tableElement, 1, column3, true);
                        }
                    }
                }
            }
        }
    }
}
