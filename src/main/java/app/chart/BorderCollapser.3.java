package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Applies borders, fills and fonts to a pivot grid cell by cell. borderIds and sheet.itemMatrix
 * are both indexed [row][col] and must cover rowCount by columnCount. Row and column labels decide
 * which rows and columns each pass touches.
 */
public class BorderCollapser {
    public PivotTable sheet;
    public boolean dirty;
    public WorksheetCollection context = null;
    public int rowCount = 0;
    public int columnCount = 0;
    public int[][] borderIds = null;
    public HashMap rowLabels = new HashMap();
    public ArrayList pending = new ArrayList();
    public HashMap columnLabels = new HashMap();
    public int maxRowDepth = 0;
    public int rowLevels = 0;
    public int layoutMode = 0;

    /**
     * Runs the fixed style passes first. Then it runs per-cell passes for blank rows, alternating
     * top-level column groups and top-level row subtitles.
     */
    public final void formatHeaders() {
        int topRow, dataStart;
        boolean inSubtitle;
        TableStyleElement defStyle, style1, style2, bodyStyle, style4, style7, style;

        defStyle = new TableStyleElement(this.context);
        defStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        defStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        defStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        defStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        applyAllStyles(defStyle);

        style1 = new TableStyleElement(this.context);
        style1.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        applyRowFormatsHelper(style1);
        applyCornerStyle(DefaultStyles.cornerStyle(this.context));

        style2 = new TableStyleElement(this.context);
        style2.setBorder(3, "none", 2, CellsCalculations.setFlagReturnNone(style2, true).argb, 0.0);
        style2.setBorder(4, "none", 2, Color2.black().argb, 0.0);
        style2.setBorder(5, "none", 2, Color2.black().argb, 0.0);
        style2.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        applyBodyStyle(style2);

        style1 = new TableStyleElement(this.context);
        style1.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(style1, true).argb, 0.0);
        style1.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        style1.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        style1.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        style1.setBorder(7, "thin", 2, Color2.black().argb, 0.0);
        style1.setBorder(8, "thin", 2, Color2.black().argb, 0.0);
        applyColumnTotals(style1);

        style7 = new TableStyleElement(this.context);
        style7.setBorder(4, "none", 2, CellsCalculations.setFlagReturnNone(style7, true).argb, 0.0);
        style7.setBorder(5, "none", 2, Color2.black().argb, 0.0);
        style7.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        applyTopRowStyle(style7);

        style1 = new TableStyleElement(this.context);
        style1.getFont().setBold(true);
        style1.setPattern(1);
        style1.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        style1.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        style1.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        style1.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        // The same element is passed for all three arguments.
        applySubtotalColumns(style1, style1, style1);

        style = new TableStyleElement(this.context);
        style.getFont().setBold(true);
        applyRowSubtitle(null, style, null);

        defStyle = new TableStyleElement(this.context);
        defStyle.getFont().setBold(true);
        defStyle.setFillType(1);
        defStyle.setBorder(3, "thin", 2, CellsCalculations.applyPackedValue(0xFF, 0xFF, 0xCC, defStyle).argb, 0.0);
        defStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        defStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        defStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        applyRowFormats(defStyle);

        defStyle = new TableStyleElement(this.context);
        defStyle.getFont().setBold(true);
        defStyle.getFont().setItalic(true);
        defStyle.setFillType(1);
        defStyle.setBorder(5, "thin", 2, CellsCalculations.applyPackedValue(0xFF, 0xFF, 0xCC, defStyle).argb, 0.0);
        defStyle.setBorder(0, "thick", 2, Color2.black().argb, 0.0);

        style4 = new TableStyleElement(this.context);
        style4.setBorder(5, "thin", 2, CellsCalculations.setFlagReturnNone(style4, true).argb, 0.0);
        style4.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        applyRowSubtotals(defStyle, style4, null);

        bodyStyle = new TableStyleElement(this.context);
        bodyStyle.setBorder(8, "thin", 2, Color2.black().argb, 0.0);
        applyColumnSubtotalRow(bodyStyle);

        // Used only by the blank-row loop below.
        style = new TableStyleElement(this.context);
        style.setBorder(8, "none", 2, Color2.black().argb, 0.0);

        topRow = this.sheet.lastRow - 1 - this.sheet.startCol;
        // Rows before dataStart are not visited by the row loops. Row labels are looked up against
        // this offset.
        dataStart = this.sheet.firstRow - this.sheet.startRow;

