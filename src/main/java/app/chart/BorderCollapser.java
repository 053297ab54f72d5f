package app.chart;

import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds table style elements for the header, body and title layouts and hands each one to its
 * apply method; collapseBorders then reconciles borders on shared cell edges.
 */
public class BorderCollapser {

    public SheetState sheet;
    public Sheet workbook;
    public RowFilter formats;
    public FpFieldElement leftEdge;
    public FpFieldElement colHeaders;
    public boolean dirty;
    public ArrayList pending2;
    public ArrayList columnSpans;
    public ArrayList cellList;
    public ArrayList columnIndexes;
    public Workbook context = null;
    public boolean drawEnabled = false;
    public int rowCount = 0;
    public int columnCount = 0;
    /**
     * Null until assigned. The style builders index it [row][column], and row 0 or 1, whichever
     * they pick, must have at least columnCount entries.
     */
    public int[][] borderIds = null;
    public int[][] choices = null;
    public int firstRow = 0;
    public int firstColumn = 0;
    public HashMap rowLabels = new HashMap();
    public ArrayList pending = new ArrayList();
    public HashMap columnLabels = new HashMap();
    public int layoutMode = 0;
    public int colSpan = 0;
    public int rowLevels = 0;
    public int columnLevels = 0;
    public int subtotalSpan = 0;
    public int extraRowCount = 0;
    public DrawTarget palette;

    // Where two touching cells both carry a border on their shared edge, the heavier one is copied to the other cell.
    public final void collapseBorders(int[][] styles, int[][] weights, int rows, int cols) {
        // styles holds style ids and weights holds per-cell border weights, both indexed
        // [row][column] and at least rows by cols; row 0 is only ever the upper partner of a pair.
        int r = 1;
        while (r < rows) {
            int target;
            // When extraRowCount equals getDisplayFlags(), grouping is ignored and every row after
            // the first pairs with the row directly above it. Otherwise getDisplayFlags() must not
            // be zero, or the modulo and division below throw ArithmeticException.
            if (extraRowCount == sheet.getDisplayFlags()) {
                target = r - 1;
            } else {
                // rows are laid out in groups of getDisplayFlags(); find the row whose bottom edge touches this one
                boolean notGroupStart = r % sheet.getDisplayFlags() != 0;
                int group = r / sheet.getDisplayFlags();
                if (sheet.getFieldFlag1() == 0) {
                    if (notGroupStart) {
                        // This reduces to r - 1, so inside a group each row pairs with the row
                        // above, and the first row of every group has no partner. With
                        // getDisplayFlags() = 3: r = 4 pairs with 3, r = 3 with none.
                        target = sheet.getDisplayFlags() * group + r % sheet.getDisplayFlags() - 1;
                    } else {
                        target = -1;
                    }
                } else if (group != 0) {
                    // With getFieldFlag1() set, a row pairs with the same position one group
                    // earlier, and rows of the first group have no partner. With getDisplayFlags()
                    // = 3: r = 5 pairs with 2, r = 2 with none.
                    target = r - sheet.getDisplayFlags();
                } else {
                    target = -1;
                }
            }
            // -1 means no upper partner; both cells keep their styles.
            if (target != -1) {
                for (int col = 0; col < cols; ++col) {
                    TableStyleElement cur = this.getCellStyle(styles[r][col]);
                    // weights is only read, never updated, so this test and the one below compare
                    // the same two numbers in opposite directions. At most one copy happens per
                    // pair, and equal weights copy nothing.
                    if (cur.hasBorder(4) && ArcFactory.getBorderWeight(weights[r][col], 0x4) > ArcFactory.getBorderWeight(weights[target][col], 0x8)) {
                        TableStyleElement other = this.getCellStyle(styles[target][col]);
                        CellsCalculations.dispatchAndCount(cur, 4, other.getBorders().get(8), other, 5);
                        // Every change registers the edited element and writes the returned id
                        // back, so styles is changed in place.
                        styles[target][col] = sheet.drillInfo.addStyle(other);
                    }
                    // Read again from styles because the branch above may have replaced the upper
                    // cell's id.
                    TableStyleElement other = this.getCellStyle(styles[target][col]);
                    if (other.hasBorder(5) && ArcFactory.getBorderWeight(weights[target][col], 0x8) > ArcFactory.getBorderWeight(weights[r][col], 0x4)) {
                        cur = this.getCellStyle(styles[r][col]);
                        CellsCalculations.dispatchAndCount(other, 8, cur.getBorders().get(4), cur, 4);
                        styles[r][col] = sheet.drillInfo.addStyle(cur);
                    }
                }
            }
            ++r;
        }
        // Second pass: each cell pairs with its left neighbour in the same row. It runs after the
        // vertical pass and sees the ids that pass wrote. Column 0 has no left neighbour, so l
        // starts at 1.
        for (int i = 0; i < rows; ++i) {
            for (int l = 1; l < cols; ++l) {
                TableStyleElement cur = this.getCellStyle(styles[i][l]);
                if (cur.hasBorder(2)) {
                    int clr = ArcFactory.getBorderWeight(weights[i][l], 1);
                    if (clr > ArcFactory.getBorderWeight(weights[i][l - 1], 2)) {
                        TableStyleElement other = this.getCellStyle(styles[i][l - 1]);
                        CellsCalculations.dispatchAndCount(cur, 1, other.getBorders().get(2), other, 3);
                        styles[i][l - 1] = sheet.drillInfo.addStyle(other);
                    }
                }
                TableStyleElement other = this.getCellStyle(styles[i][l - 1]);
                // Same comparison as above with the operands swapped, so only one of the two
                // copies can fire for a pair.
                if (other.hasBorder(3) && ArcFactory.getBorderWeight(weights[i][l - 1], 0x2) > ArcFactory.getBorderWeight(weights[i][l], 1)) {
                    cur = this.getCellStyle(styles[i][l]);
                    CellsCalculations.dispatchAndCount(other, 2, cur.getBorders().get(1), cur, 2);
                    styles[i][l] = sheet.drillInfo.addStyle(cur);
                }
            }
        }
    }