        for (int row = dataStart; row < this.rowCount; row++) {
            String curRowLabel = (String) Calculations.lookupDiffKey(row, dataStart, this.rowLabels);
            // Rows whose label starts with "blank" get side 8 set to "none", across the row-header
            // columns only.
            if (curRowLabel != null && curRowLabel.startsWith("blank")) {
                for (int col = 0; col <= topRow; col++) {
                    BorderFlags properties = new BorderFlags();
                    setEdgeFlags(properties, col, 0, topRow);
                    // Left and right are set after setEdgeFlags, so every column in the span gets
                    // both, whatever its position.
                    properties.leftEdge = true;
                    properties.rightEdge = true;
                    // Each cell pass reads the cell's current style and merges the new style into
                    // it, passing the cell's previous border id. It then writes back both the
                    // returned id and the style index. itemMatrix and borderIds therefore stay
                    // paired per cell, and each pass works on top of the earlier ones, so their
                    // order matters.
                    TableStyleElement newStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                    this.borderIds[row][col] = BinarySearchUtil.combineBorder(newStyle, style,
                            properties, 19, this.borderIds[row][col]);
                    this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.styleIndexOf(newStyle);
                }
            }
        }

        TableStyleElement dataHdrStyle = new TableStyleElement(this.context);
        dataHdrStyle.getFont().setBold(true);
        dataHdrStyle.setFillType(1);
        dataHdrStyle.setBorder(5, "thin", 2, CellsCalculations.applyPackedValue(0xFF, 0xFF, 0xCC, dataHdrStyle).argb, 0.0);
        dataHdrStyle.setBorder(0, "thick", 2, Color2.black().argb, 0.0);
        dataHdrStyle.setBorder(8, "none", 2, Color2.black().argb, 0.0);
        applyDataBorders(dataHdrStyle);

        defStyle = new TableStyleElement(this.context);
        defStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        applyGridBorders(defStyle);

        dataHdrStyle = new TableStyleElement(this.context);
        dataHdrStyle.getFont().setBold(true);
        applyHeaderStyle(dataHdrStyle, false);
        dataStart = this.sheet.firstRow - this.sheet.startRow;

        // Column-group shading only runs when layoutMode is 2 or more.
        if (this.layoutMode >= 2) {
            topRow = this.sheet.lastRow - this.sheet.startCol;
            TableStyleElement rowSubtitleData = new TableStyleElement(this.context);
            rowSubtitleData.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
            inSubtitle = false;

            // Every second top-level column group is shaded gray, up to the next group or subtotal.
            for (int col = topRow; col < this.columnCount; col++) {
                String columnLabel = (String) Calculations.lookupDiffKey(col, topRow, this.columnLabels);
                if (columnLabel == null || !columnLabel.startsWith("columnsubtitle")) {
                    fillColumn(rowSubtitleData, dataStart, col, false);
                } else {
                    // 14 is the length of "columnsubtitle", so the split reads the '+'-separated
                    // text after that prefix. parts[0] equal to 1 marks a top-level group.
                    int[] parts = CellsCalculations.splitSubstringArray(columnLabel, 14, '+', this);
                    if (parts[0] != 1) {
                        fillColumn(rowSubtitleData, dataStart, col, false);
                    } else if (!inSubtitle) {
                        fillColumn(rowSubtitleData, dataStart, col, true);
                        inSubtitle = true;
                    } else {
                        // Find where this group ends. It ends at the first later column labelled
                        // "columnsubtotal1", or at another subtitle whose first part is 1.
                        // Unlabelled columns and deeper subtitles stay inside the block.
                        int blockEnd = col + 1;
                        for (int check = col + 1; check < this.columnCount; check++) {
                            String checkColumnLabel = (String) Calculations.lookupDiffKey(check, topRow, this.columnLabels);
                            if (checkColumnLabel != null) {
                                if ("columnsubtotal1".equals(checkColumnLabel)) {
                                    break;
                                }
                                if (checkColumnLabel.startsWith("columnsubtitle")) {
                                    int[] colParts = CellsCalculations.splitSubstringArray(checkColumnLabel, 14, '+', this);
                                    if (colParts[0] == 1) {
                                        break;
                                    }
                                }
                            }
                            blockEnd++;
                        }

                        if (blockEnd == this.columnCount) {
                            // If no stop is found, the scan leaves blockEnd at columnCount, one
                            // past the last index. Pulling it back keeps the fillColumn call below
                            // in range. With columnCount 10, blockEnd becomes 9, so columns col to
                            // 8 are shaded and column 9 closes the block.
                            blockEnd--;
                        }

                        TableStyleElement grayBorder = new TableStyleElement(this.context);
                        grayBorder.setFillType(1);
                        grayBorder.setFillColor(Color2.fromRgb(0xC0, 0xC0, 0xC0));

                        TableStyleElement grayPattern = new TableStyleElement(this.context);
                        grayPattern.setPattern(8);
                        grayPattern.setFillType(1);
                        grayPattern.setFillColor(Color2.fromRgb(0xC0, 0xC0, 0xC0));

                        for (int k = col; k < blockEnd; k++) {
                            if (k == col) {
                                fillColumn(rowSubtitleData, dataStart, k, true);
                            } else {
                                fillColumn(rowSubtitleData, dataStart, k, false);
                            }

                            BorderFlags flags = new BorderFlags();
                            // Row 1 is filled for every column of the block, whatever the row
                            // labels say.
                            TableStyleElement ss = getCellStyle(this.sheet.itemMatrix[1][k]);
                            this.borderIds[1][k] = BinarySearchUtil.combineBorder(ss, grayBorder,
                                    flags, 3, this.borderIds[1][k]);
                            this.sheet.itemMatrix[1][k] = this.sheet.drillInfo.styleIndexOf(ss);

                            String checkLabel = (String) Calculations.lookupDiffKey(k, topRow, this.columnLabels);
                            TableStyleElement thisBorder = grayBorder;
                            // Subtitle columns inside the block get the patterned gray; all other
                            // columns get the plain gray.
                            if (checkLabel != null && checkLabel.startsWith("columnsubtitle")) {
                                thisBorder = grayPattern;
                            }

                            dataStart = this.sheet.firstRow - this.sheet.startRow;
                            for (int rowIndex = dataStart; rowIndex < this.rowCount; rowIndex++) {
                                String tempStrVal = (String) Calculations.lookupDiffKey(rowIndex, dataStart, this.rowLabels);
                                // These are exact matches, unlike the startsWith test for blank
                                // rows above. A label such as "rowsubtotal2" still gets the gray
                                // fill.
                                if (tempStrVal == null || (!"blank".equals(tempStrVal) && !"rowsubtotal1".equals(tempStrVal))) {
                                    ss = getCellStyle(this.sheet.itemMatrix[rowIndex][k]);
                                    this.borderIds[rowIndex][k] = BinarySearchUtil.combineBorder(ss, thisBorder,
                                            flags, 3, this.borderIds[rowIndex][k]);
                                    this.sheet.itemMatrix[rowIndex][k] = this.sheet.drillInfo.styleIndexOf(ss);
                                }
                            }
                        }

                        fillColumn(rowSubtitleData, dataStart, blockEnd, false);
                        // The for-update adds one more, so the scan resumes after blockEnd. That
                        // column was already filled by the closing call just above and is not
                        // shaded.
                        col = blockEnd;
                        inSubtitle = false;
                    }
                }
            }
        }