    /**
     * Header layout. Each apply call gets a newly built element, except where one instance is
     * passed to several calls or slots.
     */
    public final void buildHeaderStyles() {
        TableStyleElement theStyle;
        TableStyleElement header1CellLeft;
        TableStyleElement theStyle2;
        TableStyleElement header1CellRowSubFromRowNone;
        TableStyleElement header1CellRowSubFromRowThin;
        TableStyleElement styleSideThinHeader1CellMid;
        TableStyleElement styleSideNoneHeader1CellMid;
        TableStyleElement header1CellRowLabel;
        TableStyleElement header1CellSide;
        theStyle = new TableStyleElement(this.context);
        theStyle.setBorder(3, "thin", 2, Color2.fromRgb(128, 128, 0).argb, 0.0);
        this.applyAllStyles(theStyle);
        // The same header element goes to both the top row and the grid lines.
        theStyle = SheetUtil.createHeaderStyle(this.context);
        this.applyTopRowStyle(theStyle);
        this.applyGridLines(theStyle);
        theStyle2 = new TableStyleElement(this.context);
        CellsCalculations.setFlagAndSize(theStyle2, true, 11).setColor(Color2.white());
        theStyle2.setFillPattern(1);
        theStyle2.setFillColor(Color2.black());
        theStyle2.setBorder(3, "none", 2, Color2.black().argb, 0.0);
        this.applyColumnTotals(theStyle2);
        theStyle2 = new TableStyleElement(this.context);
        CellsCalculations.setFlagAndSize(theStyle2, true, 11).setColor(Color2.white());
        theStyle2.setFillPattern(1);
        theStyle2.setFillColor(Color2.black());
        theStyle2.setAlignment(8);
        this.applyGrandTotalCorner(theStyle2);
        theStyle2 = new TableStyleElement(this.context);
        theStyle2.getFont().setBold(true);
        theStyle2.getFont().setSize(16);
        theStyle2.setAlignment(7);
        theStyle = new TableStyleElement(this.context);
        theStyle.getFont().setBold(true);
        theStyle.getFont().setSize(16);
        styleSideNoneHeader1CellMid = new TableStyleElement(this.context);
        CellsCalculations.setFlagAndGet(styleSideNoneHeader1CellMid, true).setColor(Color2.white());
        styleSideNoneHeader1CellMid.setAlignment(7);
        styleSideNoneHeader1CellMid.setFillPattern(1);
        styleSideNoneHeader1CellMid.setBorder(0, "none", 2, CellsCalculations.applyPackedValue(128, 128, 0, styleSideNoneHeader1CellMid).argb, 0.0);
        styleSideThinHeader1CellMid = new TableStyleElement(this.context);
        styleSideThinHeader1CellMid.setAlignment(7);
        styleSideThinHeader1CellMid.setBorder(0, "hair", 2, Color2.fromRgb(128, 128, 0).argb, 0.0);
        header1CellRowSubFromRowThin = new TableStyleElement(this.context);
        CellsCalculations.setFlagAndGet(header1CellRowSubFromRowThin, true).setColor(Color2.white());
        header1CellRowSubFromRowThin.setAlignment(5);
        header1CellRowSubFromRowThin.setFillPattern(1);
        header1CellRowSubFromRowThin.setBorder(0, "none", 2, CellsCalculations.applyPackedValue(128, 128, 0, header1CellRowSubFromRowThin).argb, 0.0);
        header1CellRowSubFromRowNone = new TableStyleElement(this.context);
        header1CellRowSubFromRowNone.getFont().setBold(true);
        header1CellRowSubFromRowNone.setAlignment(7);
        header1CellRowSubFromRowNone.setBorder(0, "medium", 2, Color2.black().argb, 0.0);
        header1CellLeft = new TableStyleElement(this.context);
        header1CellLeft.getFont().setBold(true);
        header1CellLeft.setAlignment(5);
        header1CellLeft.setBorder(0, "medium", 2, Color2.black().argb, 0.0);
        header1CellSide = new TableStyleElement(this.context);
        CellsCalculations.applyPackedState(128, 128, 0, header1CellSide.getFont(), header1CellSide, 7);
        header1CellRowLabel = new TableStyleElement(this.context);
        header1CellRowLabel.getFont().setColor(Color2.fromRgb(128, 128, 0));
        header1CellRowLabel.setBorder(4, "hair", 2, Color2.fromRgb(128, 128, 0).argb, 0.0);
        // header1CellRowSubFromRowNone fills two slots and the second argument is null. theStyle2
        // here is the 16-point bold element with alignment 7; theStyle is the same font without an
        // alignment.
        this.applyRowFormats(theStyle2, null, theStyle, styleSideNoneHeader1CellMid, styleSideThinHeader1CellMid, header1CellRowSubFromRowThin, header1CellRowSubFromRowNone, header1CellRowSubFromRowNone, header1CellLeft, header1CellSide, header1CellRowLabel);
        theStyle2 = new TableStyleElement(this.context);
        CellsCalculations.setFlagAndSize(theStyle2, true, 11).setColor(Color2.white());
        theStyle2.setFillPattern(1);
        theStyle2.setFillColor(Color2.black());
        theStyle2.setBorder(3, "none", 2, Color2.black().argb, 0.0);
        this.applyDataBorders(theStyle2);
    }