        for (int row = dataStart; row < this.rowCount; row++) {
            String rowLabel = (String) Calculations.lookupDiffKey(row, dataStart, this.rowLabels);
            if (rowLabel != null && rowLabel.startsWith("rowsubtitle")) {
                // 11 is the length of "rowsubtitle". Only rows whose first part is 1 get the
                // side-5 border, and it runs across every column.
                int[] parts = CellsCalculations.splitSubstringArray(rowLabel, 11, '+', this);
                if (parts[0] == 1) {
                    TableStyleElement rowSubtitleData = new TableStyleElement(this.context);
                    rowSubtitleData.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
                    for (int col = 0; col < this.columnCount; col++) {
                        BorderFlags flags = new BorderFlags();
                        flags.leftEdge = true;
                        TableStyleElement st = getCellStyle(this.sheet.itemMatrix[row][col]);
                        this.borderIds[row][col] = BinarySearchUtil.combineBorder(st, rowSubtitleData, flags, 50,
                                this.borderIds[row][col]);
                        this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.styleIndexOf(st);
                    }
                }
            }
        }

    }

    /**
     * Runs the fixed total and header passes. Then it handles rotated column headings, subtotal
     * rows when there is more than one row level, and level fills on the first data column and on
     * subtitle columns.
     */
    public final void formatTotals() {
        int topRow, dataStart, rowSubTotalOffset;
        this.applyRowFormatsHelper(DefaultStyles.bodyStyle(this.context));
        this.applyGridLines(DefaultStyles.bodyStyle(this.context));

        TableStyleElement grandTotalStyle = new TableStyleElement(this.context);
        grandTotalStyle.getFont().setBold(true);
        applyBodyStyle(grandTotalStyle);

        grandTotalStyle = new TableStyleElement(this.context);
        grandTotalStyle.setBorder(0, "medium", 2, CellsCalculations.setFlagReturnNone(grandTotalStyle, true).argb, 0.0);
        this.applyColumnTotals(grandTotalStyle);

        grandTotalStyle = new TableStyleElement(this.context);
        grandTotalStyle.getFont().setBold(true);
        applyTopRowStyle(grandTotalStyle);

        grandTotalStyle = new TableStyleElement(this.context);
        grandTotalStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        grandTotalStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        grandTotalStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        grandTotalStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        this.applyNestedColumnSubtotals(grandTotalStyle, grandTotalStyle, grandTotalStyle);

        TableStyleElement rotationStyle = new TableStyleElement(this.context);
        rotationStyle.getFont().setBold(true);
        rotationStyle.getFont().setSize(12);
        rotationStyle.setRotation(90);
        topRow = this.sheet.lastRow - this.sheet.startCol;
        // Rotated text goes on row 1 when layoutMode is above 0, and on row 0 otherwise. It
        // applies to top-level subtitle, "columnsubtotal1" and "grandtotalcolumn" columns.
        int releveled = (layoutMode > 0) ? 1 : 0;

        for (int col = topRow; col < this.columnCount; col++) {
            String columnLabel = (String) Calculations.lookupDiffKey(col, topRow, this.columnLabels);
            boolean takeRot = false;
            if (columnLabel != null) {
                if (columnLabel.startsWith("columnsubtitle")) {
                    int[] parts = CellsCalculations.splitSubstringArray(columnLabel, 14, '+', this);
                    takeRot = (parts[0] == 1);
                } else if ("columnsubtotal1".equals(columnLabel)) {
                    takeRot = true;
                } else if ("grandtotalcolumn".equals(columnLabel)) {
                    takeRot = true;
                }
            }
            if (takeRot) {
                BorderFlags flags = new BorderFlags();
                TableStyleElement st = getCellStyle(this.sheet.itemMatrix[releveled][col]);
                this.borderIds[releveled][col] = BinarySearchUtil.combineBorder(st, rotationStyle, flags, 22, this.borderIds[releveled][col]);
                this.sheet.itemMatrix[releveled][col] = this.sheet.drillInfo.styleIndexOf(st);
            }
        }


        TableStyleElement fanoutStyle = new TableStyleElement(this.context);
        fanoutStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        fanoutStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);

        TableStyleElement columnSubtotalStyle = new TableStyleElement(this.context);
        columnSubtotalStyle.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(columnSubtotalStyle, true).argb, 0.0);
        columnSubtotalStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        columnSubtotalStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        columnSubtotalStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        this.applySubtotalColumns(fanoutStyle, columnSubtotalStyle, columnSubtotalStyle);

        grandTotalStyle = new TableStyleElement(this.context);
        grandTotalStyle.getFont().setColor(Color2.white());
        grandTotalStyle.getFont().setBold(true);
        grandTotalStyle.setFillType(1);
        grandTotalStyle.setFillColor(Color2.black());
        applyHeaderRowFormats(grandTotalStyle);

        grandTotalStyle = new TableStyleElement(this.context);
        grandTotalStyle.getFont().setBold(true);
        this.applyRowSubtitle(grandTotalStyle, null, null);

        if (this.rowLevels > 1) {
            topRow = this.sheet.lastRow - 1 - this.sheet.startCol;
            // This is the row just above the first data row. Its side 0 is set to "none" from the
            // last row-header column to the right edge.
            dataStart = this.sheet.firstRow - this.sheet.startRow - 1;
            grandTotalStyle = new TableStyleElement(this.context);
            grandTotalStyle.setBorder(0, "none", 2, Color2.black().argb, 0.0);
            for (int col = topRow; col < this.columnCount; col++) {
                BorderFlags flags = new BorderFlags();
                flags.rightEdge = true;
                TableStyleElement st = getCellStyle(this.sheet.itemMatrix[dataStart][col]);
                this.borderIds[dataStart][col] = BinarySearchUtil.combineBorder(st, grandTotalStyle, flags, 22, this.borderIds[dataStart][col]);
                this.sheet.itemMatrix[dataStart][col] = this.sheet.drillInfo.styleIndexOf(st);
            }
        }

        this.applyRowSubtotalsHelper(DefaultStyles.subtotalStyle(this.context));
        this.applyRowSubtitles(DefaultStyles.subtotalStyle(this.context));

        fanoutStyle = new TableStyleElement(this.context);
        fanoutStyle.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(fanoutStyle, true).argb, 0.0);
        fanoutStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        this.applyRowSubtotals(fanoutStyle, null, null);

        fanoutStyle = new TableStyleElement(this.context);
        fanoutStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        fanoutStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);

        if (this.rowLevels > 1) {
            dataStart = this.sheet.firstRow - this.sheet.startRow;
            for (int row = dataStart; row < this.rowCount; row++) {
                String rowLabel = (String) Calculations.lookupDiffKey(row, dataStart, this.rowLabels);
                if (rowLabel != null && rowLabel.startsWith("rowsubtotal")) {
                    // 11 skips the "rowsubtotal" prefix, leaving only the level text for
                    // parseLevel.
                    int level = ByteUtil.parseLevel(rowLabel.substring(11));
                    Object bag[] = selectSubtotalStyle(level, new TableStyleElement[] {null, fanoutStyle, fanoutStyle});
                    TableStyleElement style = (TableStyleElement) bag[0];
                    int flags = (Integer) bag[1];
                    // A null style leaves the row untouched. The flags value is unboxed before
                    // this test, so bag[1] must be set even when the style is null.
                    if (style != null) {
                        // The border starts at the column that countVisibleBefore returns for the
                        // level minus one. It runs to the last row-header column inclusive; level
                        // 1, for example, queries countVisibleBefore(0).
                        level--;
                        rowSubTotalOffset = countVisibleBefore(level);
                        topRow = this.sheet.lastRow - 1 - this.sheet.startCol;

                        for (int col = rowSubTotalOffset; col <= topRow; col++) {
                            BorderFlags flagsBits = new BorderFlags();
                            setEdgeFlags(flagsBits, col, rowSubTotalOffset, topRow);
                            flagsBits.leftEdge = true;
                            flagsBits.rightEdge = true;
                            TableStyleElement st = getCellStyle(this.sheet.itemMatrix[row][col]);
                            this.borderIds[row][col] = BinarySearchUtil.combineBorder(st, style, flagsBits, flags, this.borderIds[row][col]);
                            this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.styleIndexOf(st);
                        }
                    }
                }
            }
        }

        topRow = this.sheet.lastRow - this.sheet.startCol;
        dataStart = this.sheet.firstRow - this.sheet.startRow;
        TableStyleElement total1Style = DefaultStyles.levelStyle(this.context, 1);
        TableStyleElement total23Style = DefaultStyles.levelStyle(this.context, 2);
        TableStyleElement total4Style = DefaultStyles.levelStyle(this.context, 5);
        // The first column after the row headers gets the level-1 style, starting at dataStart.
        fillColumn(total1Style, dataStart, topRow, true);

        if (this.layoutMode > 1) {
            for (int col = topRow; col < this.columnCount; col++) {
                String columnLabel = (String) Calculations.lookupDiffKey(col, topRow, this.columnLabels);
                if (columnLabel != null && columnLabel.startsWith("columnsubtitle")) {
                    int[] parts = CellsCalculations.splitSubstringArray(columnLabel, 14, '+', this);
                    if (parts[0] == 1) {
                        fillColumn(total23Style, 1, col, true);
                    }
                    // The length check keeps parts[1] in range for labels with a single part. A
                    // column can get both the level-1 style starting at row 1 and this style
                    // starting at row 2.
                    if (parts[0] == 2 || (parts.length >= 2 && parts[1] == 2)) {
                        fillColumn(total4Style, 2, col, true);
                    }
                }
            }
        }

        TableStyleElement borderStyle = new TableStyleElement(this.context);
        borderStyle.setBorder(3, "medium", 2, Color2.black().argb, 0.0);
        borderStyle.setBorder(4, "medium", 2, Color2.black().argb, 0.0);
        this.applyGridBorders(borderStyle);

        borderStyle = new TableStyleElement(this.context);
        borderStyle.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(borderStyle, true).argb, 0.0);
        borderStyle.setBorder(5, "thick", 2, Color2.black().argb, 0.0);
        borderStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        this.applyDataBorders(borderStyle);

    }
}