    /**
     * True only when the cell lies in a merged area that sits wholly inside the sheet's
     * startRow..endRow and startCol..endCol. Areas that cross that range are ignored, and a null
     * mergedAreas list gives false.
     */
    public final boolean isInSelection(ChartCell cell) {
        CellAreaList list = this.workbook.mergedAreas;
        if (list != null) {
            for (int i = 0; i < list.getCount(); i++) {
                CellRect r = list.getRange(i);
                if (r.firstRow >= this.sheet.startRow && r.lastRow <= this.sheet.endRow && r.firstCol >= this.sheet.startCol && r.lastCol <= this.sheet.endCol && cell.getRow() >= r.firstRow && cell.getRow() <= r.lastRow) {
                    short column = cell.address.column;
                    if (column >= r.firstCol && column <= r.lastCol)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Body layout: the same pattern as the header, plus a pass that merges a default style into
     * the column header row.
     */
    public final void buildBodyStyles() {
        TableStyleElement theStyle;
        TableStyleElement header1Default;
        TableStyleElement gridStyleBase;
        TableStyleElement columnTotalStyleBase;
        TableStyleElement gridLastColumnStyle;
        TableStyleElement subtotalCellStyleBase;
        int line;
        BorderFlags arcContext;
        int[][] pointIds;
        TableStyleElement styleElement8;
        TableStyleElement styleElement7;
        TableStyleElement gridLastRowStyle;
        boolean drawBorderForSubtotalRows;
        TableStyleElement grandTotalSide;
        TableStyleElement grandTotalTop;
        TableStyleElement columnTotalTopStyleBase;

        gridStyleBase = new TableStyleElement(this.context);
        gridStyleBase.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        gridStyleBase.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        gridStyleBase.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        gridStyleBase.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        this.applyAllStyles(gridStyleBase);
        columnTotalStyleBase = new TableStyleElement(this.context);
        columnTotalStyleBase.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        columnTotalStyleBase.setBorder(7, "thin", 2, Color2.black().argb, 0.0);
        this.applyTopRowStyle(columnTotalStyleBase);
        gridLastColumnStyle = new TableStyleElement(this.context);
        gridLastColumnStyle.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(gridLastColumnStyle, true).argb, 0.0);
        gridLastColumnStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        gridLastColumnStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        gridLastColumnStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        this.applyBlankRowStyle(gridLastColumnStyle);
        subtotalCellStyleBase = new TableStyleElement(this.context);
        subtotalCellStyleBase.getFont().setBold(true);
        this.applyColumnTotals(subtotalCellStyleBase);
        this.applyBodyStyle(SheetUtil.createBodyStyle(this.context));
        this.applyRowSubtitles(SheetUtil.createRowSubtitleStyle(this.context));
        theStyle = new TableStyleElement(this.context);
        theStyle.setBorder(3, "none", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(5, "none", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        this.applyRowSubtotalStyle(theStyle);
        theStyle = new TableStyleElement(this.context);
        theStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        // One instance fills all three slots.
        this.applyNestedColumnSubtotals(theStyle, theStyle, theStyle);
        header1Default = SheetUtil.createDefaultStyle(this.context);
        // The header row to restyle is row 1 when there are column levels, else row 0. borderIds
        // and sheet.itemMatrix must both have that row.
        if (this.columnLevels > 0) {
            line = 1;
        } else {
            line = 0;
        }
        // Starts at sheet.lastRow - sheet.startCol; if that is not below columnCount, nothing is
        // merged. A new BorderFlags per column keeps one cell's flags out of the next.
        // mergeStyle's result replaces the borderIds entry, and the edited style's new id replaces
        // the itemMatrix entry.
        for (int col = this.sheet.lastRow - this.sheet.startCol; col < this.columnCount; ++col) {
            arcContext = new BorderFlags();
            theStyle = this.getCellStyle(this.sheet.itemMatrix[line][col]);
            int[] arrn = this.borderIds[line];
            arrn[col] = ArcFactory.mergeStyle(theStyle, header1Default, arcContext, 22, arrn[col]);
            pointIds = sheet.itemMatrix;
            pointIds[line][col] = sheet.drillInfo.addStyle(theStyle);
        }
        styleElement8 = new TableStyleElement(this.context);
        styleElement8.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        styleElement8.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        styleElement8.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        styleElement8.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        styleElement7 = new TableStyleElement(this.context);
        styleElement7.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(styleElement7, true).argb, 0.0);
        styleElement7.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        styleElement7.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        styleElement7.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        this.applySubtotalColumns(styleElement8, styleElement7, styleElement7);
        header1Default = new TableStyleElement(this.context);
        header1Default.getFont().setSize(9);
        header1Default.getFont().setBold(true);
        header1Default.setAlignment(1);
        this.applyFirstRowStyle(gridStyleBase);
        this.applyColumnSubtitle(SheetUtil.createDefaultStyle(this.context));
        // When this is false, the two subtotal elements below get no borders (the side one is only
        // bold), and applyColumnSubtotalRow is skipped.
        drawBorderForSubtotalRows = isAllVisible(this.sheet.pivotItems.selectedCount);
        gridLastRowStyle = new TableStyleElement(this.context);
        if (drawBorderForSubtotalRows) {
            gridLastRowStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
            gridLastRowStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
            gridLastRowStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
            gridLastRowStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        }

        columnTotalTopStyleBase = new TableStyleElement(this.context);
        columnTotalTopStyleBase.getFont().setBold(true);
        if (drawBorderForSubtotalRows) {
            columnTotalTopStyleBase.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
            columnTotalTopStyleBase.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
            columnTotalTopStyleBase.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
            columnTotalTopStyleBase.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        }

        // The first and third slots receive the same instance.
        this.applyRowSubtotals(gridLastRowStyle, columnTotalTopStyleBase, gridLastRowStyle);
        // The name is reused. From here on it holds the white-on-black grand total element, built
        // new because the previous instance went to applyRowSubtotals.
        gridLastRowStyle = new TableStyleElement(this.context);
        gridLastRowStyle.getFont().setColor(Color2.white());
        gridLastRowStyle.getFont().setBold(true);
        gridLastRowStyle.setFillPattern(1);
        gridLastRowStyle.setFillColor(Color2.black());
        gridLastRowStyle.setBorder(3, "none", 2, Color2.black().argb, 0.0);
        gridLastRowStyle.setBorder(4, "none", 2, Color2.black().argb, 0.0);
        gridLastRowStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        grandTotalSide = new TableStyleElement(this.context);
        grandTotalSide.setBorder(5, "thin", 2, CellsCalculations.setFlagReturnNone(grandTotalSide, true).argb, 0.0);
        grandTotalSide.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        grandTotalTop = new TableStyleElement(this.context);
        grandTotalTop.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        grandTotalTop.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        this.applyGrandTotals(gridLastRowStyle, grandTotalSide, grandTotalTop);
        if (drawBorderForSubtotalRows) {
            this.applyColumnSubtotalRow(SheetUtil.createSubtotalRowStyle(this.context));
        }

        this.applyRowHeaderStyle(SheetUtil.createRowHeaderStyle(this.context));
        theStyle = new TableStyleElement(this.context);
        theStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        this.applyGridBorders(theStyle);
        theStyle = new TableStyleElement(this.context);
        theStyle.setBorder(3, "none", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(4, "none", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(8, "none", 2, Color2.black().argb, 0.0);
        this.applyLastRowStyle(theStyle);
        theStyle = new TableStyleElement(this.context);
        theStyle.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(theStyle, true).argb, 0.0);
        theStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        this.applyDataBorders(theStyle);
    }

    /**
     * Title layout: the same order of steps as buildBodyStyles, with filled and thick-edged
     * elements for column subtitles and grand totals.
     */
    public final void buildTitleStyles() {
        TableStyleElement styleTopThin;
        TableStyleElement styleTopNone;
        TableStyleElement theStyle;
        boolean drawBorderForSubtotalRows;
        TableStyleElement columnTotalTop;
        TableStyleElement columnTotalSide;
        TableStyleElement columnTotalBottom;
        TableStyleElement grandTotalBase;
        TableStyleElement dataStyle;
        int line;
        int i;

        theStyle = new TableStyleElement(this.context);
        theStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        this.applyAllStyles(theStyle);

        theStyle = new TableStyleElement(this.context);
        theStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        this.applyBodyStyle(theStyle);
        theStyle = new TableStyleElement(this.context);
        theStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        this.applyRowSubtitles(theStyle);
        theStyle = new TableStyleElement(this.context);
        theStyle.setBorder(3, "none", 2, CellsCalculations.setFlagReturnNone(theStyle, true).argb, 0.0);
        theStyle.setBorder(4, "none", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(5, "none", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        this.applyBlankRowStyle(theStyle);
        theStyle = new TableStyleElement(this.context);
        theStyle.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(theStyle, true).argb, 0.0);
        theStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(8, "thin", 2, Color2.black().argb, 0.0);
        this.applyColumnTotals(theStyle);

        theStyle = new TableStyleElement(this.context);
        theStyle.setBorder(3, "none", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(5, "none", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        this.applyRowSubtotalStyle(theStyle);
        theStyle = new TableStyleElement(this.context);
        theStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        // One instance fills all three slots.
        this.applyNestedColumnSubtotals(theStyle, theStyle, theStyle);

        dataStyle = new TableStyleElement(this.context);
        CellsCalculations.setFlagAndGet(dataStyle, true).setColor(Color2.fromRgb(51, 51, 153));
        dataStyle.setFillPattern(1);
        dataStyle.setFillColor(Color2.fromRgb(192, 192, 192));
        if (this.columnLevels > 0) {
            line = 1;
        } else {
            line = 0;
        }
        // The same header-row merge as in buildBodyStyles, but merging dataStyle (coloured font on
        // a grey fill) instead of the default style.
        for (i = this.sheet.lastRow - this.sheet.startCol; i < this.columnCount; ++i) {
            BorderFlags arcContext = new BorderFlags();
            TableStyleElement s = this.getCellStyle(this.sheet.itemMatrix[line][i]);
            int[] arrn = this.borderIds[line];
            arrn[i] = ArcFactory.mergeStyle(s, dataStyle, arcContext, 22, arrn[i]);
            sheet.itemMatrix[line][i] = sheet.drillInfo.addStyle(s);
        }

        styleTopThin = new TableStyleElement(this.context);
        styleTopThin.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        styleTopThin.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        styleTopThin.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        styleTopThin.setBorder(0, "thin", 2, Color2.black().argb, 0.0);

        styleTopNone = new TableStyleElement(this.context);
        styleTopNone.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(styleTopNone, true).argb, 0.0);
        styleTopNone.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        styleTopNone.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        styleTopNone.setBorder(0, "thin", 2, Color2.black().argb, 0.0);

        this.applySubtotalColumns(styleTopThin, styleTopNone, styleTopNone);

        // When this is false, both subtotal elements below stay without borders, and
        // applyColumnSubtotalRow is skipped.
        drawBorderForSubtotalRows = isAllVisible(this.sheet.pivotItems.selectedCount);
        columnTotalTop = new TableStyleElement(this.context);
        if (drawBorderForSubtotalRows) {
            columnTotalTop.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
            columnTotalTop.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
            columnTotalTop.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
            columnTotalTop.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        }

        columnTotalSide = new TableStyleElement(this.context);
        columnTotalSide.getFont().setBold(true);
        if (drawBorderForSubtotalRows) {
            columnTotalSide.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
            columnTotalSide.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
            columnTotalSide.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
            columnTotalSide.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        }

        // columnTotalTop fills the first and third slots.
        this.applyRowSubtotals(columnTotalTop, columnTotalSide, columnTotalTop);
        theStyle = new TableStyleElement(this.context);
        CellsCalculations.setFlagAndGet(theStyle, true).setColor(Color2.fromRgb(51, 51, 153));
        theStyle.getFont().setSize(11);
        theStyle.setFillPattern(1);
        theStyle.setBorder(0, "thick", 2, CellsCalculations.applyPackedValue(192, 192, 192, theStyle).argb, 0.0);
        this.applyColumnSubtitle(theStyle);
        theStyle = new TableStyleElement(this.context);
        theStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        theStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        this.applyGridBorders(theStyle);
        if (drawBorderForSubtotalRows) {
            this.applyColumnSubtotalRow(SheetUtil.createSubtotalRowStyle(this.context));
        }

        this.applyRowHeaderStyle(SheetUtil.createRowHeaderStyle(this.context));
        columnTotalBottom = new TableStyleElement(this.context);
        CellsCalculations.setFlagAndGet(columnTotalBottom, true).setColor(Color2.white());
        columnTotalBottom.getFont().setSize(11);
        columnTotalBottom.setFillPattern(1);
        columnTotalBottom.setBorder(0, "thick", 2, CellsCalculations.applyPackedValue(102, 102, 153, columnTotalBottom).argb, 0.0);
        columnTotalBottom.setBorder(8, "none", 2, Color2.black().argb, 0.0);

        // A new element: the bordered columnTotalSide above was already handed to
        // applyRowSubtotals.
        columnTotalSide = new TableStyleElement(this.context);
        columnTotalSide.getFont().setBold(true);
        columnTotalSide.setFillPattern(1);
        columnTotalSide.setBorder(5, "thin", 2, CellsCalculations.applyPackedValue(192, 192, 192, columnTotalSide).argb, 0.0);
        columnTotalSide.setBorder(0, "thin", 2, Color2.black().argb, 0.0);

        columnTotalTop = new TableStyleElement(this.context);
        columnTotalTop.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        columnTotalTop.setBorder(0, "thin", 2, Color2.black().argb, 0.0);

        this.applyGrandTotals(columnTotalBottom, columnTotalSide, columnTotalTop);
        grandTotalBase = new TableStyleElement(this.context);
        CellsCalculations.setFlagAndGet(grandTotalBase, true).setColor(Color2.fromRgb(102, 102, 153));
        grandTotalBase.setFillPattern(1);
        grandTotalBase.setBorder(3, "thin", 2, CellsCalculations.applyPackedValue(192, 192, 192, grandTotalBase).argb, 0.0);
        grandTotalBase.setBorder(0, "thick", 2, Color2.black().argb, 0.0);
        grandTotalBase.setBorder(7, "none", 2, Color2.black().argb, 0.0);
        grandTotalBase.setBorder(8, "none", 2, Color2.black().argb, 0.0);
        this.applyDataBorders(grandTotalBase);
    }

}
