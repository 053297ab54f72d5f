package app.chart;
import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.chart.common.AppHost;

import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds table style elements for the header, body and title layouts and hands each one to its
 * apply method; collapseBorders then reconciles borders on shared cell edges.
 */
public class BorderCollapser {

    public PivotTable sheet;
    public WorksheetCells workbook;
    public RowFilter formats;
    public RecordGroup leftEdge;
    public RecordGroup colHeaders;
    public boolean dirty;
    public ArrayList pending2;
    public ArrayList columnSpans;
    public ArrayList cellList;
    public ArrayList columnIndexes;
    public WorksheetCollection context = null;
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
    public Worksheet palette;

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
                    if (cur.hasBorder(4) && borderPriority(weights[r][col], 0x4) > borderPriority(weights[target][col], 0x8)) {
                        TableStyleElement other = this.getCellStyle(styles[target][col]);
                        CellsCalculations.dispatchAndCount(cur, 4, other.getBorders().get(8), other, 5);
                        // Every change registers the edited element and writes the returned id
                        // back, so styles is changed in place.
                        styles[target][col] = sheet.drillInfo.addStyle(other);
                    }
                    // Read again from styles because the branch above may have replaced the upper
                    // cell's id.
                    TableStyleElement other = this.getCellStyle(styles[target][col]);
                    if (other.hasBorder(5) && borderPriority(weights[target][col], 0x8) > borderPriority(weights[r][col], 0x4)) {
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
                    int clr = borderPriority(weights[i][l], 1);
                    if (clr > borderPriority(weights[i][l - 1], 2)) {
                        TableStyleElement other = this.getCellStyle(styles[i][l - 1]);
                        CellsCalculations.dispatchAndCount(cur, 1, other.getBorders().get(2), other, 3);
                        styles[i][l - 1] = sheet.drillInfo.addStyle(other);
                    }
                }
                TableStyleElement other = this.getCellStyle(styles[i][l - 1]);
                // Same comparison as above with the operands swapped, so only one of the two
                // copies can fire for a pair.
                if (other.hasBorder(3) && borderPriority(weights[i][l - 1], 0x2) > borderPriority(weights[i][l], 1)) {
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
        theStyle = DefaultStyles.headerStyle(this.context);
        this.applyTopRowStyle(theStyle);
        this.applyGridBorders(theStyle);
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
    public final boolean isInSelection(Cell7 cell) {
        CellRectList list = this.workbook.mergedAreas;
        if (list != null) {
            for (int i = 0; i < list.getCount(); i++) {
                CellRect r = list.getRange(i);
                if (r.firstRow >= this.sheet.startRow && r.lastRow <= this.sheet.endRow && r.firstCol >= this.sheet.startCol && r.lastCol <= this.sheet.endCol && cell.getRow() >= r.firstRow && cell.getRow() <= r.lastRow) {
                    short column = (short) cell.getColumn();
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
        this.applyBodyStyle(DefaultStyles.bodyStyle(this.context));
        this.applyRowSubtitles(DefaultStyles.subtitleStyle(this.context));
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
        header1Default = DefaultStyles.baseStyle(this.context);
        // The header row to restyle is row 1 when there are column levels, else row 0. borderIds
        // and sheet.itemMatrix must both have that row.
        if (this.columnLevels > 0) {
            line = 1;
        } else {
            line = 0;
        }
        // Starts at sheet.dataCol - sheet.startCol; if that is not below columnCount, nothing is
        // merged. A new BorderFlags per column keeps one cell's flags out of the next.
        // mergeStyle's result replaces the borderIds entry, and the edited style's new id replaces
        // the itemMatrix entry.
        for (int col = this.sheet.dataCol - this.sheet.startCol; col < this.columnCount; ++col) {
            arcContext = new BorderFlags();
            theStyle = this.getCellStyle(this.sheet.itemMatrix[line][col]);
            int[] arrn = this.borderIds[line];
            arrn[col] = mergeBorderId(theStyle, header1Default, arcContext, 22, arrn[col]);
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
        this.applyColumnSubtitle(DefaultStyles.baseStyle(this.context));
        // When this is false, the two subtotal elements below get no borders (the side one is only
        // bold), and applyColumnSubtotalRow is skipped.
        drawBorderForSubtotalRows = isAllVisible(this.sheet.pivotItems.rowFields);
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
        this.applyRowSubtotalStyle2(gridLastRowStyle, grandTotalSide, grandTotalTop);
        if (drawBorderForSubtotalRows) {
            this.applyColumnSubtotalRow(DefaultStyles.subtotalStyle(this.context));
        }

        this.applyRowHeaderStyle(DefaultStyles.rowHeader(this.context));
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
        for (i = this.sheet.dataCol - this.sheet.startCol; i < this.columnCount; ++i) {
            BorderFlags flags = new BorderFlags();
            TableStyleElement s = this.getCellStyle(this.sheet.itemMatrix[line][i]);
            int[] arrn = this.borderIds[line];
            arrn[i] = mergeBorderId(s, dataStyle, flags, 22, arrn[i]);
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
        drawBorderForSubtotalRows = isAllVisible(this.sheet.pivotItems.rowFields);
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
            this.applyColumnSubtotalRow(DefaultStyles.subtotalStyle(this.context));
        }

        this.applyRowHeaderStyle(DefaultStyles.rowHeader(this.context));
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

        this.applyRowSubtotalStyle2(columnTotalBottom, columnTotalSide, columnTotalTop);
        grandTotalBase = new TableStyleElement(this.context);
        CellsCalculations.setFlagAndGet(grandTotalBase, true).setColor(Color2.fromRgb(102, 102, 153));
        grandTotalBase.setFillPattern(1);
        grandTotalBase.setBorder(3, "thin", 2, CellsCalculations.applyPackedValue(192, 192, 192, grandTotalBase).argb, 0.0);
        grandTotalBase.setBorder(0, "thick", 2, Color2.black().argb, 0.0);
        grandTotalBase.setBorder(7, "none", 2, Color2.black().argb, 0.0);
        grandTotalBase.setBorder(8, "none", 2, Color2.black().argb, 0.0);
        this.applyDataBorders(grandTotalBase);
    }


    // Applies border, fill and font styles to the cells of a pivot table and builds its row and
    // column label maps.
   public boolean isAxis;
   public int filterStartRow = 0;
   public int filterEndRow = 0;
   public int avgRowHeight = 0;

   /**
    * Layers the pivot's styles in a fixed order: the preset passes first, then alternate column
    * group shading, row subtitle borders, second-level column group borders and row level label
    * borders. Each inline pass reads a cell's current style from itemMatrix, merges the new style
    * into it and writes the new index back, so a later pass builds on an earlier one.
    */
   public final void applyPivotStyles() {
      TableStyleElement allStyle = new TableStyleElement(this.context);
      allStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
      allStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
      allStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
      allStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
      applyAllStyles(allStyle);
      TableStyleElement rowFormat = new TableStyleElement(this.context);
      rowFormat.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
      applyHeaderRowsStyle(rowFormat);
      TableStyleElement cornerStyle = new TableStyleElement(this.context);
      cornerStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
      cornerStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
      cornerStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
      applyCornerStyle(cornerStyle);
      TableStyleElement bodyStyle = new TableStyleElement(this.context);
      bodyStyle.getFont().setBold(true);
      bodyStyle.setHorizontalAlignment(1);
      bodyStyle.setBorder(5, "none", 2, Color2.black().argb, 0.0);
      bodyStyle.setBorder(4, "none", 2, Color2.black().argb, 0.0);
      bodyStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
      applyBodyStyle(bodyStyle);
      TableStyleElement columnTotalStyle = new TableStyleElement(this.context);
      columnTotalStyle.getFont().setBold(true);
      columnTotalStyle.setHorizontalAlignment(1);
      columnTotalStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
      columnTotalStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
      columnTotalStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
      columnTotalStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
      columnTotalStyle.setBorder(7, "thin", 2, Color2.black().argb, 0.0);
      columnTotalStyle.setBorder(8, "thin", 2, Color2.black().argb, 0.0);
      applyColumnTotals(columnTotalStyle);
      TableStyleElement topRowStyle = new TableStyleElement(this.context);
      topRowStyle.getFont().setBold(true);
      topRowStyle.setHorizontalAlignment(1);
      topRowStyle.setBorder(4, "none", 2, Color2.black().argb, 0.0);
      topRowStyle.setBorder(5, "none", 2, Color2.black().argb, 0.0);
      topRowStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
      applyTopRowStyle(topRowStyle);
      TableStyleElement subtotalColumnStyle = new TableStyleElement(this.context);
      subtotalColumnStyle.getFont().setBold(true);
      subtotalColumnStyle.setHorizontalAlignment(1);
      subtotalColumnStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
      subtotalColumnStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
      subtotalColumnStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
      subtotalColumnStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
      applySubtotalColumns(subtotalColumnStyle, subtotalColumnStyle, subtotalColumnStyle);
      TableStyleElement rowSubtitlesStyle = new TableStyleElement(this.context);
      rowSubtitlesStyle.getFont().setBold(true);
      rowSubtitlesStyle.getFont().setSize(11);
      applyRowSubtitles(rowSubtitlesStyle);
      TableStyleElement subtotalFirst = new TableStyleElement(this.context);
      subtotalFirst.setBorder(0, "medium", 2, CellsCalculations.setFlagReturnNone(subtotalFirst, true).argb, 0.0);
      TableStyleElement subtotalOther = new TableStyleElement(this.context);
      subtotalOther.setBorder(0, "medium", 2, Color2.black().argb, 0.0);
      applyRowSubtotals(subtotalFirst, subtotalOther, subtotalOther);
      applyColumnSubtitles(DefaultStyles.headerStyle(this.context));
      applyRowSubtotalStyle(DefaultStyles.subtitleStyle(this.context));
      applyRowSubtitle(DefaultStyles.subtitleStyle(this.context));
      TableStyleElement dataBorderStyle = new TableStyleElement(this.context);
      dataBorderStyle.setBorder(5, "medium", 2, CellsCalculations.setFlagReturnNone(dataBorderStyle, true).argb, 0.0);
      dataBorderStyle.setBorder(0, "medium", 2, Color2.black().argb, 0.0);
      applyDataBorders(dataBorderStyle);
      TableStyleElement gridStyle = new TableStyleElement(this.context);
      gridStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
      applyGridBorders(gridStyle);
      TableStyleElement totalColumnStyle = new TableStyleElement(this.context);
      totalColumnStyle.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(totalColumnStyle, true).argb, 0.0);
      applyColumnTotal(totalColumnStyle, false);
      PivotTable sheet = this.sheet;
      int firstRow = sheet.dataRow;
      int startRow = sheet.startRow;
      // Every other first-level column group is shaded dark with a light font.
      if (columnLevels >= 2) {
         int columnOffset = sheet.dataCol - sheet.startCol;
         // Starts true so the first level-1 group is shaded. After a shaded group it is cleared,
         // and the next level-1 subtitle the loop examines only sets it again.
         boolean shadeNext = true;
         for (int column = columnOffset; column < this.columnCount; column++) {
            String label = (String) Calculations.lookupDiffKey(column, columnOffset, columnLabels);
            // 14 is the length of "columnsubtitle", as 11 below is the length of "rowsubtitle".
            if (label != null && label.startsWith("columnsubtitle") && CellsCalculations.splitSubstringArray(label, 14, '+', this)[0] == 1) {
               if (shadeNext) {
                  int end;
                  // The group runs up to the next level-1 subtitle or the "columnsubtotal1"
                  // column, whichever comes first.
                  for (end = column + 1; end < this.columnCount; end++) {
                     String nextLabel = (String) Calculations.lookupDiffKey(end, columnOffset, columnLabels);
                     if (nextLabel != null && ("columnsubtotal1".equals(nextLabel)
                           || nextLabel.startsWith("columnsubtitle") && CellsCalculations.splitSubstringArray(nextLabel, 14, '+', this)[0] == 1)) {
                        break;
                     }
                  }
                  int columns = this.columnCount;
                  // With no closing column found, end becomes the last column. The shading loop
                  // stops before end, so that column is not shaded.
                  if (end == columns) {
                     end = columns - 1;
                  }
                  TableStyleElement headerStyle = new TableStyleElement(this.context);
                  CellsCalculations.configureFlagsState(CellsCalculations.setFlagAndGet(headerStyle, true), headerStyle, 1);
                  headerStyle.setFillColor(Color2.fromRgb(51, 51, 51));
                  TableStyleElement subtitleStyle = new TableStyleElement(this.context);
                  subtitleStyle.getFont().setColor(Color2.white());
                  subtitleStyle.getFont().setItalic(true);
                  subtitleStyle.setHorizontalAlignment(1);
                  subtitleStyle.setVerticalAlignment(1);
                  subtitleStyle.setFillColor(Color2.fromRgb(51, 51, 51));
                  TableStyleElement valueStyle = new TableStyleElement(this.context);
                  valueStyle.getFont().setColor(Color2.white());
                  valueStyle.getFont().setItalic(true);
                  valueStyle.setVerticalAlignment(1);
                  valueStyle.setFillColor(Color2.fromRgb(51, 51, 51));
                  for (; column < end; column++) {
                     BorderFlags flags = new BorderFlags();
                     TableStyleElement headerCell = getCellStyle(this.sheet.itemMatrix[1][column]);
                     this.borderIds[1][column] = mergeBorderId(headerCell, headerStyle, flags, 3, this.borderIds[1][column]);
                     this.sheet.itemMatrix[1][column] = this.sheet.drillInfo.getStyleIndexOf(headerCell);
                     int rowOffset = this.sheet.dataRow - this.sheet.startRow;
                     String columnLabel = (String) Calculations.lookupDiffKey(column, columnOffset, columnLabels);
                     TableStyleElement cellStyle = columnLabel != null && columnLabel.startsWith("columnsubtitle") ? subtitleStyle : valueStyle;
                     for (int row = rowOffset; row < rowCount; row++) {
                        String rowLabel = (String) Calculations.lookupDiffKey(row, rowOffset, this.rowLabels);
                        // Rows labelled "blank" keep their style. Rows with no label are shaded.
                        if (rowLabel == null || !"blank".equals(rowLabel)) {
                           TableStyleElement cell = getCellStyle(this.sheet.itemMatrix[row][column]);
                           this.borderIds[row][column] = mergeBorderId(cell, cellStyle, flags, 3, this.borderIds[row][column]);
                           this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(cell);
                        }
                     }
                  }
                  // The outer loop's increment then resumes at end + 1, so the column at end is
                  // not examined as the start of a new group.
                  column = end;
                  shadeNext = false;
                  continue;
               }
               shadeNext = true;
            }
         }
      }
      int rowOffset = this.sheet.dataRow - this.sheet.startRow;
      for (int row = rowOffset; row < rowCount; row++) {
         String label = (String) Calculations.lookupDiffKey(row, rowOffset, this.rowLabels);
         if (label != null && label.startsWith("rowsubtitle")) {
            int[] levels = CellsCalculations.splitSubstringArray(label, 11, '+', this);
            if (levels[0] == 1) {
               TableStyleElement bottomStyle = new TableStyleElement(this.context);
               bottomStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
               // Starts at column 0, so the bottom border also covers the row label columns.
               for (int column = 0; column < this.columnCount; column++) {
                  BorderFlags flags = new BorderFlags();
                  flags.bottom = true;
                  TableStyleElement cell = getCellStyle(this.sheet.itemMatrix[row][column]);
                  this.borderIds[row][column] = mergeBorderId(cell, bottomStyle, flags, 50, this.borderIds[row][column]);
                  this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(cell);
               }
            }
            // Rows whose last listed level is the deepest row level are bordered only across the
            // data columns, from firstColumn - startColumn to the last column. The edge flags mark
            // the first and last cells of that span.
            if (levels[levels.length - 1] == rowLevels) {
               TableStyleElement lastLevelStyle = new TableStyleElement(this.context);
               lastLevelStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
               lastLevelStyle.setBorder(0, "medium", 2, Color2.black().argb, 0.0);
               for (int column = this.sheet.dataCol - this.sheet.startCol; column < this.columnCount; column++) {
                  BorderFlags flags = new BorderFlags();
                  setEdgeFlags(flags, column, this.sheet.dataCol - this.sheet.startCol, this.columnCount - 1);
                  flags.top = true;
                  TableStyleElement cell = getCellStyle(this.sheet.itemMatrix[row][column]);
                  this.borderIds[row][column] = mergeBorderId(cell, lastLevelStyle, flags, 0, this.borderIds[row][column]);
                  this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(cell);
               }
            }
         }
      }
      // Second-level column groups get a thick left border.
      if (columnLevels >= 3) {
         int columnOffset = this.sheet.dataCol - this.sheet.startCol;
         for (int column = columnOffset; column < this.columnCount; column++) {
            String label = (String) Calculations.lookupDiffKey(column, columnOffset, columnLabels);
            if (label != null && label.startsWith("columnsubtitle")) {
               int[] levels = CellsCalculations.splitSubstringArray(label, 14, '+', this);
               // A level-2 subtitle can be the first or the second entry of the parsed level list.
               if (levels[0] == 2 || levels.length >= 2 && levels[1] == 2) {
                  int end;
                  for (end = column + 1; end < this.columnCount; end++) {
                     String nextLabel = (String) Calculations.lookupDiffKey(end, columnOffset, columnLabels);
                     if (nextLabel != null) {
                        if ("columnsubtotal2".equals(nextLabel)) {
                           break;
                        }
                        if (nextLabel.startsWith("columnsubtitle")) {
                           int[] nextLevels = CellsCalculations.splitSubstringArray(nextLabel, 14, '+', this);
                           if (nextLevels[0] == 2 || nextLevels.length >= 2 && nextLevels[1] == 2) {
                              break;
                           }
                        }
                     }
                  }
                  int columns = this.columnCount;
                  if (end == columns) {
                     end = columns - 1;
                  }
                  TableStyleElement groupStyle = new TableStyleElement(this.context);
                  groupStyle.setBorder(3, "thick", 2, Color2.black().argb, 0.0);
                  for (; column < end; column++) {
                     BorderFlags flags = new BorderFlags();
                     flags.left = true;
                     TableStyleElement headerCell = getCellStyle(this.sheet.itemMatrix[2][column]);
                     this.borderIds[2][column] = mergeBorderId(headerCell, groupStyle, flags, 50, this.borderIds[2][column]);
                     this.sheet.itemMatrix[2][column] = this.sheet.drillInfo.getStyleIndexOf(headerCell);
                     rowOffset = this.sheet.dataRow - this.sheet.startRow;
                     for (int row = rowOffset; row < rowCount; row++) {
                        TableStyleElement cell = getCellStyle(this.sheet.itemMatrix[row][column]);
                        this.borderIds[row][column] = mergeBorderId(cell, groupStyle, flags, 50, this.borderIds[row][column]);
                        this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(cell);
                     }
                  }
                  column = end;
               }
            }
         }
      }
      int levelCount = rowLevels;
      if (levelCount >= 3) {
         // Row subtitle levels 1, 2, 4, 6, ... get a left border on their label column.
         int oddCount = (levelCount - 1) / 2;
         ArrayList<Integer> oddLevels = new ArrayList<>();
         int odd = -1;
         for (int index = 0; index < oddCount; index++) {
            odd += 2;
            oddLevels.add(Integer.valueOf(odd));
         }
         // rowOffset holds firstRow - startRow here, the same value it had in the row subtitle
         // pass.
         for (int row = rowOffset; row < rowCount; row++) {
            String label = (String) Calculations.lookupDiffKey(row, rowOffset, this.rowLabels);
            if (label != null && label.startsWith("rowsubtitle")) {
               int[] levels = CellsCalculations.splitSubstringArray(label, 11, '+', this);
               for (int index = 0; index < levels.length; index++) {
                  boolean marked = levels[index] - 1 == 0;
                  if (oddLevels.contains(levels[index] - 1)) {
                     marked = true;
                  }
                  if (marked) {
                     TableStyleElement leftStyle = new TableStyleElement(this.context);
                     leftStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
                     BorderFlags flags = new BorderFlags();
                     flags.left = true;
                     // The label for level n sits in column n - 1, so level 1 uses column 0.
                     TableStyleElement cell = getCellStyle(this.sheet.itemMatrix[row][levels[index] - 1]);
                     this.borderIds[row][levels[index] - 1] = mergeBorderId(cell, leftStyle, flags, 50, this.borderIds[row][levels[index] - 1]);
                     this.sheet.itemMatrix[row][levels[index] - 1] = this.sheet.drillInfo.getStyleIndexOf(cell);
                  }
               }
            }
         }
      }
   }

   /**
    * Rebuilds both label maps. The filter rows and maps are reset first, so nothing from an
    * earlier call remains.
    */
   public void buildLabelMaps() {
      if (this.context.workbook == null) {
         // Throwing null raises a NullPointerException, so a missing workbook fails before any
         // state is reset.
         throw null;
      }
      this.filterStartRow = 0;
      this.filterEndRow = 0;
      this.rowLabels = new HashMap<>();
      this.columnLabels = new HashMap<>();
      this.collectRowLabels(this.leftEdge, this.sheet.pivotItems.rowFields, 0);
      if (this.sheet.pivotItems.rowFields.hasRows()) {
         // Row keys must run from 0 to last without gaps. A missing key makes get return null and
         // startsWith throw. last is fixed before any removal, and only idx is removed, so the key
         // read as next is still present.
         int last = this.rowLabels.size() - 1;
         int next;
         for (int idx = 0; idx < last; idx = next) {
            next = idx + 1;
            // A "blank" row is kept only when it directly precedes a row subtitle whose label
            // starts with "rowsubtitle1" or the grand total row.
            if (!((String) this.rowLabels.get(next)).startsWith("rowsubtitle1") && !"grandtotalrow".equals((String) this.rowLabels.get(next))
                  && "blank".equals((String) this.rowLabels.get(idx))) {
               this.rowLabels.remove(Integer.valueOf(idx));
            }
         }
         // A trailing blank row is always dropped.
         if ("blank".equals((String) this.rowLabels.get(last))) {
            this.rowLabels.remove(Integer.valueOf(last));
         }
      }
      this.buildColumnLabels(this.colHeaders, this.sheet.pivotItems.colFields, 0);
   }

   /**
    * Draws an outer block border around the last columns of the data rows. Only the compact row
    * layout gets this.
    */
   public final void applyGridBorders(TableStyleElement outerStyle) {
      if (this.sheet.isCompactRows()) {
         int startRow = 0;
         // A single column level holding only the data field gets no block.
         if (this.columnLevels == 1 && this.sheet.pivotItems.colFields.get(0).isDataField()) {
            return;
         }
         // With any column level, row 0 is left out and the block starts at row 1.
         if (this.columnLevels != 0) {
            startRow = 1;
         }
         int endRow = rowCount - 1;
         int endCol = this.columnCount - 1;
         int startCol;
         // In layout mode 2 with more than one column level, the block spans the last subtotalSpan
         // columns. For example, columnCount 10 and subtotalSpan 3 give columns 7 to 9. Otherwise
         // the block covers only the last column.
         if (layoutMode == 2 && this.columnLevels > 1) {
            startCol = endCol - subtotalSpan + 1;
         } else {
            startCol = endCol;
         }
         for (int row = startRow; row <= endRow; row++) {
            for (int col = startCol; col <= endCol; col++) {
               BorderFlags flags = new BorderFlags();
               // Marks each cell's place in the block so that only the outer edges are drawn.
               this.setCellPosition(flags, row, startRow, endRow);
               this.setEdgeFlags(flags, col, startCol, endCol);
               TableStyleElement cellStyle = this.getCellStyle(this.sheet.itemMatrix[row][col]);
               this.borderIds[row][col] = mergeBorderId(cellStyle, outerStyle, flags, 28, this.borderIds[row][col]);
               this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.getStyleIndexOf(cellStyle);
            }
         }
      }
   }

    /**
     * Applies borders, fills and fonts to a pivot grid cell by cell. borderIds and sheet.itemMatrix
     * are both indexed [row][col] and must cover rowCount by columnCount. Row and column labels decide
     * which rows and columns each pass touches.
     */
    public int maxRowDepth = 0;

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
        applyHeaderRowsStyle(style1);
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
        applyRowSubtotalStyle2(null, style, null);

        defStyle = new TableStyleElement(this.context);
        defStyle.getFont().setBold(true);
        defStyle.setFillType(1);
        defStyle.setBorder(3, "thin", 2, CellsCalculations.applyPackedValue(0xFF, 0xFF, 0xCC, defStyle).argb, 0.0);
        defStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        defStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        defStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        applyHeaderRowsStyle(defStyle);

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

        topRow = this.sheet.dataCol - 1 - this.sheet.startCol;
        // Rows before dataStart are not visited by the row loops. Row labels are looked up against
        // this offset.
        dataStart = this.sheet.dataRow - this.sheet.startRow;

        for (int row = dataStart; row < this.rowCount; row++) {
            String curRowLabel = (String) Calculations.lookupDiffKey(row, dataStart, this.rowLabels);
            // Rows whose label starts with "blank" get side 8 set to "none", across the row-header
            // columns only.
            if (curRowLabel != null && curRowLabel.startsWith("blank")) {
                for (int col = 0; col <= topRow; col++) {
                    BorderFlags flags = new BorderFlags();
                    setEdgeFlags(flags, col, 0, topRow);
                    // Left and right are set after setEdgeFlags, so every column in the span gets
                    // both, whatever its position.
                    flags.leftEdge = true;
                    flags.rightEdge = true;
                    // Each cell pass reads the cell's current style and merges the new style into
                    // it, passing the cell's previous border id. It then writes back both the
                    // returned id and the style index. itemMatrix and borderIds therefore stay
                    // paired per cell, and each pass works on top of the earlier ones, so their
                    // order matters.
                    TableStyleElement newStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                    this.borderIds[row][col] = mergeBorderId(newStyle, style,
                            flags, 19, this.borderIds[row][col]);
                    this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.getStyleIndexOf(newStyle);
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
        applyColumnTotal(dataHdrStyle, false);
        dataStart = this.sheet.dataRow - this.sheet.startRow;

        // Column-group shading only runs when layoutMode is 2 or more.
        if (this.layoutMode >= 2) {
            topRow = this.sheet.dataCol - this.sheet.startCol;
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
                            this.borderIds[1][k] = mergeBorderId(ss, grayBorder,
                                    flags, 3, this.borderIds[1][k]);
                            this.sheet.itemMatrix[1][k] = this.sheet.drillInfo.getStyleIndexOf(ss);

                            String checkLabel = (String) Calculations.lookupDiffKey(k, topRow, this.columnLabels);
                            TableStyleElement thisBorder = grayBorder;
                            // Subtitle columns inside the block get the patterned gray; all other
                            // columns get the plain gray.
                            if (checkLabel != null && checkLabel.startsWith("columnsubtitle")) {
                                thisBorder = grayPattern;
                            }

                            dataStart = this.sheet.dataRow - this.sheet.startRow;
                            for (int rowIndex = dataStart; rowIndex < this.rowCount; rowIndex++) {
                                String tempStrVal = (String) Calculations.lookupDiffKey(rowIndex, dataStart, this.rowLabels);
                                // These are exact matches, unlike the startsWith test for blank
                                // rows above. A label such as "rowsubtotal2" still gets the gray
                                // fill.
                                if (tempStrVal == null || (!"blank".equals(tempStrVal) && !"rowsubtotal1".equals(tempStrVal))) {
                                    ss = getCellStyle(this.sheet.itemMatrix[rowIndex][k]);
                                    this.borderIds[rowIndex][k] = mergeBorderId(ss, thisBorder,
                                            flags, 3, this.borderIds[rowIndex][k]);
                                    this.sheet.itemMatrix[rowIndex][k] = this.sheet.drillInfo.getStyleIndexOf(ss);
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
                        this.borderIds[row][col] = mergeBorderId(st, rowSubtitleData, flags, 50,
                                this.borderIds[row][col]);
                        this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.getStyleIndexOf(st);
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
        this.applyHeaderRowsStyle(DefaultStyles.bodyStyle(this.context));
        this.applyGridBorders(DefaultStyles.bodyStyle(this.context));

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
        topRow = this.sheet.dataCol - this.sheet.startCol;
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
                this.borderIds[releveled][col] = mergeBorderId(st, rotationStyle, flags, 22, this.borderIds[releveled][col]);
                this.sheet.itemMatrix[releveled][col] = this.sheet.drillInfo.getStyleIndexOf(st);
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
        applyColumnHeaderStyle(grandTotalStyle);

        grandTotalStyle = new TableStyleElement(this.context);
        grandTotalStyle.getFont().setBold(true);
        this.applyRowSubtotalStyle2(grandTotalStyle, null, null);

        if (this.rowLevels > 1) {
            topRow = this.sheet.dataCol - 1 - this.sheet.startCol;
            // This is the row just above the first data row. Its side 0 is set to "none" from the
            // last row-header column to the right edge.
            dataStart = this.sheet.dataRow - this.sheet.startRow - 1;
            grandTotalStyle = new TableStyleElement(this.context);
            grandTotalStyle.setBorder(0, "none", 2, Color2.black().argb, 0.0);
            for (int col = topRow; col < this.columnCount; col++) {
                BorderFlags flags = new BorderFlags();
                flags.rightEdge = true;
                TableStyleElement st = getCellStyle(this.sheet.itemMatrix[dataStart][col]);
                this.borderIds[dataStart][col] = mergeBorderId(st, grandTotalStyle, flags, 22, this.borderIds[dataStart][col]);
                this.sheet.itemMatrix[dataStart][col] = this.sheet.drillInfo.getStyleIndexOf(st);
            }
        }

        this.applyRowSubtotals(DefaultStyles.subtotalStyle(this.context));
        this.applyRowSubtitles(DefaultStyles.subtotalStyle(this.context));

        fanoutStyle = new TableStyleElement(this.context);
        fanoutStyle.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(fanoutStyle, true).argb, 0.0);
        fanoutStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        this.applyRowSubtotals(fanoutStyle, null, null);

        fanoutStyle = new TableStyleElement(this.context);
        fanoutStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        fanoutStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);

        if (this.rowLevels > 1) {
            dataStart = this.sheet.dataRow - this.sheet.startRow;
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
                        topRow = this.sheet.dataCol - 1 - this.sheet.startCol;

                        for (int col = rowSubTotalOffset; col <= topRow; col++) {
                            BorderFlags flagsBits = new BorderFlags();
                            setEdgeFlags(flagsBits, col, rowSubTotalOffset, topRow);
                            flagsBits.leftEdge = true;
                            flagsBits.rightEdge = true;
                            TableStyleElement st = getCellStyle(this.sheet.itemMatrix[row][col]);
                            this.borderIds[row][col] = mergeBorderId(st, style, flagsBits, flags, this.borderIds[row][col]);
                            this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.getStyleIndexOf(st);
                        }
                    }
                }
            }
        }

        topRow = this.sheet.dataCol - this.sheet.startCol;
        dataStart = this.sheet.dataRow - this.sheet.startRow;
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

    /**
     * Builds cell styles for a pivot table by merging style elements into each cell's entry in
     * sheet.itemMatrix, then writes them to worksheet cells in applyToCells.
     */
	public int[][] presetIds = null;
	public ArrayList<String> itemLabels = new ArrayList<String>();

	public final void applyHeaderStyles() {
		TableStyleElement formatFull = new TableStyleElement(this.context);
		formatFull.setBorder(3, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		formatFull.setBorder(4, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		formatFull.setBorder(5, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		formatFull.setBorder(0, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		applyAllStyles(formatFull);
		TableStyleElement headerRowsStyle = new TableStyleElement(this.context);
		headerRowsStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		headerRowsStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		headerRowsStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		headerRowsStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		applyHeaderRowsStyle(headerRowsStyle);
		applyGridBorders(headerRowsStyle);
		TableStyleElement cornerFormat = new TableStyleElement(this.context);
		cornerFormat.setBorder(3, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		cornerFormat.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		cornerFormat.setBorder(5, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		cornerFormat.setBorder(0, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		applyCornerStyle(cornerFormat);
		TableStyleElement bodyStyle = new TableStyleElement(this.context);
		bodyStyle.setBorder(3, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		bodyStyle.setBorder(4, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		bodyStyle.setBorder(5, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		applyBodyStyle(bodyStyle);
		TableStyleElement columnTotalsStyle = new TableStyleElement(this.context);
		columnTotalsStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		columnTotalsStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		applyColumnTotals(columnTotalsStyle);
		TableStyleElement topRowStyle = new TableStyleElement(this.context);
		topRowStyle.getFont().setBold(true);
		topRowStyle.setBorder(5, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		topRowStyle.setPatternType(1);
		topRowStyle.setFillColor(Color2.fromRgb(128, 128, 0));
		applyTopRowStyle(topRowStyle);
		TableStyleElement headerFillStyle = new TableStyleElement(this.context);
		CellsCalculations.setFlagAndGet(headerFillStyle, true).setColor(Color2.fromRgb(128, 128, 0));
		headerFillStyle.setPatternType(1);
		headerFillStyle.setFillColor(Color2.fromRgb(51, 51, 0));
		// The header loop starts at column lastRow - startCol and styles row 1 when there are
		// column fields, otherwise row 0.
		int i = this.sheet.dataCol - this.sheet.startCol;
		int i2 = 0;
		if (this.columnLevels > 0) {
			i2 = 1;
		}
		while (i < this.columnCount) {
			BorderFlags flags = new BorderFlags();
			TableStyleElement style = getCellStyle(this.sheet.itemMatrix[i2][i]);
			// Pattern used throughout: fetch the cell's current style, merge the new element into
			// it, store the merge result in borderIds and re-register the style so itemMatrix
			// holds its new id.
			this.borderIds[i2][i] = mergeBorderId(style, headerFillStyle, flags, 22, this.borderIds[i2][i]);
			this.sheet.itemMatrix[i2][i] = this.sheet.drillInfo.register(style);
			i++;
		}
		TableStyleElement nestedSubtotalStyle = new TableStyleElement(this.context);
		nestedSubtotalStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		nestedSubtotalStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		applyNestedColumnSubtotals(nestedSubtotalStyle, nestedSubtotalStyle, nestedSubtotalStyle);
		TableStyleElement columnTotalStyle = new TableStyleElement(this.context);
		columnTotalStyle.setBorder(3, "none", 2, Color2.black().argb, 0.0);
		applyColumnTotal(columnTotalStyle, true);
		TableStyleElement rowSubtotalStyle = new TableStyleElement(this.context);
		rowSubtotalStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		applyRowSubtotalStyle2(rowSubtotalStyle, rowSubtotalStyle, rowSubtotalStyle);
		TableStyleElement rowSubtotalsStyle = new TableStyleElement(this.context);
		rowSubtotalsStyle.getFont().setBold(true);
		rowSubtotalsStyle.setPatternType(1);
		rowSubtotalsStyle.setFillColor(Color2.fromRgb(128, 128, 0));
		TableStyleElement rowSubtotalsBorder = new TableStyleElement(this.context);
		rowSubtotalsBorder.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		rowSubtotalsBorder.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		rowSubtotalsBorder.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		rowSubtotalsBorder.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		applyRowSubtotals(rowSubtotalsStyle, rowSubtotalsBorder, rowSubtotalsBorder);
		// When every row field is visible, the default row subtotal style is applied as well,
		// after applyRowSubtotals.
		if (isAllVisible(this.sheet.pivotItems.rowFields)) {
			rowSubtotalsStyle = DefaultStyles.rowSubtotalStyle(this.context);
			applyRowSubtotalStyle(rowSubtotalsStyle);
		}
		TableStyleElement blankRowStyle = new TableStyleElement(this.context);
		blankRowStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		blankRowStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		applyBlankRowStyle(blankRowStyle);
		TableStyleElement dataStyle = new TableStyleElement(this.context);
		dataStyle.getFont().setBold(true);
		dataStyle.setBorder(5, "thick", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
		dataStyle.setBorder(0, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
		applyDataBorders(dataStyle);
		TableStyleElement gridStyle = new TableStyleElement(this.context);
		gridStyle.setBorder(3, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
		gridStyle.setBorder(4, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
		applyGridBorders(gridStyle);
		// Separators are drawn only with more than one column level. Columnsubtitle labels whose
		// first number is not 1 are skipped.
		if (this.columnLevels > 1) {
			TableStyleElement separatorStyle = new TableStyleElement(this.context);
			separatorStyle.setBorder(3, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
			TableStyleElement subtotalSeparatorStyle = new TableStyleElement(this.context);
			subtotalSeparatorStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
			int i3 = this.sheet.dataCol - this.sheet.startCol;
			for (int i4 = i3; i4 < this.columnCount; i4++) {
				String fieldType = (String) Calculations.lookupDiffKey(i4, i3, this.columnLabels);
				if (fieldType != null) {
					if (fieldType.startsWith("columnsubtitle")) {
						// 14 is the length of "columnsubtitle", so the '+' separated numbers are
						// read right after the prefix. Only labels whose first number is 1 get a
						// separator.
						if (CellsCalculations.splitSubstringArray(fieldType, 14, '+', this)[0] != 1) {
							continue;
						}
						this.fillColumn(separatorStyle, 1, i4, true);
					}
					else if ("grandtotalcolumn".equals(fieldType)) {
						this.fillColumn(separatorStyle, 1, i4, true);
					}
					else if ("columnsubtotal1".equals(fieldType)) {
						this.fillColumn(subtotalSeparatorStyle, 1, i4, true);
					}
				}
			}
		}
	}

	public final void applyDataBorders(TableStyleElement styleData) {
		// Each early return leaves every cell unchanged: no auto refresh, a single row level that
		// is a data field, or no row levels with subtotalSpan above 1.
		if (!this.sheet.isAutoRefresh()) {
			return;
		}
		if (this.rowLevels == 1 && this.sheet.pivotItems.rowFields.get(0).isDataField()) {
			return;
		}
		if (this.rowLevels == 0 && this.subtotalSpan > 1) {
			return;
		}
		int columnNum = this.columnCount - 1;
		int row = this.rowCount - 1;
		int rowNum = row;
		if (this.layoutMode == 1 && this.columnLevels > 1) {
			// In layoutMode 1 with nested column fields, the last subtotalSpan rows are styled
			// instead of only the last row. For example, rowCount 10 and subtotalSpan 3 give rows
			// 7 to 9. A subtotalSpan of 0 makes rowNum exceed row, so no row is touched.
			rowNum -= this.subtotalSpan - 1;
		}
		for (int col = 0; col <= columnNum; ++col) {
			for (int i = rowNum; i <= row; ++i) {
				BorderFlags borderStyle = new BorderFlags();
				// Edge flags are set from each cell's place within the block, so outer edges can
				// differ from inner ones.
				this.setEdgeFlags(borderStyle, col, 0, columnNum);
				this.setCellPosition(borderStyle, i, rowNum, row);
				TableStyleElement format = this.getCellStyle(this.sheet.itemMatrix[i][col]);
				this.borderIds[i][col] = mergeBorderId(format, styleData, borderStyle, 29, this.borderIds[i][col]);
				this.sheet.itemMatrix[i][col] = this.sheet.drillInfo.register(format);
			}
		}
	}

	public final void applyTotalBorders() {
		TableStyleElement cell = new TableStyleElement(this.context);
		cell.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		cell.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		cell.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		cell.setBorder(7, "thin", 2, Color2.black().argb, 0.0);
		cell.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		applyHeaderRowsStyle(cell);
		applyGridBorders(cell);
		TableStyleElement bodyStyle = new TableStyleElement(this.context);
		bodyStyle.getFont().setBold(true);
		applyBodyStyle(bodyStyle);
		TableStyleElement columnTotalsStyle = new TableStyleElement(this.context);
		CellsCalculations.setFlagAndGet(columnTotalsStyle, true).setColor(Color2.white());
		columnTotalsStyle.setBorder(3, "medium", 2, Color2.black().argb, 0.0);
		columnTotalsStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		columnTotalsStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		columnTotalsStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		columnTotalsStyle.setPatternType(1);
		columnTotalsStyle.setFillColor(Color2.black());
		applyColumnTotals(columnTotalsStyle);
		TableStyleElement topRowStyle = new TableStyleElement(this.context);
		topRowStyle.getFont().setBold(true);
		applyTopRowStyle(topRowStyle);
		if (this.columnLevels >= 2) {
			TableStyleElement headerFillStyle = new TableStyleElement(this.context);
			headerFillStyle.setPatternType(1);
			headerFillStyle.setFillColor(Color2.fromRgb(192, 192, 192));
			// Gray fill on header row 1 for every column that is unlabelled or is neither
			// columnsubtotal1 nor grandtotalcolumn.
			int i = this.sheet.dataCol - this.sheet.startCol;
			int i2 = i;
			while (i < this.columnCount) {
				String fieldType = (String) Calculations.lookupDiffKey(i, i2, this.columnLabels);
				if (fieldType == null) {
					TableStyleElement cellStyle = this.getCellStyle(this.sheet.itemMatrix[1][i]);
					BorderFlags flags = new BorderFlags();
					this.borderIds[1][i] = mergeBorderId(cellStyle, headerFillStyle, flags, 22, this.borderIds[1][i]);
					this.sheet.itemMatrix[1][i] = this.sheet.drillInfo.register(cellStyle);
				}
				else if (!"columnsubtotal1".equals(fieldType) && !"grandtotalcolumn".equals(fieldType)) {
					TableStyleElement cellStyle = this.getCellStyle(this.sheet.itemMatrix[1][i]);
					BorderFlags flags = new BorderFlags();
					this.borderIds[1][i] = mergeBorderId(cellStyle, headerFillStyle, flags, 22, this.borderIds[1][i]);
					this.sheet.itemMatrix[1][i] = this.sheet.drillInfo.register(cellStyle);
				}
				++i;
			}
		}
		TableStyleElement subtotalColumnStyle = new TableStyleElement(this.context);
		subtotalColumnStyle.setBorder(0, "thin", 2, CellsCalculations.setFlagReturnNone(subtotalColumnStyle, true).argb, 0.0);
		applySubtotalColumns(subtotalColumnStyle, subtotalColumnStyle, subtotalColumnStyle);
		TableStyleElement columnSubtotalRowStyle = new TableStyleElement(this.context);
		CellsCalculations.setFlagAndGet(columnSubtotalRowStyle, true).setColor(Color2.white());
		columnSubtotalRowStyle.setPatternType(1);
		columnSubtotalRowStyle.setFillColor(Color2.black());
		applyColumnSubtotalRow(columnSubtotalRowStyle);
		TableStyleElement rowSubtotalStyle = new TableStyleElement(this.context);
		rowSubtotalStyle.setBorder(0, "thin", 2, CellsCalculations.setFlagReturnNone(rowSubtotalStyle, true).argb, 0.0);
		rowSubtotalStyle.setPatternType(1);
		rowSubtotalStyle.setFillColor(Color2.fromRgb(192, 192, 192));
		TableStyleElement rowSubtotalStyle2 = new TableStyleElement(this.context);
		rowSubtotalStyle2.setBorder(4, "thin", 2, CellsCalculations.setFlagReturnNone(rowSubtotalStyle2, true).argb, 0.0);
		rowSubtotalStyle2.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		rowSubtotalStyle2.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		TableStyleElement rowSubtotalStyle3 = new TableStyleElement(this.context);
		rowSubtotalStyle3.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		rowSubtotalStyle3.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		rowSubtotalStyle3.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		applyRowSubtotals(rowSubtotalStyle, rowSubtotalStyle2, rowSubtotalStyle3);
		// Computed once and reused for both subtotal border elements and the default row subtotal
		// style further down.
		boolean allVisible = isAllVisible(this.sheet.pivotItems.rowFields);
		TableStyleElement subtotalStyle = new TableStyleElement(this.context);
		subtotalStyle.getFont().setBold(true);
		if (allVisible) {
			subtotalStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
			subtotalStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
			subtotalStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		}
		TableStyleElement hiddenSubtotalStyle = new TableStyleElement(this.context);
		if (allVisible) {
			hiddenSubtotalStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
			hiddenSubtotalStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
			hiddenSubtotalStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		}
		applyRowSubtotalStyle2(subtotalStyle, subtotalStyle, hiddenSubtotalStyle);
		TableStyleElement columnHeaderStyle = DefaultStyles.columnSubtitleStyle(this.context);
		applyColumnSubtitles(columnHeaderStyle);
		TableStyleElement dataStyle = new TableStyleElement(this.context);
		dataStyle.setBorder(5, "medium", 2, CellsCalculations.setFlagReturnNone(dataStyle, true).argb, 0.0);
		dataStyle.setBorder(0, "medium", 2, Color2.black().argb, 0.0);
		dataStyle.setBorder(4, "medium", 2, Color2.black().argb, 0.0);
		applyDataBorders(dataStyle);
		TableStyleElement grandTotalRowStyle = new TableStyleElement(this.context);
		grandTotalRowStyle.setBorder(3, "medium", 2, Color2.black().argb, 0.0);
		grandTotalRowStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		// i3 is the column just before the one where the header loops start, so grand total rows
		// get this style only in the row-label columns.
		int i3 = this.sheet.dataCol - 1 - this.sheet.startCol;
		int i5 = this.sheet.dataRow - this.sheet.startRow;
		int i4 = i5;
		while (i5 < this.rowCount) {
			String rowType = (String) Calculations.lookupDiffKey(i5, i4, this.rowLabels);
			if (rowType != null && rowType.startsWith("grandtotalrow")) {
				for (int k = 0; k <= i3; ++k) {
					BorderFlags flags = new BorderFlags();
					this.setEdgeFlags(flags, k, 0, i3);
					// Left and right are forced on after setEdgeFlags, so every such cell gets
					// both side borders.
					flags.left = true;
					flags.right = true;
					TableStyleElement format2 = this.getCellStyle(this.sheet.itemMatrix[i5][k]);
					this.borderIds[i5][k] = mergeBorderId(format2, grandTotalRowStyle, flags, 19, this.borderIds[i5][k]);
					this.sheet.itemMatrix[i5][k] = this.sheet.drillInfo.register(format2);
				}
			}
			i5++;
		}
		TableStyleElement gridStyle = new TableStyleElement(this.context);
		gridStyle.setBorder(3, "medium", 2, Color2.black().argb, 0.0);
		gridStyle.setBorder(4, "medium", 2, Color2.black().argb, 0.0);
		gridStyle.setAlignment(1);
		applyGridBorders(gridStyle);
		TableStyleElement columnTotalStyle = new TableStyleElement(this.context);
		columnTotalStyle.getFont().setBold(true);
		columnTotalStyle.setAlignment(1);
		columnTotalStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		applyColumnTotal(columnTotalStyle, false);
		TableStyleElement separatorStyle = new TableStyleElement(this.context);
		separatorStyle.setBorder(3, "medium", 2, Color2.black().argb, 0.0);
		// With nested row fields, a separator is drawn at the first data row in column 0.
		if (this.rowLevels > 1) {
			this.fillColumn(separatorStyle, this.sheet.dataRow - this.sheet.startRow, 0, true);
		}
		if (this.columnLevels > 1) {
			i5 = this.sheet.dataCol - this.sheet.startCol;
			i4 = i5;
			for (int l = i5; l < this.columnCount; l++) {
				String fieldType3 = (String) Calculations.lookupDiffKey(l, i4, this.columnLabels);
				if (fieldType3 != null) {
					if (fieldType3.startsWith("columnsubtitle")) {
						if (CellsCalculations.splitSubstringArray(fieldType3, 14, '+', this)[0] == 1) {
							this.fillColumn(separatorStyle, 1, l, true);
						}
					}
					else if ("columnsubtotal1".equals(fieldType3)) {
						this.fillColumn(separatorStyle, 1, l, true);
					}
				}
			}
		}
		TableStyleElement blankRowStyle = new TableStyleElement(this.context);
		blankRowStyle.setBorder(3, "none", 2, Color2.black().argb, 0.0);
		blankRowStyle.setBorder(5, "medium", 2, Color2.black().argb, 0.0);
		blankRowStyle.setBorder(0, "medium", 2, Color2.black().argb, 0.0);
		applyBlankRowStyle(blankRowStyle);
		if (allVisible) {
			applyRowSubtotalStyle(DefaultStyles.rowSubtotalStyle(this.context));
		}
		TableStyleElement subtitleRowStyle = new TableStyleElement(this.context);
		subtitleRowStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		if (this.rowLevels > 1) {
			i5 = this.sheet.dataRow - this.sheet.startRow;
			i4 = i5;
			while (i5 < this.rowCount) {
				final String rowType2;
				rowType2 = (String) Calculations.lookupDiffKey(i5, i4, this.rowLabels);
				// 11 is the length of "rowsubtitle"; only subtitle rows whose first number is 1
				// get this style, across every column.
				if (rowType2 != null && rowType2.startsWith("rowsubtitle") && CellsCalculations.splitSubstringArray(rowType2, 11, '+', this)[0] == 1) {
					for (int l = 0; l < this.columnCount; ++l) {
						BorderFlags flags = new BorderFlags();
						flags.left = true;
						TableStyleElement format3 = this.getCellStyle(this.sheet.itemMatrix[i5][l]);
						this.borderIds[i5][l] = mergeBorderId(format3, subtitleRowStyle, flags, 50, this.borderIds[i5][l]);
						this.sheet.itemMatrix[i5][l] = this.sheet.drillInfo.register(format3);
					}
				}
				i5++;
			}
		}
		i5 = this.sheet.dataRow - this.sheet.startRow;
		i4 = i5;
		while (i5 < this.rowCount) {
			final String rowType3;
			rowType3 = (String) Calculations.lookupDiffKey(i5, i4, this.rowLabels);
			if (rowType3 != null && rowType3.startsWith("rowsubtitle")) {
				final int[] splitSubstringArray = CellsCalculations.splitSubstringArray(rowType3, 11, '+', this);
				// Only the first-level subtitle whose last number equals rowLevels is touched, and
				// only in the last row-label column i6.
				if (splitSubstringArray[0] == 1 && this.rowLevels > 1 && splitSubstringArray[splitSubstringArray.length - 1] == this.rowLevels) {
					final TableStyleElement subtitleLabelStyle = new TableStyleElement(this.context);
					subtitleLabelStyle.setBorder(3, "none", 2, Color2.black().argb, 0.0);
					final int i6 = this.sheet.dataCol - 1 - this.sheet.startCol;
					final BorderFlags flags = new BorderFlags();
					flags.innerLeft = flags.innerRight = flags.innerTop = flags.innerBottom = true;
					final TableStyleElement format4 = this.getCellStyle(this.sheet.itemMatrix[i5][i6]);
					this.borderIds[i5][i6] = mergeBorderId(format4, subtitleLabelStyle, flags, 50, this.borderIds[i5][i6]);
					this.sheet.itemMatrix[i5][i6] = this.sheet.drillInfo.register(format4);
				}
			}
			i5++;
		}
		if (this.rowLevels > 2 && this.columnLevels > 2) {
			i4 = this.sheet.dataRow - this.sheet.startRow;
			i5 = this.sheet.dataCol - this.sheet.startCol;
			TableStyleElement innerStyle = new TableStyleElement(this.context);
			innerStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
			for (int l = i4; l < this.rowCount; l++) {
				String fieldType4 = (String) Calculations.lookupDiffKey(l, i4, this.rowLabels);
				if (fieldType4 != null && fieldType4.startsWith("rowsubtotal")) {
					// The substring offsets 11 and 14 are the lengths of "rowsubtotal" and
					// "columnsubtotal". A cell is styled only where both its row and its column
					// are subtotals of a level other than 1.
					if (ByteUtil.parseInt(fieldType4.substring(11)) != 1) {
						for (int i7 = i5; i7 < this.columnCount; i7++) {
							String fieldType5 = (String) Calculations.lookupDiffKey(i7, i5, this.columnLabels);
							if (fieldType5 != null && fieldType5.startsWith("columnsubtotal")) {
								if (ByteUtil.parseInt(fieldType5.substring(14)) != 1) {
									BorderFlags flags = new BorderFlags();
									flags.innerLeft = flags.innerRight = flags.innerTop = flags.innerBottom = true;
									TableStyleElement cellStyle = this.getCellStyle(this.sheet.itemMatrix[l][i7]);
									this.borderIds[l][i7] = mergeBorderId(cellStyle, innerStyle, flags, 50, this.borderIds[l][i7]);
									this.sheet.itemMatrix[l][i7] = this.sheet.drillInfo.register(cellStyle);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true when no row field from index i up to rowLevels - 2 is visible; the last level
	 * is never checked. When i is at least rowLevels - 1 the loop is empty and the result is true.
	 */
	public final boolean hasNoVisibleAfter(int i) {
		for (int i2 = i; i2 < this.rowLevels - 1; ++i2) {
			RowInfo rowInfo = this.sheet.pivotItems.rowFields.get(i2);
			if (rowInfo.isVisible()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Counts the row fields before index i that are neither visible, expanded non-data fields nor
	 * data fields shown while showEmptyItems and showColumnTotals are both set. i is clamped to
	 * rowLevels - 1, so with rowLevels 0 the loop never runs and the result is 0.
	 */
	public final int countVisibleBefore(int i) {
		if (i >= this.rowLevels) {
			i = this.rowLevels - 1;
		}
		int count = 0;
		for (int i2 = 0; i2 < i; ++i2) {
			RowInfo k = this.sheet.pivotItems.rowFields.get(i2);
			if (k.isVisible() && k.expanded && !k.isDataField()) {
				continue;
			}
			if (k.isDataField() && this.sheet.showEmptyItems && this.sheet.showColumnTotals) {
				continue;
			}
			++count;
		}
		return count;
	}

	// Writes the collected styles back to the worksheet cells.
	public void applyToCells() {
		// throw null raises a NullPointerException, so nothing is written to cells without an
		// owner.
		if (this.context.workbook == null) {
			throw null;
		}
		if (this.sheet.itemMatrix != null) {
			for (int r = this.sheet.startRow; r <= this.sheet.endRow; ++r) {
				for (int column = this.sheet.startCol; column <= this.sheet.endCol; ++column) {
					final Cell7 getOrCreateCell = this.workbook.getOrCreateCell(r, column, false);
					// itemMatrix is indexed relative to startRow and startCol, while the loops run
					// over absolute, inclusive sheet bounds.
					final TableStyleElement style = this.sheet.drillInfo.get(this.sheet.itemMatrix[r - this.sheet.startRow][column - this.sheet.startCol]);
					// Inherit from the cell's current style before setStyle replaces it; the other
					// order would lose the existing values.
					BinarySearchUtil.inherit(style, getOrCreateCell.getStyle());
					getOrCreateCell.setStyle(style);
				}
			}
		}
		if (this.sheet.itemMatrix != null && this.extraRowCount > 0) {
			for (int j = 0; j < this.extraRowCount; j++) {
				for (int l = 0; l < 2; l++) {
					// Extra rows end two rows above startRow, leaving row startRow - 1 untouched.
					// For example, startRow 10 with extraRowCount 2 writes rows 7 and 8. Only the
					// two columns startCol and startCol + 1 are written.
					final Cell7 cell = this.workbook.getOrCreateCell(this.sheet.startRow - 1 - this.extraRowCount + j, this.sheet.startCol + l, false);
					final TableStyleElement drillInfoStyle = this.sheet.drillInfo.get(this.sheet.itemMatrix[j][l]);
					BinarySearchUtil.inherit(drillInfoStyle, cell.getStyle());
					cell.setStyle(drillInfoStyle);
				}
			}
		}
	}

	/**
	 * Counts the same fields that countVisibleBefore skips, over the same clamped range. So for
	 * any v of at least 0, the two results add up to min(v, rowLevels - 1). For example, with
	 * rowLevels 4 and v 10, the range is fields 0 to 2 and the two counts sum to 3.
	 */
	public final int countVisibleFrom(int v) {
		if (v >= this.rowLevels) {
			v = this.rowLevels - 1;
		}
		int visible = 0;
		for (int i = v - 1; i >= 0; --i) {
			final RowInfo rowInfo = this.sheet.pivotItems.rowFields.get(i);
			if (!rowInfo.isDataField() && rowInfo.isVisible() && rowInfo.expanded) {
				++visible;
			}
			else if (rowInfo.isDataField() && this.sheet.showEmptyItems && this.sheet.showColumnTotals) {
				++visible;
			}
		}
		return visible;
	}

  /**
   * Starts the table-style pass: resolves the table's style (the workbook's custom style of its
   * name, else the built-in pivot style) once, so every element read below comes from the one
   * resolved style.
   */
  public final void beginStyling() {
    this.sheet.drillResult();
  }

  /**
   * Rebuilds every style index for the table from scratch. It makes a new registry, sizes the
   * index grids, then either layers the table-style elements (when table.valid) or runs one
   * built-in styler picked by headerStyle.minSize (the auto format code). Both paths finish with the border passes at the
   * end. Calling it again discards earlier indices, because drillInfo and both grids are replaced.
   */
  public void applyFormatting()
  {
    this.sheet.drillInfo = new ShapeRegistry(this.context);
    TableStyleElement defaultStyle = new TableStyleElement(this.context);
    defaultStyle.init(this.context, 15);
    ShapeRegistry registry = this.sheet.drillInfo;
    // The preset-15 default is added to the fresh registry before any cell is styled, so it is
    // registered ahead of every derived format.
    ByteUtil.append(registry.items, defaultStyle);
    registry.getCount();

    // The df and choices grids exist only when there are extra rows. They are always two columns
    // wide, so every later use of them sits behind this flag.
    this.drawEnabled = this.extraRowCount > 0;
    if (this.drawEnabled) {
      this.sheet.df = new int[this.extraRowCount][2];
      this.choices = new int[this.extraRowCount][2];
      for (int r = 0; r < this.extraRowCount; r++)
        for (int c = 0; c < 2; c++) {
          // -1 means no element has been applied to this cell yet. It is passed as the previous
          // choice on the first applyElement call.
          this.choices[r][c] = -1;
        }

    }

    int colStart;
    int pendingCount;
    int labelStart;

    // Bounds are inclusive, so startRow 3 and endRow 7 give 5 rows. rowCount and columnCount are
    // set inside the array dimensions, and every loop below depends on them. New cells hold style
    // index 0.
    this.sheet.itemMatrix = new int[(this.rowCount = this.sheet.endRow - this.sheet.startRow + 1)][(this.columnCount = this.sheet.endCol - this.sheet.startCol + 1)];
    this.borderIds = new int[this.rowCount][this.columnCount];
    for (int r = 0; r < this.rowCount; r++)
      for (int c = 0; c < this.columnCount; c++)
        this.borderIds[r][c] = -1;

    applyLabelStyles();
    if (this.sheet.valid)
    {
      beginStyling();
      // Returning here skips collapseBorders and balanceBorders. itemMatrix stays all zero and
      // borderIds all -1.
      if (this.sheet.drillResult() == null) {
        return;
      }
      // Elements are fetched by fixed index (0-29). An absent element gives a null format, and
      // every block using it is skipped.
      ParseNode leftBorder = this.sheet.drillResult().getElement(0); TableStyleElement hBorder = leftBorder != null ? leftBorder.getValue() : null;
      ParseNode rightBorder = this.sheet.drillResult().getElement(1); TableStyleElement vBorder = rightBorder != null ? rightBorder.getValue() : null;
      ParseNode hHeaderNode = this.sheet.drillResult().getElement(2); TableStyleElement hHeader = hHeaderNode != null ? hHeaderNode.getValue() : null;
      ParseNode vSummaryNode = this.sheet.drillResult().getElement(3); TableStyleElement vSummary = vSummaryNode != null ? vSummaryNode.getValue() : null;
      // An absent element counts as depth 1, so the stripe period below is never computed from a
      // missing node.
      int hideStartNode = vSummary != null ? vSummaryNode.depth : 1;
      ParseNode vFooterNode = this.sheet.drillResult().getElement(4); TableStyleElement vFooter = vFooterNode != null ? vFooterNode.getValue() : null;
      int vFooterOffset = vFooter != null ? vFooterNode.depth : 1;
      // Stripe period for the column bands. With vSummary depth 2 and vFooter depth 1 the period
      // is 3: offsets 0 and 1 take vSummary, and offset 2 takes vFooter.
      int groupColTotal = hideStartNode + vFooterOffset;
      int groupStart = this.sheet.dataCol - this.sheet.startCol;
      int groupSummaryOffset = this.sheet.dataRow - this.sheet.startRow;
      ParseNode filterLabelNode = this.sheet.drillResult().getElement(5); TableStyleElement filterLabel = filterLabelNode != null ? filterLabelNode.getValue() : null;
      int filterLabelOffset = filterLabel != null ? filterLabelNode.depth : 1;
      ParseNode filterContentNode = this.sheet.drillResult().getElement(6); TableStyleElement filterContent = filterContentNode != null ? filterContentNode.getValue() : null;
      int filterContentOffset = filterContent != null ? filterContentNode.depth : 1;
      int groupRowTotal = filterLabelOffset + filterContentOffset;
      int groupFooterOffset = this.sheet.dataRow - this.sheet.startRow;
      ParseNode groupInnerNode2 = this.sheet.drillResult().getElement(8); TableStyleElement groupInnerStyle2 = groupInnerNode2 != null ? groupInnerNode2.getValue() : null;
      int selectionStartCol = this.sheet.dataCol - 1 - this.sheet.startCol;
      ParseNode groupOuterNode1 = this.sheet.drillResult().getElement(9); TableStyleElement groupOuterStyle1 = groupOuterNode1 != null ? groupOuterNode1.getValue() : null;
      int baseStyle = this.sheet.dataRow - 1 - this.sheet.startRow;
      ParseNode headerStyleCompactNode = this.sheet.drillResult().getElement(11); TableStyleElement headerStyleCompact = headerStyleCompactNode != null ? headerStyleCompactNode.getValue() : null;
      int hideOffset = this.sheet.dataRow - 2 - this.sheet.startRow;
      int exportStyle = this.sheet.dataCol - 1 - this.sheet.startCol;
      ParseNode dfMiddleBorder = this.sheet.drillResult().getElement(15);
      TableStyleElement dfTopBorder = dfMiddleBorder != null ? dfMiddleBorder.getValue() : null;
      ParseNode dfTr = this.sheet.drillResult().getElement(16);
      TableStyleElement dfMiddleFill = dfTr != null ? dfTr.getValue() : null;
      ParseNode dfTl = this.sheet.drillResult().getElement(17);
      TableStyleElement dfBottomBorder = dfTl != null ? dfTl.getValue() : null;
      int filterStyle = this.sheet.dataCol - this.sheet.startCol;
      // This order, elements 15, 16, 17, is what selectLevelStyle receives.
      TableStyleElement[] dfBorders = { dfTopBorder, dfMiddleFill, dfBottomBorder };
      ParseNode dfBr = this.sheet.drillResult().getElement(18);
      TableStyleElement dfTopFill = dfBr != null ? dfBr.getValue() : null;
      int footerStyle = this.sheet.dataRow - this.sheet.startRow;
      ParseNode fieldStyleNode = this.sheet.drillResult().getElement(19);
      TableStyleElement fieldStyle = fieldStyleNode != null ? fieldStyleNode.getValue() : null;
      ParseNode dfTrF9 = this.sheet.drillResult().getElement(20); TableStyleElement dfTrStyle = dfTrF9 != null ? dfTrF9.getValue() : null;
      ParseNode dfTlF9 = this.sheet.drillResult().getElement(21); TableStyleElement dfTlStyle = dfTlF9 != null ? dfTlF9.getValue() : null;
      int fields = this.sheet.dataRow - this.sheet.startRow;
      ParseNode field = this.sheet.drillResult().getElement(28);
      TableStyleElement leftFill = field != null ? field.getValue() : null;
      ParseNode rowStyle = this.sheet.drillResult().getElement(29);
      TableStyleElement rowGapStyle = rowStyle != null ? rowStyle.getValue() : null;

      if (this.drawEnabled)
      {
        // Element 0 is laid over both extra-row columns. Element 1 goes to column 0 only and
        // element 2 to column 1 only. Those single-column cells get both column-edge flags.
        for (int i = 0; i < this.extraRowCount; i++)
        {
          for (int j = 0; j < 2; j++) {
            if (hBorder != null)
            {
              BorderFlags mc = new BorderFlags();
              setCellPosition(mc, i, 0, this.extraRowCount - 1);
              setEdgeFlags(mc, j, 0, 1);

              TableStyleElement defaultFormat = getCellStyle(this.sheet.df[i][j]);
              this.choices[i][j] = mergeBorderId(defaultFormat, hBorder, mc, 0, this.choices[i][j]);
              this.sheet.df[i][j] = this.sheet.drillInfo.register(defaultFormat);
            }
          }
          if (vBorder != null) {
            BorderFlags mc = new BorderFlags();
            mc.firstColumn = true;
            mc.lastColumn = true;
            setCellPosition(mc, i, 0, this.extraRowCount - 1);

            TableStyleElement defaultFormat = getCellStyle(this.sheet.df[i][0]);
            this.choices[i][0] = mergeBorderId(defaultFormat, vBorder, mc, 1, this.choices[i][0]);
            this.sheet.df[i][0] = this.sheet.drillInfo.register(defaultFormat);
          }
          if (hHeader != null) {
            BorderFlags mc = new BorderFlags();
            mc.firstColumn = true;
            mc.lastColumn = true;
            setCellPosition(mc, i, 0, this.extraRowCount - 1);

            TableStyleElement defaultFormat = getCellStyle(this.sheet.df[i][1]);
            this.choices[i][1] = mergeBorderId(defaultFormat, hHeader, mc, 2, this.choices[i][1]);
            this.sheet.df[i][1] = this.sheet.drillInfo.register(defaultFormat);
          }
        }
      }

      // Each block below reads the cell's current index through getCellStyle, applies one element,
      // and registers the result back. It also passes the previous borderIds entry into
      // applyElement and stores what comes back. Reordering the blocks therefore changes how
      // elements layer on a cell.
      for (int i = 0; i < this.rowCount; i++)
        for (int j = 0; j < this.columnCount; j++)
        {
          if (hBorder != null)
          {
            BorderFlags mc = new BorderFlags();
            setCellPosition(mc, i, 0, this.rowCount - 1);
            setEdgeFlags(mc, j, 0, this.columnCount - 1);

            TableStyleElement defaultFormat = getCellStyle(this.sheet.itemMatrix[i][j]);
            this.borderIds[i][j] = mergeBorderId(defaultFormat, hBorder, mc, 0, this.borderIds[i][j]);
            this.sheet.itemMatrix[i][j] = this.sheet.drillInfo.register(defaultFormat);
          }

          if ((this.sheet.isLocked()) && ((vSummary != null) || (vFooter != null)) && (j >= groupStart) && (i >= groupSummaryOffset))
          {
            // j >= groupStart holds here, so the remainder is never negative. With groupStart 2
            // and period 3, column 7 gives (7 - 2) % 3 = 2.
            colStart = (j - groupStart) % groupColTotal;
            if ((colStart >= 0) && (colStart < hideStartNode) && 
              (vSummary != null))
            {
              BorderFlags mc = new BorderFlags();
              setEdgeFlags(mc, colStart, 0, hideStartNode - 1);
              setCellPosition(mc, i, groupSummaryOffset, this.rowCount - 1);

              TableStyleElement defaultFormat = getCellStyle(this.sheet.itemMatrix[i][j]);
              this.borderIds[i][j] = mergeBorderId(defaultFormat, vSummary, mc, 3, this.borderIds[i][j]);
              this.sheet.itemMatrix[i][j] = this.sheet.drillInfo.register(defaultFormat);
            }

            // Shifting by the vSummary depth makes vFooter's share of the period start at 0. A
            // cell can match at most one of the two bands.
            colStart -= hideStartNode;
            if ((colStart >= 0) && (colStart < vFooterOffset) && 
              (vFooter != null))
            {
              BorderFlags mc = new BorderFlags();
              setEdgeFlags(mc, colStart, 0, vFooterOffset - 1);
              setCellPosition(mc, i, groupSummaryOffset, this.rowCount - 1);

              TableStyleElement defaultFormat = getCellStyle(this.sheet.itemMatrix[i][j]);
              this.borderIds[i][j] = mergeBorderId(defaultFormat, vFooter, mc, 4, this.borderIds[i][j]);
              this.sheet.itemMatrix[i][j] = this.sheet.drillInfo.register(defaultFormat);
            }

          }

          if ((this.sheet.isRowGrand()) && ((filterLabel != null) || (filterContent != null)) && (i >= groupFooterOffset) && (j >= 0))
          {
            // Same striping down the rows. With filter depths 1 and 2 the period is 3, and row
            // offsets 1 and 2 take filterContent.
            colStart = (i - groupFooterOffset) % groupRowTotal;
            if ((colStart >= 0) && (colStart < filterLabelOffset) && 
              (filterLabel != null))
            {
              BorderFlags mc = new BorderFlags();
              setCellPosition(mc, colStart, 0, filterLabelOffset - 1);
              setEdgeFlags(mc, j, 0, this.columnCount - 1);

              TableStyleElement defaultFormat = getCellStyle(this.sheet.itemMatrix[i][j]);
              this.borderIds[i][j] = mergeBorderId(defaultFormat, filterLabel, mc, 5, this.borderIds[i][j]);
              this.sheet.itemMatrix[i][j] = this.sheet.drillInfo.register(defaultFormat);
            }

            colStart -= filterLabelOffset;
            if ((colStart >= 0) && (colStart < filterContentOffset) && 
              (filterContent != null))
            {
              BorderFlags mc = new BorderFlags();
              setCellPosition(mc, colStart, 0, filterContentOffset - 1);
              setEdgeFlags(mc, j, 0, this.columnCount - 1);

              TableStyleElement defaultFormat = getCellStyle(this.sheet.itemMatrix[i][j]);
              this.borderIds[i][j] = mergeBorderId(defaultFormat, filterContent, mc, 6, this.borderIds[i][j]);
              this.sheet.itemMatrix[i][j] = this.sheet.drillInfo.register(defaultFormat);
            }

          }

          if ((this.sheet.isHidden()) && ((this.rowLevels > 0) || (this.columnLevels > 0)) && (groupInnerStyle2 != null) && (j <= selectionStartCol))
          {
            BorderFlags mc = new BorderFlags();
            setCellPosition(mc, i, 0, this.rowCount - 1);
            setEdgeFlags(mc, j, 0, selectionStartCol);
            // On row baseStyle both column flags are set, so that row is treated as a
            // single-column span.
            if (i == baseStyle)
            {
              mc.firstColumn = true;
              mc.lastColumn = true;
            }

            TableStyleElement defaultFormat = getCellStyle(this.sheet.itemMatrix[i][j]);
            this.borderIds[i][j] = mergeBorderId(defaultFormat, groupInnerStyle2, mc, 8, this.borderIds[i][j]);
            this.sheet.itemMatrix[i][j] = this.sheet.drillInfo.register(defaultFormat);
          }

          if ((this.sheet.isPasswordProtected()) && (groupOuterStyle1 != null) && (i <= baseStyle))
          {
            BorderFlags mc = new BorderFlags();
            setCellPosition(mc, i, 0, baseStyle);
            setEdgeFlags(mc, j, 0, this.columnCount - 1);

            TableStyleElement defaultFormat = getCellStyle(this.sheet.itemMatrix[i][j]);
            this.borderIds[i][j] = mergeBorderId(defaultFormat, groupOuterStyle1, mc, 9, this.borderIds[i][j]);
            this.sheet.itemMatrix[i][j] = this.sheet.drillInfo.register(defaultFormat);
          }

          if ((this.sheet.isHidden()) && (this.sheet.isPasswordProtected()) && (this.columnLevels > 0) && (headerStyleCompact != null) && (i <= hideOffset) && (j <= exportStyle))
          {
            BorderFlags mc = new BorderFlags();
            setCellPosition(mc, i, 0, hideOffset);
            setEdgeFlags(mc, j, 0, exportStyle);

            TableStyleElement defaultFormat = getCellStyle(this.sheet.itemMatrix[i][j]);
            this.borderIds[i][j] = mergeBorderId(defaultFormat, headerStyleCompact, mc, 11, this.borderIds[i][j]);
            this.sheet.itemMatrix[i][j] = this.sheet.drillInfo.register(defaultFormat);
          }

          if ((this.columnLevels > 1) && ((dfTopBorder != null) || (dfMiddleFill != null) || (dfBottomBorder != null)) && (j >= filterStyle))
          {
            // Only columns from filterStyle onward are looked up. A missing label gives null and
            // the cell is left as is.
            String ccfs = (String)Calculations.lookupDiffKey(j, filterStyle, this.columnLabels);
            if ((ccfs != null) && (ccfs.startsWith("columnsubtotal")))
            {
              // "columnsubtotal" is 14 characters, so "columnsubtotal2" yields level 2. That level
              // also acts as the first row the style covers.
              colStart = ByteUtil.toInt(ccfs.substring(14));
              // Returns the chosen format and its element index. pendingCount is reused here to
              // hold that index.
              Object[] s = selectLevelStyle(colStart, dfBorders);
              TableStyleElement formatB = (TableStyleElement)s[0]; pendingCount = 
                ((Integer)s[1]).intValue();
              if ((i >= colStart) && 
                (formatB != null)) {
                BorderFlags mc = new BorderFlags();
                setCellPosition(mc, i, colStart, this.rowCount - 1);
                mc.firstColumn = true;
                mc.lastColumn = true;
                TableStyleElement defaultFormat = getCellStyle(this.sheet.itemMatrix[i][j]);
                this.borderIds[i][j] = mergeBorderId(defaultFormat, formatB, mc, pendingCount, this.borderIds[i][j]);
                this.sheet.itemMatrix[i][j] = this.sheet.drillInfo.register(defaultFormat);
              }

            }

          }

          if ((this.rowLevels > 1) && (dfTopFill != null) && (i >= footerStyle))
          {
            String csfs = (String)Calculations.lookupDiffKey(i, footerStyle, this.rowLabels);
            // Only rows labelled exactly "blank" take element 18. Each is a one-row band, so both
            // row flags are set.
            if ((csfs != null) && ("blank".equals(csfs)))
            {
              BorderFlags mc = new BorderFlags();
              setEdgeFlags(mc, j, 0, this.columnCount - 1);
              mc.firstRow = true;
              mc.lastRow = true;
              TableStyleElement defaultFormat = getCellStyle(this.sheet.itemMatrix[i][j]);
              this.borderIds[i][j] = mergeBorderId(defaultFormat, dfTopFill, mc, 18, this.borderIds[i][j]);
              this.sheet.itemMatrix[i][j] = this.sheet.drillInfo.register(defaultFormat);
            }

          }

          if ((this.rowLevels > 1) && ((fieldStyle != null) || (dfTrStyle != null) || (dfTlStyle != null)) && (i >= fields))
          {
            String crlfs = (String)Calculations.lookupDiffKey(i, fields, this.rowLabels);
            if ((crlfs != null) && (crlfs.startsWith("rowsubtotal")))
            {
              // "rowsubtotal" is 11 characters, so "rowsubtotal3" yields 3.
              int cc = ByteUtil.toInt(crlfs.substring(11));
              Object[] s = selectSubtotalStyle(cc, new TableStyleElement[] { fieldStyle, dfTrStyle, dfTlStyle });
              TableStyleElement formatBr = (TableStyleElement)s[0]; int formatBi = ((Integer)s[1]).intValue();
              // The fill starts after the visible columns before level cc. Cells to the left of
              // fillStart keep their earlier style.
              int fillStart = countVisibleBefore(cc - 1);
              if ((j >= fillStart) && 
                (formatBr != null)) {
                BorderFlags mr = new BorderFlags();
                setEdgeFlags(mr, j, fillStart, this.columnCount - 1);
                mr.firstRow = true;
                mr.lastRow = true;
                TableStyleElement defaultFormat = getCellStyle(this.sheet.itemMatrix[i][j]);
                this.borderIds[i][j] = mergeBorderId(defaultFormat, formatBr, mr, formatBi, this.borderIds[i][j]);
                this.sheet.itemMatrix[i][j] = this.sheet.drillInfo.register(defaultFormat);
              }

            }

          }

          // Short-circuiting means columnFields.get(0) is read only when there is exactly one
          // column level. The block is skipped only when that single field is a data field.
          if ((this.sheet.isCompactRows()) && (leftFill != null) && ((this.columnLevels != 1) || (!this.sheet.pivotItems.colFields.get(0).isDataField())))
          {
            colStart = 0;
            // With any column levels, row 0 is left out of this band.
            if (this.columnLevels != 0) {
              colStart = 1;
            }
            labelStart = this.rowCount - 1;
            pendingCount = this.columnCount - 1;
            // In layout mode 2 the band widens to subtotalSpan columns. With columnCount 10 and
            // subtotalSpan 3, it covers columns 7 to 9. Otherwise it is the last column only.
            int groupEnd = this.layoutMode == 2 ? pendingCount - (this.subtotalSpan > 1 ? this.subtotalSpan - 1 : 0) : pendingCount;
            if ((i >= colStart) && (i <= labelStart) && (j >= groupEnd) && (j <= pendingCount))
            {
              BorderFlags mc = new BorderFlags();
              setCellPosition(mc, i, colStart, labelStart);
              setEdgeFlags(mc, j, groupEnd, pendingCount);
              TableStyleElement defaultFormat = getCellStyle(this.sheet.itemMatrix[i][j]);
              this.borderIds[i][j] = mergeBorderId(defaultFormat, leftFill, mc, 28, this.borderIds[i][j]);
              this.sheet.itemMatrix[i][j] = this.sheet.drillInfo.register(defaultFormat);
            }
          }

          // rowFields.get(0) is read only when rowLevels is 1. With no row levels, the band is
          // drawn only when subtotalSpan is at most 1.
          if ((this.sheet.isLastRowShown()) && (rowGapStyle != null) && ((this.rowLevels != 1) || (!this.sheet.pivotItems.rowFields.get(0).isDataField())) && ((this.rowLevels != 0) || (this.subtotalSpan <= 1)))
          {
            pendingCount = this.columnCount - 1;
            labelStart = this.rowCount - 1;
            // Row counterpart of the band above, widened only in layout mode 1. With rowCount 12
            // and subtotalSpan 2, it covers rows 10 and 11.
            int groupEnd = this.layoutMode == 1 ? labelStart - (this.subtotalSpan > 1 ? this.subtotalSpan - 1 : 0) : labelStart;
            if ((i >= groupEnd) && (i <= labelStart) && (j >= 0) && (j <= pendingCount))
            {
              BorderFlags mc = new BorderFlags();
              setEdgeFlags(mc, j, 0, pendingCount);
              setCellPosition(mc, i, groupEnd, labelStart);
              TableStyleElement defaultFormat = getCellStyle(this.sheet.itemMatrix[i][j]);
              this.borderIds[i][j] = mergeBorderId(defaultFormat, rowGapStyle, mc, 29, this.borderIds[i][j]);
              this.sheet.itemMatrix[i][j] = this.sheet.drillInfo.register(defaultFormat);
            }
          }
        }
      ParseNode cms = this.sheet.drillResult().getElement(22);
      ParseNode cmi = this.sheet.drillResult().getElement(23);
      ParseNode cmf = this.sheet.drillResult().getElement(24);
      TableStyleElement formatMs = cms != null ? cms.getValue() : null;
      TableStyleElement formatMi = cmi != null ? cmi.getValue() : null;
      TableStyleElement formatMf = cmf != null ? cmf.getValue() : null;
      // The subtotal-column pass runs after the whole cell grid is styled, and only when at least
      // one of elements 22-24 exists.
      if ((formatMs != null) || (formatMi != null) || (formatMf != null)) {
        applySubtotalColumns(formatMs, formatMi, formatMf);
      }
      ParseNode rs = this.sheet.drillResult().getElement(25);
      ParseNode ri = this.sheet.drillResult().getElement(26);
      ParseNode rf = this.sheet.drillResult().getElement(27);
      TableStyleElement formatRs = rs != null ? rs.getValue() : null;
      TableStyleElement formatRi = ri != null ? ri.getValue() : null;
      TableStyleElement formatRf = rf != null ? rf.getValue() : null;
      if ((formatRs != null) || (formatRi != null) || (formatRf != null))
        applyRowSubtotalStyle2(formatRs, formatRi, formatRf);
    }
    else {
      // Without a valid table definition, a built-in styler is chosen by id. Ids outside 0-21
      // apply nothing, and cells keep index 0.
      switch (this.sheet.headerStyle.minSize)
      {
      case 0:
        TableStyleElement mrf = new TableStyleElement(this.context);
        mrf.setBorder(3, "thin", 2, Color2.black().argb, 0.0D);
        mrf.setBorder(4, "thin", 2, Color2.black().argb, 0.0D);
        mrf.setBorder(5, "thin", 2, Color2.black().argb, 0.0D);
        mrf.setBorder(0, "thin", 2, Color2.black().argb, 0.0D);
        applyHeaderRowsStyle(mrf);
        applyGridBorders(mrf);
        break;
      case 1:
        buildBorderStyles(); break;
      case 2:
        drawBorders(); break;
      case 3:
        drawHeader(); break;
      case 4:
        buildHeaderSection(); break;
      case 5:
        buildGroupSection(); break;
      case 6:
        buildFooterSection(); break;
      case 7:
        applyBoldPreset(); break;
      case 8:
        applyThinPreset(); break;
      case 9:
        paintSummaryRows(); break;
      case 10:
        paintHeaderBorders(); break;
      case 11:
        buildHeaderStyles(); break;
      case 12:
        buildBodyStyles(); break;
      case 13:
        buildTitleStyles(); break;
      case 14:
        applyPivotStyles(); break;
      case 15:
        formatHeaders(); break;
      case 16:
        formatTotals(); break;
      case 17:
        applyHeaderStyles(); break;
      case 18:
        applyTotalBorders(); break;
      case 19:
        drawHeaderBorders(); break;
      case 20:
        styleBodyRows(); break;
      case 21:
        styleTotalRows(); break;
      default:
        break;
      }

    }

    // The border passes run last, after every element or built-in styler has set the final
    // indices.
    if (this.drawEnabled) {
      collapseBorders(this.sheet.df, this.choices, this.extraRowCount, 2);
    }
    balanceBorders(this.sheet.itemMatrix, this.borderIds, this.rowCount, this.columnCount);
  }
    private static final int LAYOUT_OUTLINE = 1;
    private static final int LAYOUT_TABULAR = 2;

    // Joins the cells of every page field's formats into rectangular ranges and
    // hands them to the rule group that belongs to that field.
    public void mergeSubtitleRegions() {
        // A null workbook ends the call with a NullPointerException before anything is
        // touched.
        if (context.workbook == null) throw null;
        RowCollection pivotFormats = palette.getConditionalFormats();
        int pivotRuleCount = pivotFormats.getCount();
        int pageFieldCount = sheet.getPageFields().getCount();
        // With no pivot format rules or no page fields there is nothing to merge.
        if (pivotRuleCount == 0 || pageFieldCount == 0)
            return;
        for (int fieldIndex = 0; fieldIndex < pageFieldCount; fieldIndex++) {
            SheetView2 fieldFormat = sheet.getPageFields().getItem(fieldIndex);
            ArrayList rules = fieldFormat.listeners;
            ArrayList regions = new ArrayList();
            for (int ri = 0; ri < rules.size(); ri++) {
                ArrayList rangeList = cellsForRule((CellFormat2) rules.get(ri));
                ArrayList mergedRegions = new ArrayList();
                int regStartRow = -1, regStartCol = -1;
                int regNumRows = 1, regNumCols = 1;

                for (int rangeIdx = 0; rangeIdx < rangeList.size(); rangeIdx++) {
                    int r = ((int[]) rangeList.get(rangeIdx))[0];
                    int c = ((int[]) rangeList.get(rangeIdx))[1];
                    // Only cells whose row is at least sheet.dataRow and whose column is at least
                    // sheet.dataCol are collected.
                    if (r < sheet.dataRow || c < sheet.dataCol) continue;
                    Cell7 cell = workbook.getOrCreateCell(r, c, false);

                    if (-1 == regStartRow) regStartRow = cell.getRowIndex();
                    if (-1 == regStartCol) regStartCol = cell.getColumn();
                    boolean lastCell = rangeIdx == rangeList.size() - 1;

                    CellRect region;
                    // The first cell of a region is stored as a single-cell entry; if the region
                    // later grows, that entry is replaced by the full range.
                    if (cell.getRowIndex() == regStartRow && cell.getColumn() == regStartCol) {
                        mergedRegions.add(CellRect.of(r, c, r, c));
                        continue;
                    } else if (cell.getRowIndex() == regStartRow + regNumRows && cell.getColumn() == regStartCol) {
                        regNumRows++;
                        if (!lastCell) continue;
                        region = CellRect.of(regStartRow, regStartCol, regStartRow + regNumRows - 1, regStartCol + regNumCols - 1);
                    } else if (cell.getRowIndex() == regStartRow && cell.getColumn() == regStartCol + regNumCols) {
                        regNumCols++;
                        if (!lastCell) continue;
                        region = CellRect.of(regStartRow, regStartCol, regStartRow + regNumRows - 1, regStartCol + regNumCols - 1);
                    } else if (cell.getRowIndex() == regStartRow + regNumRows - 1 && cell.getColumn() < regStartCol + regNumCols) {
                        // the cell lies inside the current region
                        if (!lastCell) continue;
                        region = CellRect.of(regStartRow, regStartCol, regStartRow + regNumRows - 1, regStartCol + regNumCols - 1);
                    } else {
                        // Any other cell becomes a single-cell entry, and the region start is left
                        // where it was.
                        mergedRegions.add(CellRect.of(r, c, r, c));
                        continue;
                    }
                    // a region starting where the previous entry starts replaces that entry
                    Object previous = Calculations.getFromSizeMinus(mergedRegions, 1);
                    if (previous instanceof CellRect) {
                        CellRect prev = (CellRect) previous;
                        if (prev.firstRow == regStartRow && prev.firstCol == regStartCol)
                            Calculations.removeFromEnd(mergedRegions, 1);
                    }
                    mergedRegions.add(region);
                    regStartRow = r;
                    regStartCol = c;
                    regNumRows = 1;
                    regNumCols = 1;
                }

                // Regions from all rules of one field are pooled into one list for that field.
                for (int mr = 0; mr < mergedRegions.size(); mr++) {
                    if (mergedRegions.get(mr) instanceof CellRect) {
                        regions.add(mergedRegions.get(mr));
                    }
                }
            }

            if (regions.size() > 0) {
                for (int pri = 0; pri < pivotRuleCount; pri++) {
                    ConditionalFormatRules pr = pivotFormats.getRow(pri);
                    // Only dirty rules that have at least one rule are considered. A rule matches
                    // when its first rule's priority equals the condition's (flags holds the pivot condition's priority), and only the first
                    // match gets the list.
                    if (!pr.dirty || pr.getRuleCount() <= 0) continue;
                    if (pr.getRule(0).priority == fieldFormat.flags) {
                        // The rule keeps this very list object, not a copy.
                        pr.cellRanges = regions;
                        break;
                    }
                }
            }
        }
    }


    // -------------------------------------------------------------------------
    // drawHeaderBorders — draws borders in subtitle/subtotal header rows/columns.
    // -------------------------------------------------------------------------
    public final void drawHeaderBorders() {
        TableStyleElement thinBox = new TableStyleElement(context);
        thinBox.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        thinBox.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        thinBox.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        thinBox.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        applyHeaderRowsStyle(thinBox);
        applyGridBorders(thinBox);
        // Example: firstRow 4 and startRow 1 give an offset of 3.
        int outlineRowOffset = sheet.dataRow - sheet.startRow;
        int headerRowMax = sheet.dataCol - sheet.startCol;

        TableStyleElement topLine = new TableStyleElement(context);
        topLine.setBorder(3, "thin", 2, Color2.black().argb, 0.0);

        fillColumn(topLine, outlineRowOffset, headerRowMax, true);
        fillColumn(topLine, outlineRowOffset, 0, true);

        TableStyleElement dataStyle = new TableStyleElement(context);
        CellsCalculations.setFlagAndGet(dataStyle, true).setColor(Color2.fromRgb(128, 0, 0));
        dataStyle.setBorder(3, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
        dataStyle.setBorder(4, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
        dataStyle.setBorder(5, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
        dataStyle.setBorder(8, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
        dataStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);

        applyDataBorders(dataStyle);

        TableStyleElement subtotalHeader = new TableStyleElement(context);
        CellsCalculations.setFlagAndGet(subtotalHeader, true).setColor(Color2.fromRgb(128, 128, 0));
        subtotalHeader.getFont().setSize(12);
        subtotalHeader.setRotation(90);
        subtotalHeader.setAlignment(7);
        subtotalHeader.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        subtotalHeader.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        subtotalHeader.setBorder(5, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
        subtotalHeader.setBorder(0, "thin", 2, Color2.black().argb, 0.0);

        // With one column level the header keeps the same borders but gets a black font instead of
        // the olive one.
        if (columnLevels == 1) {
            subtotalHeader = new TableStyleElement(context);
            CellsCalculations.setFlagAndGet(subtotalHeader, true).setColor(Color2.fromRgb(0, 0, 0));
            subtotalHeader.getFont().setSize(12);
            subtotalHeader.setRotation(90);
            subtotalHeader.setAlignment(7);
            subtotalHeader.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
            subtotalHeader.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
            subtotalHeader.setBorder(5, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
            subtotalHeader.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        }

        TableStyleElement subtotalBody = new TableStyleElement(context);
        subtotalBody.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        subtotalBody.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        subtotalBody.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        subtotalBody.setBorder(0, "thin", 2, Color2.black().argb, 0.0);

        applySubtotalColumns(subtotalHeader, subtotalBody, subtotalBody);

        TableStyleElement totalStyle = new TableStyleElement(context);
        totalStyle.getFont().setColor(Color2.black());
        totalStyle.setAlignment(7);
        applyColumnTotal(totalStyle, true);

        TableStyleElement nestedStyle = new TableStyleElement(context);
        nestedStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        nestedStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        applyNestedColumnSubtotals(nestedStyle, nestedStyle, nestedStyle);

        TableStyleElement rowSubtotalFirst = new TableStyleElement(context);
        rowSubtotalFirst.setBorder(3, "none", 2, CellsCalculations.setFlagReturnNone(rowSubtotalFirst, true).argb, 0.0);
        rowSubtotalFirst.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        rowSubtotalFirst.setBorder(8, "none", 2, Color2.black().argb, 0.0);
        rowSubtotalFirst.setFillPattern(1);
        rowSubtotalFirst.setFillColor(Color2.fromRgb(192, 192, 192));
        TableStyleElement rowSubtotalRest = new TableStyleElement(context);
        rowSubtotalRest.setBorder(4, "thin", 2, CellsCalculations.setFlagReturnNone(rowSubtotalRest, true).argb, 0.0);
        rowSubtotalRest.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        rowSubtotalRest.setBorder(0, "thin", 2, Color2.black().argb, 0.0);

        applyRowSubtotals(rowSubtotalFirst, rowSubtotalRest, rowSubtotalRest);

        // This flag decides both the outline borders below and whether column totals are drawn at
        // all.
        boolean allVisible = isAllVisible(sheet.pivotItems.rowFields);

        TableStyleElement outlineStyle = new TableStyleElement(context);
        // When some row field is not visible, the outline style has no borders set.
        if (allVisible) {
            outlineStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
            outlineStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
            outlineStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        }
        applyRowSubtotalStyle2(outlineStyle, outlineStyle, outlineStyle);

        TableStyleElement rowSubtotalStyle = new TableStyleElement(context);
        rowSubtotalStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
        rowSubtotalStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        applyRowSubtotalStyle(rowSubtotalStyle);

        applyColumnSubtitles(DefaultStyles.subtitleStyle(context));

        TableStyleElement defaultStyle = new TableStyleElement(context);
        defaultStyle.getFont().setBold(true);
        defaultStyle.getFont().setSize(11);
        defaultStyle.setBorder(3, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
        defaultStyle.setBorder(5, "thick", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
        defaultStyle.setBorder(0, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
        setCellPositionDefault(defaultStyle);

        TableStyleElement gridStyle = new TableStyleElement(context);
        gridStyle.setBorder(3, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
        gridStyle.setBorder(4, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
        gridStyle.setAlignment(7);
        applyGridBorders(gridStyle);

        TableStyleElement rotatedStyle = new TableStyleElement(context);
        rotatedStyle.getFont().setBold(true);
        rotatedStyle.getFont().setSize(12);
        rotatedStyle.setRotation(90);
        rotatedStyle.setBorder(5, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
        rotatedStyle.setBorder(0, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);

        // Skipped when the only column field is the data field.
        if (sheet.isCompactRows() && !(columnLevels == 1 && sheet.pivotItems.colFields.get(0).isDataField())) {
            // With no column fields the first matrix index is 0, otherwise 1.
            int activeColumn = (columnLevels == 0) ? 0 : 1;

            int lastColumn = columnCount - 1;
            int leastColumn = lastColumn;
            // Tabular layout with several column levels marks the last subtotalSpan columns; e.g.
            // columnCount 10 and subtotalSpan 3 give columns 7 to 9. Otherwise only the last
            // column is marked.
            if ((layoutMode == LAYOUT_TABULAR) && (columnLevels > 1))
                leastColumn = lastColumn - subtotalSpan + 1;

            for (int col = leastColumn; col <= lastColumn; col++) {
                BorderFlags flags = new BorderFlags();
                setEdgeFlags(flags, col, leastColumn, lastColumn);
                flags.top = true;
                flags.bottom = true;
                // Each merge starts from the cell's current style and border id and stores both
                // back, so every pass builds on the earlier ones; reordering the passes changes
                // the result.
                TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[activeColumn][col]);
                borderIds[activeColumn][col] = mergeBorderId(cellStyle, rotatedStyle, flags, 28, borderIds[activeColumn][col]);
                sheet.itemMatrix[activeColumn][col] = sheet.drillInfo.addStyle(cellStyle);
            }
        }

        if (allVisible)
            applyColumnTotals(DefaultStyles.totalStyle(context));

        // Separators between column subtitle levels
        if (columnLevels > 1) {
            TableStyleElement solidLine = new TableStyleElement(context);
            solidLine.setBorder(3, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
            TableStyleElement dottedLine = new TableStyleElement(context);
            dottedLine.setBorder(3, "dotted", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
            TableStyleElement hairLine = new TableStyleElement(context);
            hairLine.setBorder(3, "hair", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);

            int pageAreaOffset = sheet.dataRow - sheet.startRow;

            if (columnLevels > 1) {
                int endRow = sheet.dataCol - sheet.startCol;
                // Column labels are looked up relative to endRow, the first column after the
                // header columns.
                for (int r = endRow; r < columnCount; r++) {
                    String style = (String) Calculations.lookupDiffKey(r, endRow, columnLabels);
                    if (style == null)
                        continue;
                    if (style.startsWith("columnsubtitle")) {
                        int[] levels = CellsCalculations.splitSubstringArray(style, 14, '+', this);
                        // levels[1] and levels[2] are read only when columnLevels is at least 3 or
                        // 4.
                        if (levels[0] == 1)
                            fillColumn(solidLine, 1, r, true);
                        if (columnLevels >= 3 && levels.length >= 2 && levels[1] == 2) {
                            BorderFlags flags = new BorderFlags();
                            flags.left = true;
                            TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[2][r]);
                            borderIds[2][r] = mergeBorderId(cellStyle, dottedLine, flags, 50, borderIds[2][r]);
                            sheet.itemMatrix[2][r] = sheet.drillInfo.addStyle(cellStyle);
                        }
                        if (columnLevels >= 4 && (levels[2] == 3 || levels[1] == 3)) {
                            BorderFlags flags = new BorderFlags();
                            flags.left = true;
                            TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[3][r]);
                            borderIds[3][r] = mergeBorderId(cellStyle, hairLine, flags, 50, borderIds[3][r]);
                            sheet.itemMatrix[3][r] = sheet.drillInfo.addStyle(cellStyle);
                        }
                        if (columnLevels >= 3 && levels[0] == 2) {
                            BorderFlags flags = new BorderFlags();
                            flags.left = true;
                            TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[2][r]);
                            borderIds[2][r] = mergeBorderId(cellStyle, dottedLine, flags, 50, borderIds[2][r]);
                            sheet.itemMatrix[2][r] = sheet.drillInfo.addStyle(cellStyle);

                            fillColumn(dottedLine, pageAreaOffset, r, true);
                        }
                        if (columnLevels >= 4 && levels[0] == 3) {
                            BorderFlags flags = new BorderFlags();
                            flags.left = true;
                            TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[3][r]);
                            borderIds[3][r] = mergeBorderId(cellStyle, hairLine, flags, 50, borderIds[3][r]);
                            sheet.itemMatrix[3][r] = sheet.drillInfo.addStyle(cellStyle);
                            fillColumn(hairLine, pageAreaOffset, r, true);
                        }
                    } else if ("columnsubtotal1".equals(style)) {
                        fillColumn(solidLine, 1, r, true);
                    }
                }
            }
        }
    }

    /**
     * Draws the borders of the row field groups and of their row subtitle rows.
     */
    public final void applyRowSubtotalStyle2(TableStyleElement first, TableStyleElement last, TableStyleElement hidden) {
        // Nothing is drawn unless the sheet is hidden and there are at least two row levels; the
        // innermost level never gets group borders here.
        if (!sheet.isHidden() || rowLevels <= 1)
            return;

        int pivotAreaFirstRowIndex = sheet.dataRow - sheet.startRow;
        int pivotAreaLastRowIndex = rowCount - 1;

        // With auto refresh the trailing total rows get no group borders. Outline layout drops
        // subtotalSpan rows and other layouts drop one; e.g. rowCount 20 and subtotalSpan 2 give a
        // last row of 17.
        if (sheet.isAutoRefresh()) {
            if (layoutMode == LAYOUT_OUTLINE) {
                if (rowLevels > 1)
                    pivotAreaLastRowIndex -= subtotalSpan;
            } else {
                pivotAreaLastRowIndex -= 1;
            }
        }

        int activeColumn = 0;
        int activeRow = pivotAreaFirstRowIndex;

        // Each non-innermost level is drawn as boxed groups in activeColumn. Outline levels
        // instead push the start row down one, and compact outline levels also keep the same
        // column.
        for (int level = 0; level < (rowLevels - 1); level++) {
            RowInfo rinfo = sheet.pivotItems.rowFields.get(level);
            if (!rinfo.isOutline()) {
                Object[] objs = pickAggregate(level, new TableStyleElement[]{first, last, hidden});
                TableStyleElement style = (TableStyleElement) objs[0];
                int column = (Integer) objs[1];
                // without a style the column is not advanced either
                if (style == null)
                    continue;

                // pendingStart holds the first row of the next group and is applied at the top of
                // the next pass; leastRow is the current group's bottom row and falls back to the
                // last row once a new group starts.
                int pendingStart = -1;
                boolean skipped = false;
                int leastRow = pivotAreaLastRowIndex;
                int activeCell = activeRow;
                for (int r = activeRow; r <= pivotAreaLastRowIndex; r++) {
                    // The row after a group's closing row is that subtotal or blank row, so it is
                    // passed over without drawing.
                    if (skipped) {
                        skipped = false;
                        continue;
                    }
                    if (pendingStart != -1) {
                        leastRow = pivotAreaLastRowIndex;
                        activeCell = pendingStart;
                        pendingStart = -1;
                    }

                    String s = (String) Calculations.lookupDiffKey(r, pivotAreaFirstRowIndex, rowLabels);

                    if (s != null) {
                        if (s.startsWith("rowsubtotal")) {
                            // The suffix is a 1-based level, while level is 0-based, so subtotals
                            // of this level or an outer one close the group.
                            int level2 = ByteUtil.toInt(s.substring("rowsubtotal".length()));
                            if (level2 <= level + 1) {
                                pendingStart = r + 1;
                                continue;
                            }
                        } else if (s.startsWith("blank")) {
                            pendingStart = r + 1;
                            continue;
                        }
                    }

                    // start of the next group once this row is drawn
                    int nextStart = pendingStart;
                    // Looking one row ahead lets the current row take the group's bottom edge
                    // before the closing row is reached.
                    if (r < pivotAreaLastRowIndex) {
                        String s2 = (String) Calculations.lookupDiffKey(r + 1, pivotAreaFirstRowIndex, rowLabels);
                        if (s2 != null) {
                            if (s2.startsWith("rowsubtotal")) {
                                int level2 = ByteUtil.toInt(s2.substring("rowsubtotal".length()));
                                if (level2 <= level + 1) {
                                    nextStart = r + 2;
                                    skipped = true;
                                    leastRow = r;
                                }
                            } else if (s2.startsWith("blank")) {
                                nextStart = r + 2;
                                skipped = true;
                                leastRow = r;
                            } else if (s2.startsWith("rowsubtitle")) {
                                int[] subtitleLevels = CellsCalculations.splitSubstringArray(s2, "rowsubtitle".length(), '+', this);
                                if (subtitleLevels != null) {
                                    for (int i = 0; i < subtitleLevels.length; i++) {
                                        // A subtitle of this level or an outer one also ends the
                                        // group, but the next group starts on the subtitle row
                                        // itself, so nothing is skipped.
                                        if (subtitleLevels[i] <= level + 1) {
                                            leastRow = r;
                                            nextStart = r + 1;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    BorderFlags flags = new BorderFlags();
                    setCellPosition(flags, r, activeCell, leastRow);
                    flags.left = true;
                    flags.right = true;

                    TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[r][activeColumn]);
                    borderIds[r][activeColumn] = mergeBorderId(cellStyle, style, flags, column, borderIds[r][activeColumn]);
                    sheet.itemMatrix[r][activeColumn] = sheet.drillInfo.addStyle(cellStyle);

                    Object keyValue = sheet.keyText;
                    // A key value that is not null, a String or a ConditionList must be an
                    // Integer, or the cast throws. A name gives its built-in style's id (85 when
                    // it names no built-in style).
                    int layoutId = keyValue == null ? 0
                            : keyValue instanceof String ? StyleNames.idOf((String) keyValue)
                            : keyValue instanceof ConditionList ? StyleNames.idOf(((ConditionList) keyValue).name)
                            : ((Integer) keyValue).intValue();
                    // Only then is the group border carried across the rest of the row, up to and
                    // including the table's last column.
                    if (layoutId == 0 && (activeColumn + 2) == sheet.dataCol) {
                        // Left and right are cleared so the extended cells get only the top and
                        // bottom edges of the group.
                        flags.left = false;
                        flags.right = false;
                        for (int col = activeColumn + 1; col < columnCount; col++) {
                            TableStyleElement rowCellStyle = getCellStyle(sheet.itemMatrix[r][col]);
                            borderIds[r][col] = mergeBorderId(rowCellStyle, style, flags, column, borderIds[r][col]);
                            sheet.itemMatrix[r][col] = sheet.drillInfo.addStyle(rowCellStyle);
                        }
                    }

                    pendingStart = nextStart;
                }
            } else {
                activeRow++;
                if (rinfo.compact)
                    continue;
            }
            activeColumn++;
        }

        // Second pass: outline levels get their borders on the rowsubtitle rows instead of as
        // boxed groups.
        for (int r = pivotAreaFirstRowIndex; r <= pivotAreaLastRowIndex; r++) {
            String s = (String) Calculations.lookupDiffKey(r, pivotAreaFirstRowIndex, rowLabels);
            if (s == null || !s.startsWith("rowsubtitle"))
                continue;
            int[] levels = CellsCalculations.splitSubstringArray(s, "rowsubtitle".length(), '+', this);
            // A row that lists only the innermost level gets no border.
            if (levels == null || (levels.length == 1 && levels[levels.length - 1] == rowLevels))
                continue;

            for (int i = 0; i < levels.length; i++) {
                // Subtitle levels are 1-based, so each is shifted by one to index the row fields.
                RowInfo rinfo = sheet.pivotItems.rowFields.get(levels[i] - 1);
                if (!rinfo.isOutline())
                    continue;

                Object[] objs = pickAggregate(levels[i] - 1, new TableStyleElement[]{first, last, hidden});
                TableStyleElement style = (TableStyleElement) objs[0];
                int column = (Integer) objs[1];
                if (style == null)
                    continue;

                int cell = countVisibleBefore(levels[i] - 1);

                // Every listed level but the last is boxed in its own cell. The last one gets a
                // top and bottom line from its column to the row's end, or, for a compact field,
                // to sheet.dataCol - 1 - sheet.startCol.
                if (i != (levels.length - 1)) {
                    BorderFlags flags = new BorderFlags();
                    flags.top = true;
                    flags.bottom = true;
                    flags.left = true;
                    flags.right = true;
                    TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[r][cell]);
                    borderIds[r][cell] = mergeBorderId(cellStyle, style, flags, column, borderIds[r][cell]);
                    sheet.itemMatrix[r][cell] = sheet.drillInfo.addStyle(cellStyle);
                } else {
                    if (levels[i] == rowLevels)
                        continue;
                    int lastCell = (columnCount - 1);
                    if (hasNoVisibleAfter(levels[i] - 1))
                        lastCell = sheet.dataCol - 1 - sheet.startCol;
                    for (int cell2 = cell; cell2 <= lastCell; cell2++) {
                        BorderFlags flags = new BorderFlags();
                        setEdgeFlags(flags, cell2, cell, lastCell);
                        flags.top = true;
                        flags.bottom = true;

                        TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[r][cell2]);
                        borderIds[r][cell2] = mergeBorderId(cellStyle, style, flags, column, borderIds[r][cell2]);
                        sheet.itemMatrix[r][cell2] = sheet.drillInfo.addStyle(cellStyle);
                    }
                }
            }
        }

    }

    /**
     * Applies border, fill and font styles to the areas of a pivot table layout. borderIds and
     * sheet.itemMatrix are both indexed [row][column], must cover every column below columnCount, and
     * need as many rows as the column levels reach (up to row 3).
     */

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
        applyHeaderRowsStyle(inner);
        applyGridBorders(inner);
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
        int nestedLevel = this.sheet.dataCol - this.sheet.startCol;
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
                        this.borderIds[1][col] = mergeBorderId(source, columnOverlay, flags, 22, this.borderIds[1][col]);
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
        applySubtotalColumns(verticalStyle, vertical, vertical);
        TableStyleElement merged2 = new TableStyleElement(this.context);
        merged2.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
        merged2.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        applyColumnTotal(merged2, true);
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
        int bodyTop = this.sheet.dataRow - this.sheet.startRow;
        int bodyLeft = this.sheet.dataCol - this.sheet.startCol;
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
        boolean showRowSubtotals = isAllVisible(this.sheet.pivotItems.rowFields);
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
        applyRowSubtotalStyle2(verticalTotal, rowTotalLeft, rowTotalLeft);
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
            int subtotalRow2 = this.sheet.dataCol - this.sheet.startCol;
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
                            this.borderIds[parts[0]][column] = mergeBorderId(source2, columnSeparator, flags2, 50, this.borderIds[parts[0]][column]);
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
        applyHeaderRowsStyle(grid);
        applyGridBorders(grid);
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
        int subtotalRow = this.sheet.dataCol - this.sheet.startCol;
        // The overlay goes to row 1 when column levels exist, otherwise to row 0.
        int levelRow = this.columnLevels > 0 ? 1 : 0;
        for (int column2 = subtotalRow; column2 < this.columnCount; column2++) {
            BorderFlags totalFlags = new BorderFlags();
            TableStyleElement source3 = getCellStyle(this.sheet.itemMatrix[levelRow][column2]);
            // Every column from subtotalRow to columnCount - 1 gets the overlay in row levelRow,
            // with no label check, unlike the subtitle loops.
            this.borderIds[levelRow][column2] = mergeBorderId(source3, totalOverride, totalFlags, 22, this.borderIds[levelRow][column2]);
            this.sheet.itemMatrix[levelRow][column2] = this.sheet.drillInfo.addStyle(source3);
        }
        TableStyleElement middle = new TableStyleElement(this.context);
        middle.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
        middle.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        middle.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        middle.setBorder(0, "thin", 2, Color2.black().argb, 0.0d);
        applySubtotalColumns(middle, middle, middle);
        TableStyleElement gutterLeft = new TableStyleElement(this.context);
        gutterLeft.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
        gutterLeft.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        applyColumnTotal(gutterLeft, true);
        TableStyleElement subtotalSeparator = new TableStyleElement(this.context);
        subtotalSeparator.getFont().setBold(true);
        subtotalSeparator.getFont().setSize(9);
        subtotalSeparator.setAlignment(1);
        applyColumnSubtotalRow(subtotalSeparator);
        TableStyleElement subtotal = new TableStyleElement(this.context);
        subtotal.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
        subtotal.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
        applyNestedColumnSubtotals(subtotal, subtotal, subtotal);
        int startIdx2 = this.sheet.dataRow - this.sheet.startRow;
        int startIdx = this.sheet.dataCol - this.sheet.startCol;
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
        boolean rowSubtotalVisible = isAllVisible(this.sheet.pivotItems.rowFields);
        TableStyleElement merged2 = new TableStyleElement(this.context);
        if (rowSubtotalVisible) {
            merged2.setBorder(3, "thin", 2, Color2.black().argb, 0.0d);
            merged2.setBorder(4, "thin", 2, Color2.black().argb, 0.0d);
            merged2.setBorder(5, "thin", 2, Color2.black().argb, 0.0d);
        }
        applyRowSubtotalStyle2(merged2, merged2, merged2);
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
            int subTop = this.sheet.dataRow - this.sheet.startRow;
            if (this.columnLevels > 1) {
                int afterLast = this.sheet.dataCol - this.sheet.startCol;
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
                            // parts2[1] is read only when at least three levels exist and the
                            // label carries a second field.
                            if (this.columnLevels >= 3 && parts2.length >= 2 && parts2[1] == 2) {
                                BorderFlags ifFlags = new BorderFlags();
                                ifFlags.overwrite = true;
                                TableStyleElement style5 = getCellStyle(this.sheet.itemMatrix[2][column3]);
                                this.borderIds[2][column3] = mergeBorderId(style5, firstBorder, ifFlags, 50, this.borderIds[2][column3]);
                                this.sheet.itemMatrix[2][column3] = this.sheet.drillInfo.addStyle(style5);
                            }
                            // parts2[2] is read before parts2[1], so the label needs three fields
                            // once four levels exist. When the third field equals 3, the second is
                            // not consulted.
                            if (this.columnLevels >= 4 && (parts2[2] == 3 || parts2[1] == 3)) {
                                BorderFlags ifFlags2 = new BorderFlags();
                                ifFlags2.overwrite = true;
                                TableStyleElement style6 = getCellStyle(this.sheet.itemMatrix[3][column3]);
                                this.borderIds[3][column3] = mergeBorderId(style6, firstBorderMed, ifFlags2, 50, this.borderIds[3][column3]);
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
                                this.borderIds[2][column3] = mergeBorderId(style7, firstBorder, ifFlags3, 50, this.borderIds[2][column3]);
                                this.sheet.itemMatrix[2][column3] = this.sheet.drillInfo.addStyle(style7);
                                fillColumn(firstBorder, subTop, column3, true);
                            }
                            // Same pattern for row 3 with the hair border. With four or more
                            // levels a column can reach both row 3 merges.
                            if (this.columnLevels >= 4 && parts2[0] == 3) {
                                BorderFlags ifFlags4 = new BorderFlags();
                                ifFlags4.overwrite = true;
                                TableStyleElement style8 = getCellStyle(this.sheet.itemMatrix[3][column3]);
                                this.borderIds[3][column3] = mergeBorderId(style8, firstBorderMed, ifFlags4, 50, this.borderIds[3][column3]);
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

    /**
     * Lays out the cells of a pivot table on its worksheet: merges the empty
     * header cells into their labels and applies borders, number formats and
     * styles to the label, subtotal and data cells.
     */

	/**
	 * Drops merged areas lying inside the table and merges runs of empty
	 * header cells into the label cell before them.
	 */
	public void mergeEqualCells() {
		// A dirty collapser does nothing, not even apply on the table's formats.
		if (this.dirty) {
			return;
		}
		// Every format of the table is applied before any merging, including on tables that are
		// not formatted.
		for (int index = 0; index < this.sheet.pivotFieldsList.getCount(); index++) {
			this.apply(this.sheet.pivotFieldsList.getExternSheet(index));
		}
		// Merging runs only on formatted tables; otherwise only the formats are applied.
		if (this.sheet.isFormatted()) {
			CellRectList areas = this.workbook.mergedAreas;
			// The first pass only detects whether any merged area lies wholly inside the table.
			// The second removes all such areas, so areas that cross the table edge are kept.
			boolean hasInnerArea = false;
			if (areas != null) {
				for (int index = 0; index < areas.getCount(); index++) {
					CellRect area = areas.getRange(index);
					PivotTable table = this.sheet;
					if (area.firstRow >= table.startRow && area.lastRow <= table.endRow && area.firstCol >= table.startCol
							&& area.lastCol <= table.endCol) {
						hasInnerArea = true;
						break;
					}
				}
			}
			if (hasInnerArea) {
				CellRectList staleAreas = this.workbook.mergedAreas;
				if (staleAreas != null) {
					for (int index = 0; index < staleAreas.getCount(); index++) {
						CellRect area = staleAreas.getRange(index);
						PivotTable table = this.sheet;
						if (area.firstRow >= table.startRow && area.lastRow <= table.endRow && area.firstCol >= table.startCol
								&& area.lastCol <= table.endCol) {
							staleAreas.items.remove(index);
							// Step back after removing so the area shifted into this slot is
							// tested too.
							index--;
						}
					}
				}
			}

			// Neither is reset per column or between the two header passes. The first label of
			// each column sets both before any run can use them, because empty cells before that
			// label are never counted.
			TableStyleElement style = null;
			int spanStart = -1;
			// Row header area
			for (int column = this.sheet.startCol; column < this.sheet.dataCol; column++) {
				int span = 1;
				boolean started = false;
				for (int row = this.sheet.dataRow; row <= this.sheet.endRow; row++) {
					Cell7 cell = this.workbook.getOrCreateCellAt(row, column);
					if (StringUtil.isEmpty(cell.getText())) {
						// An empty cell joins the run only while its index equals spanStart +
						// span, so any gap ends it. For example, a label at 10 with span 2 accepts
						// only index 12 next. Selected cells never join.
						if (started && !this.isInSelection(cell) && cell.getIndex() == spanStart + span) {
							span++;
							// No later label will close a run that reaches the last row, so it is
							// merged here.
							if (row == this.sheet.endRow) {
								this.workbook.mergeCells(spanStart, column, span, 1);
								CellItem range = this.workbook.createRange(spanStart, column, span, 1);
								if (style != null) {
									style.setRowSpan(1);
									style.setColumnSpan(1);
									style.setMerged(true);
									range.applyFormat(style);
								}
								style = cell.getFormat();
								spanStart = row;
								span = 1;
							}
						}
					} else {
						// A run of empty cells after the previous label ends at this label. It is
						// merged with that previous label's format, still held in style, before
						// style moves to this cell.
						if (span > 1) {
							this.workbook.mergeCells(spanStart, column, span, 1);
							CellItem range = this.workbook.createRange(spanStart, column, span, 1);
							if (style != null) {
								style.setRowSpan(1);
								style.setColumnSpan(1);
								style.setMerged(true);
								range.applyFormat(style);
							}
							style = cell.getFormat();
							int next = row + 1;
							// Because && binds tighter than ||, this reads: the next row has text,
							// or this is the last row, or the next cell is selected. A horizontal
							// merge is tried only then, when no vertical run can start below this
							// label. The last-row test short-circuits before a cell past endRow is
							// created.
							if (next <= this.sheet.endRow
									&& !StringUtil.isEmpty(this.workbook.getOrCreateCellAt(next, column).getText())
									|| row == this.sheet.endRow
									|| this.isInSelection(this.workbook.getOrCreateCellAt(next, column))) {
								int width = 1;
								// Width counts the empty cells to the right of the label, staying
								// inside the row header area.
								for (int nextColumn = column + 1; nextColumn < this.sheet.dataCol
										&& StringUtil.isEmpty(this.workbook.getOrCreateCellAt(row, nextColumn).getText()); nextColumn++) {
									width++;
								}
								if (width > 1) {
									this.workbook.mergeCells(row, column, 1, width);
									CellItem rowRange = this.workbook.createRange(row, column, 1, width);
									if (style != null) {
										style.setRowSpan(1);
										style.setColumnSpan(1);
										style.setMerged(true);
										rowRange.applyFormat(style);
									}
								}
							}
							span = 1;
						} else {
							style = cell.getFormat();
							int next = row + 1;
							if (next <= this.sheet.endRow
									&& !StringUtil.isEmpty(this.workbook.getOrCreateCellAt(next, column).getText())
									|| row == this.sheet.endRow
									|| this.isInSelection(this.workbook.getOrCreateCellAt(next, column))) {
								int width = 1;
								for (int nextColumn = column + 1; nextColumn < this.sheet.dataCol
										&& StringUtil.isEmpty(this.workbook.getOrCreateCellAt(row, nextColumn).getText()); nextColumn++) {
									width++;
								}
								if (width > 1) {
									this.workbook.mergeCells(row, column, 1, width);
									CellItem range = this.workbook.createRange(row, column, 1, width);
									if (style != null) {
										style.setRowSpan(1);
										style.setColumnSpan(1);
										style.setMerged(true);
										range.applyFormat(style);
									}
								}
							}
						}
						spanStart = row;
						started = true;
					}
				}
			}

			// Column header area; the first row is skipped when there are column levels
			int headerStartRow;
			// With column levels, the first table row is left out of the column header merges.
			if (this.columnLevels > 0) {
				headerStartRow = this.sheet.startRow + 1;
			} else {
				headerStartRow = this.sheet.startRow;
			}
			for (int column = this.sheet.dataCol; column <= this.sheet.endCol; column++) {
				int span = 1;
				boolean started = false;
				for (int row = headerStartRow; row < this.sheet.dataRow; row++) {
					Cell7 cell = this.workbook.getOrCreateCellAt(row, column);
					if (StringUtil.isEmpty(cell.getText())) {
						// Unlike the row header, no index continuity is checked here. Any
						// unselected empty cell after a label extends the run.
						if (started && !this.isInSelection(cell)) {
							span++;
							// firstRow - 1 is the last column header row, so a run reaching it is
							// merged here.
							if (row == this.sheet.dataRow - 1) {
								this.workbook.mergeCells(spanStart, column, span, 1);
								CellItem range = this.workbook.createRange(spanStart, column, span, 1);
								if (style != null) {
									style.setRowSpan(1);
									style.setColumnSpan(1);
									style.setMerged(true);
									range.applyFormat(style);
								}
								style = cell.getFormat();
								spanStart = row;
								span = 1;
							}
						}
					} else {
						if (span > 1) {
							this.workbook.mergeCells(spanStart, column, span, 1);
							CellItem range = this.workbook.createRange(spanStart, column, span, 1);
							if (style != null) {
								style.setRowSpan(1);
								style.setColumnSpan(1);
								style.setMerged(true);
								range.applyFormat(style);
							}
							style = cell.getFormat();
							int next = row + 1;
							if (next < this.sheet.dataRow
									&& !StringUtil.isEmpty(this.workbook.getOrCreateCellAt(next, column).getText())
									|| this.isInSelection(this.workbook.getOrCreateCellAt(next, column))) {
								int width = 1;
								// Widening stops before endCol and wherever canMerge refuses.
								for (int nextColumn = column + 1; nextColumn < this.sheet.endCol
										&& StringUtil.isEmpty(this.workbook.getOrCreateCellAt(row, nextColumn).getText())
										&& this.rowsMatch(row, headerStartRow, column, nextColumn); nextColumn++) {
									width++;
								}
								if (width > 1) {
									this.workbook.mergeCells(row, column, 1, width);
									CellItem rowRange = this.workbook.createRange(row, column, 1, width);
									if (style != null) {
										style.setRowSpan(1);
										style.setColumnSpan(1);
										style.setMerged(true);
										rowRange.applyFormat(style);
									}
								}
							}
							span = 1;
						} else {
							style = cell.getFormat();
							int next = row + 1;
							if (next < this.sheet.dataRow
									&& !StringUtil.isEmpty(this.workbook.getOrCreateCellAt(next, column).getText())
									|| this.isInSelection(this.workbook.getOrCreateCellAt(next, column))) {
								int width = 1;
								for (int nextColumn = column + 1; nextColumn < this.sheet.endCol
										&& StringUtil.isEmpty(this.workbook.getOrCreateCellAt(row, nextColumn).getText())
										&& this.rowsMatch(row, headerStartRow, column, nextColumn); nextColumn++) {
									width++;
								}
								if (width > 1) {
									this.workbook.mergeCells(row, column, 1, width);
									CellItem range = this.workbook.createRange(row, column, 1, width);
									if (style != null) {
										style.setRowSpan(1);
										style.setColumnSpan(1);
										style.setMerged(true);
										range.applyFormat(style);
									}
								}
							}
						}
						spanStart = row;
						started = true;
					}
				}
			}
			return;
		}
	}

	/**
	 * Builds the default thin black borders and styles of each table part
	 * and hands them to the matching style setters.
	 */
	public final void buildBorderStyles() {
		// Each part gets a fresh element, so borders set for one part never carry into the next.
		// Only the subtotal setters below receive one element three times.
		TableStyleElement style = new TableStyleElement(this.context);
		style.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		this.applyAllStyles(style);
		style = new TableStyleElement(this.context);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		this.applyHeaderRowsStyle(style);
		style = new TableStyleElement(this.context);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		this.applyBodyStyle(style);
		this.applyAllRowsStyle(DefaultStyles.headerStyle(this.context));
		this.applyCornerStyle(DefaultStyles.subtotalStyle(this.context));
		style = new TableStyleElement(this.context);
		style.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(8, "thin", 2, Color2.black().argb, 0.0);
		this.applyColumnTotals(style);
		style = new TableStyleElement(this.context);
		style.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		this.applyTopRowStyle(style);
		style = new TableStyleElement(this.context);
		style.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		this.applySubtotalColumns(style, style, style);
		style = new TableStyleElement(this.context);
		style.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		this.applyBlankRowStyle(style);
		style = new TableStyleElement(this.context);
		style.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		this.applyNestedColumnSubtotals(style, style, style);
		style = new TableStyleElement(this.context);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		this.applyRowSubtotals(style, style, style);
		// When not all row items are visible, the subtotal borders are drawn with an element that
		// has no borders set, and the total style is skipped.
		boolean allVisible = this.isAllVisible(this.sheet.pivotItems.rowFields);
		TableStyleElement totalBorders = new TableStyleElement(this.context);
		if (allVisible) {
			totalBorders.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
			totalBorders.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
			totalBorders.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		}

		this.applyRowSubtotalStyle2(totalBorders, totalBorders, totalBorders);
		if (allVisible) {
			this.applyRowSubtotalStyle(DefaultStyles.totalStyle(this.context));
		}

		style = new TableStyleElement(this.context);
		style.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		this.applyDataBorders(style);
		style = new TableStyleElement(this.context);
		style.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		this.applyGridBorders(style);
		this.applyColumnSubtitle(DefaultStyles.titleStyle(this.context));
	}

	/**
	 * Combines the level borders into the row subtitle, row subtotal and
	 * grand total row cells.
	 */
	public final void applyRowBorders() {
		PivotTable table = this.sheet;
		// Row indexes are relative to the table. A table starting at row 5 with firstRow 8 scans
		// from index 3 to rowCount - 1.
		int firstIndex = table.dataRow - table.startRow;
		int lastIndex = this.rowCount - 1;
		boolean allVisible = this.isAllVisible(table.pivotItems.rowFields);

		for (int row = firstIndex; row <= lastIndex; row++) {
			String label = (String) Calculations.lookupDiffKey(row, firstIndex, this.rowLabels);
			if (label != null) {
				if (label.startsWith("rowsubtitle")) {
					// 11 is the length of both "rowsubtitle" and "rowsubtotal". For example,
					// "rowsubtitle2+3" yields levels {2, 3}, which are 1-based.
					int[] levels = CellsCalculations.splitSubstringArray(label, 11, '+', this);
					for (int index = 0; index < levels.length; index++) {
						int column = this.countVisibleBefore(levels[index] - 1);
						int depth = this.countVisibleFrom(levels[index] - 1);
						// When every row item is visible, level cells with depth 0 get no combined
						// border.
						if (!allVisible || depth != 0) {
							TableStyleElement border = DefaultStyles.cellStyle(this.context, depth, this.palette.isSplit());
							BorderFlags flags = new BorderFlags();
							TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][column]);
							// The combined border id is kept per cell, and the cell is pointed at
							// the index drillInfo returns for the edited copy.
							this.borderIds[row][column] = mergeBorderId(style, border, flags, 25, this.borderIds[row][column]);
							this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(style);
						}
					}
				} else if (label.startsWith("rowsubtotal")) {
					// Converted to 0-based here: "rowsubtotal3" gives level 2.
					int level = ByteUtil.parseInt(label.substring(11)) - 1;
					int column = this.countVisibleBefore(level);
					int depth = this.countVisibleFrom(level);
					if (!allVisible || depth != 0) {
						TableStyleElement border = DefaultStyles.cellStyle(this.context, depth, this.palette.isSplit());
						BorderFlags flags = new BorderFlags();
						TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][column]);
						this.borderIds[row][column] = mergeBorderId(style, border, flags, 25, this.borderIds[row][column]);
						this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(style);
					}
				} else if ("grandtotalrow".equals(label) && !allVisible) {
					TableStyleElement border = DefaultStyles.cellStyle(this.context, 0, this.palette.isSplit());
					BorderFlags flags = new BorderFlags();
					TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][0]);
					this.borderIds[row][0] = mergeBorderId(style, border, flags, 29, this.borderIds[row][0]);
					this.sheet.itemMatrix[row][0] = this.sheet.drillInfo.getStyleIndexOf(style);
				}
			}
		}
	}

	/**
	 * Returns a copy of the stored style at the given index, or null when
	 * the index is out of range.
	 */
	public final TableStyleElement getCellStyle(int index) {
		// A copy is edited so the element stored in drillInfo stays unchanged until
		// getStyleIndexOf maps the copy back. Callers that dereference the result need an index
		// inside drillInfo.
		TableStyleElement style = null;
		if (index >= 0 && index < this.sheet.drillInfo.getCount()) {
			style = new TableStyleElement(this.context);
			style.copyFrom(this.sheet.drillInfo.get(index), null);
		}

		return style;
	}

	/**
	 * Counts the first {@code count} items that are hidden and filtered,
	 * or blank while the table shows both empty items and column totals.
	 */
	public final int countVisibleItems(ItemList10 items, int count) {
		int visible = 0;

		for (int index = 0; index < count; index++) {
			RowInfo item = items.get(index);
			// An item that is not both hidden and filtered counts only if it is blank and the
			// table shows both empty items and column totals.
			if (!item.hidden || !item.isFiltered()) {
				if (!item.isBlank()) {
					continue;
				}
				PivotTable table = this.sheet;
				if (!table.showEmptyItems || !table.showColumnTotals) {
					continue;
				}
			}
			visible++;
		}

		return visible;
	}

	/**
	 * Applies the number format and style of each row, column and data item
	 * to its label, subtotal and data cells.
	 */
	public final void applyLabelStyles() {
		PivotTable table = this.sheet;
		int firstRowIndex = table.dataRow - table.startRow;
		int lastRowIndex = this.rowCount - 1;
		// An empty matrix leaves nothing to style.
		if (table.itemMatrix.length == 0) {
			return;
		}
		for (int row = firstRowIndex; row <= lastRowIndex; row++) {
			String label = (String) Calculations.lookupDiffKey(row, firstRowIndex, this.rowLabels);
			if (label != null) {
				if (label.startsWith("rowsubtitle")) {
					int[] levels = CellsCalculations.splitSubstringArray(label, 11, '+', this);
					for (int index = 0; index < levels.length; index++) {
						// Levels are 1-based while the item list is 0-based.
						RowInfo item = this.sheet.pivotItems.rowFields.get(levels[index] - 1);
						if (!item.isBlank()) {
							int column = this.countVisibleBefore(levels[index] - 1);
							TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][column]);
							style.setFormat(item.getFormatIndex());
							style.styleId = item.getStyleIndex();
							this.applyCondition(item, style);
							this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(style);
						}
					}
				} else if (label.startsWith("rowsubtotal")) {
					// Unlike the border pass, the level stays 1-based here and is lowered only for
					// the item lookup.
					int level = ByteUtil.parseInt(label.substring(11));
					ItemList10 rowItems = this.sheet.pivotItems.rowFields;
					int itemIndex = level - 1;
					RowInfo item = rowItems.get(itemIndex);
					if (!item.isBlank()) {
						int column = this.countVisibleBefore(itemIndex);
						TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][column]);
						style.setFormat(item.getFormatIndex());
						style.styleId = item.getStyleIndex();
						this.applyCondition(item, style);
						this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(style);
					}
				} else if ("grandtotalrow".equals(label) && this.rowLevels > 0) {
					RowInfo item = this.sheet.pivotItems.rowFields.get(0);
					TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][0]);
					style.setFormat(item.getFormatIndex());
					style.styleId = item.getStyleIndex();
					this.applyCondition(item, style);
					this.sheet.itemMatrix[row][0] = this.sheet.drillInfo.getStyleIndexOf(style);
				}
			}
		}

		PivotTable current = this.sheet;
		int firstColumnIndex = current.dataCol - current.startCol;
		int lastColumnIndex = this.columnCount - 1;
		for (int column = firstColumnIndex; column <= lastColumnIndex; column++) {
			String label = (String) Calculations.lookupDiffKey(column, firstColumnIndex, this.columnLabels);
			if (label != null) {
				if (label.startsWith("columnsubtitle")) {
					// 14 is the length of both "columnsubtitle" and "columnsubtotal".
					int[] levels = CellsCalculations.splitSubstringArray(label, 14, '+', this);
					for (int index = 0; index < levels.length; index++) {
						RowInfo item = this.sheet.pivotItems.colFields.get(levels[index] - 1);
						if (!item.isBlank()) {
							// The 1-based level is used directly as the matrix row of a column
							// label, while the item is taken at level - 1. For example,
							// "columnsubtitle1" styles row 1 with item 0.
							int row = levels[index];
							TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][column]);
							style.setFormat(item.getFormatIndex());
							style.styleId = item.getStyleIndex();
							this.applyCondition(item, style);
							this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(style);
						}
					}
				} else if (label.startsWith("columnsubtotal")) {
					int level = ByteUtil.parseInt(label.substring(14));
					RowInfo item = this.sheet.pivotItems.colFields.get(level - 1);
					if (!item.isBlank()) {
						TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[level][column]);
						style.setFormat(item.getFormatIndex());
						style.styleId = item.getStyleIndex();
						this.applyCondition(item, style);
						this.sheet.itemMatrix[level][column] = this.sheet.drillInfo.getStyleIndexOf(style);
					}
				} else if ("grandtotalcolumn".equals(label) && this.columnLevels > 0) {
					RowInfo item = this.sheet.pivotItems.colFields.get(0);
					// The grand total column takes its format from column item 0 and is stored in
					// matrix row 1.
					TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[1][column]);
					style.setFormat(item.getFormatIndex());
					style.styleId = item.getStyleIndex();
					this.applyCondition(item, style);
					this.sheet.itemMatrix[1][column] = this.sheet.drillInfo.getStyleIndexOf(style);
				}
			}
		}

		int span = this.subtotalSpan;
		if (span > 0) {
			// With several data groups in mode 1, each row takes its group from cellList;
			// otherwise each column takes its own.
			if (span > 1 && this.sheet.valuesField.axis == 1) {
				for (int row = firstRowIndex; row <= lastRowIndex; row++) {
					int groupIndex = ((ColumnView) this.cellList.get(row - firstRowIndex)).getDataField();
					RowInfo item = this.sheet.pivotItems.dataFields.get(groupIndex);
					for (int column = firstColumnIndex; column <= lastColumnIndex; column++) {
						TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][column]);
						style.setFormat(item.getFormatIndex());
						style.styleId = item.getStyleIndex();
						this.applyCondition(item, style);
						this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(style);
					}
				}
			} else {
				for (int column = firstColumnIndex; column <= lastColumnIndex; column++) {
					int offset = column - firstColumnIndex;
					// Groups cycle across columns: with span 3, offset 4 maps to group 1, and with
					// span 1 every column uses group 0. When span is above 1, a columnIndexes list
					// overrides the cycle.
					int groupIndex = offset % span;
					if (span > 1) {
						ArrayList columns = this.columnIndexes;
						if (columns != null) {
							groupIndex = ((ColumnView) columns.get(offset)).getDataField();
						}
					}
					RowInfo item = this.sheet.pivotItems.dataFields.get(groupIndex);
					for (int row = firstRowIndex; row <= lastRowIndex; row++) {
						TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][column]);
						style.setFormat(item.getFormatIndex());
						style.styleId = item.getStyleIndex();
						this.applyCondition(item, style);
						this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(style);
					}
				}
			}
		}

		// Each of the first extraRowCount data items formats both cells of its row in cellMatrix.
		if (this.drawEnabled) {
			int count = this.extraRowCount;
			for (int index = 0; index < count; index++) {
				RowInfo item = this.sheet.pivotItems.dataFields.get(index);
				for (int cell = 0; cell < 2; cell++) {
					TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[index][cell]);
					style.setFormat(item.getFormatIndex());
					style.styleId = item.getStyleIndex();
					this.applyCondition(item, style);
					this.sheet.itemMatrix[index][cell] = this.sheet.drillInfo.getStyleIndexOf(style);
				}
			}
		}
	}

    /**
     * Holds the laid-out rows and columns of one pivot table together with per-cell style ids, and
     * turns format rules into lists of cells and into cell styles.
     */
    public RecordGroup recordGroup;
    public WorksheetCells worksheetCells;
    public boolean hasGridlines;
    public ArrayList clevels;
    public ArrayList crange;
    public boolean empty = false;
    public int[][] groups = null;
    public int lastRow = 0;
    public int lastCol = 0;
    public HashMap colrange = new HashMap();

    /// Gets all column/row headers of specified type
    public final ArrayList indicesOfType(int axis, byte itemsType) {
        ArrayList indices = new ArrayList();
        if (axis == 1) {//row axis

            for (int i = 0; i < pending2.size(); i++) {
                ColumnView cv = (ColumnView) pending2.get(i);
                if (itemsType == 1) {
                    if (cv.kind == 0 || cv.kind == 13 || cv.kind == 14) {
                        continue;
                    }
                } else if (itemsType == 0) {
                    if (cv.kind != 0) {
                        continue;
                    }
                } else if (itemsType == 3) {
                    if (cv.kind == 13) {
                        continue;
                    }
                }
                indices.add(Integer.valueOf(i));
            }
        } else if (axis == 2) {
            // On this axis itemsType 3 applies no filter, so every entry is kept.
            for (int i = 0; i < columnSpans.size(); i++) {
                ColumnView cv = (ColumnView) columnSpans.get(i);
                if (itemsType == 1) {
                    if (cv.kind == 0 || cv.kind == 13 || cv.kind == 14) {
                        continue;
                    }
                } else if (itemsType == 0) {
                    if (cv.kind != 0) {
                        continue;
                    }
                }
                indices.add(Integer.valueOf(i));
            }
        }
        return indices;
    }

    /// Calculates the list of all cell areas, specified by given CellFormat2, which
    /// must be processed.
    public final ArrayList cellsForRule(CellFormat2 pr) {

        ArrayList cells = new ArrayList();
        if (pr.getLowFlags() == 6) {
            if (!pr.hasRange()) {
                // With no range this covers the header row from the first data column after the
                // column levels to the right edge. Example: dataStartCol 4, columnLevels 1, endCol 7
                // gives columns 5..7.
                for (int i = sheet.dataCol + columnLevels; i <= sheet.endCol; i++) {
                    cells.add(new int[]{sheet.startRow, i});
                }

                return cells;
            }
            if ((pr.firstColumn & 0xFF) != 0xFF) {
                for (int i = pr.firstColumn & 0xFF;
                        i <= (pr.lastColumn & 0xFF); i++) {
                    // Offsets count from the same first data column. Example: dataStartCol 4,
                    // columnLevels 1, colFrom 1, colTo 3 gives columns 6..8.
                    cells.add(new int[]{sheet.startRow, sheet.dataCol + columnLevels + i});
                }
            } else {
                cells.add(new int[]{sheet.startRow, sheet.endCol});
            }
            return cells;
        } else if (pr.getLowFlags() == 5) {
            if (pr.getLowNibble() == 1) {
                int pivotIte = 0;
                if (pr.getLowNibble() == 1) {
                    pivotIte = countVisibleItems(sheet.pivotItems.rowFields, pr.nibbleValue & 0xFF);
                } else if (pr.getLowNibble() == 2) {
                    pivotIte = countVisibleItems(sheet.pivotItems.colFields, pr.nibbleValue & 0xFF);
                }
                // The item count is subtracted from the field position. A result that reaches the
                // data columns gives no cell.
                if (sheet.startCol + (pr.nibbleValue & 0xFF) - pivotIte >= sheet.dataCol) {
                    return cells;
                }
                cells.add(new int[]{sheet.dataRow - 1, sheet.startCol + (pr.nibbleValue & 0xFF) - pivotIte});
            } else if (pr.getLowNibble() == 2) {

                cells.add(new int[]{sheet.startRow, sheet.dataCol + (pr.nibbleValue & 0xFF)});
            } else if (pr.getLowNibble() == 4) {
                // Moves up past the extra rows above the table. Example: startRow 10,
                // extraRowCount 2, position 0 gives row 7.
                cells.add(new int[]{sheet.startRow - 1 - this.extraRowCount + (pr.nibbleValue & 0xFF), sheet.startCol});
            } else {
                return cells;
            }

            return cells;
        } else if (pr.getLowFlags() == 4) {
            if (pr.hasRange()) {

                ArrayList acols = new ArrayList();
                ArrayList arows = new ArrayList();
                if ((pr.firstColumn & 0xFF) == 0xFF) {
                    // A missing column range falls back to the last row-header column, and a
                    // missing row range falls back to dataStartRow - 2.
                    acols.add(Integer.valueOf(sheet.dataCol - 1));
                } else {
                    for (int i = pr.firstColumn & 0xFF;
                            i <= (pr.lastColumn & 0xFF); i++) {
                        acols.add(Integer.valueOf(sheet.startCol + i));
                    }
                }
                if ((pr.firstRow & 0xFF) == 0xFF) {
                    arows.add(Integer.valueOf(sheet.dataRow - 2));
                } else {
                    for (int i = pr.firstRow & 0xFF;
                            i <= (pr.lastRow & 0xFF); i++) {
                        arows.add(Integer.valueOf(sheet.startRow + i));
                    }
                }

                // Cross product in row-major order. Two rows and three columns give six cells.
                for (int i = 0; i < arows.size(); i++) {
                    for (int j = 0; j < acols.size(); j++) {
                        cells.add(new int[]{((Integer) arows.get(i)).intValue(), ((Integer) acols.get(j)).intValue()});
                    }
                }

                return cells;
            }

            // With no range, the whole top-left header block is used, from the first row and
            // column up to the same limits used above.
            for (int i = sheet.startRow; i <= sheet.dataRow - 2; i++) {
                for (int j = sheet.startCol; j <= sheet.dataCol - 1; j++) {
                    cells.add(new int[]{i, j});
                }
            }

            return cells;

        } else if (pr.getLowFlags() == 3) {//Whole

            // Only the first two columns of the extra rows are included. Example: startRow 10,
            // extraRowCount 2 gives rows 7 and 8, and row 9 is left out.
            if (this.extraRowCount > 0) { //extra rows above the table
                int start = sheet.startRow - 1 - this.extraRowCount;
                for (int i = start; i < sheet.startRow - 1; i++) {
                    for (int j = sheet.startCol; j <= sheet.startCol + 1; j++) {
                        cells.add(new int[]{i, j});
                    }
                }
            }
            for (int i = sheet.startRow; i <= sheet.endRow; i++) {
                for (int j = sheet.startCol; j <= sheet.endCol; j++) {
                    cells.add(new int[]{i, j});
                }
            }
            return cells;
        } else {
            if (pr.isColumnRule() || pr.isRowRule()) {
                ArrayList acols = null;
                boolean column = false, row = false;
                if (pr.isRowRule() && pr.isColumnRule()) {//Area
                    row = true;
                    acols = pr.items;
                    column = true;
                } else if (pr.isRowRule()) {//Row
                    if (pr.isBit10()) {//No items, whole row
                        if (!pr.isBit9()) {
                            // When the data starts in the last column, a whole-row rule yields
                            // nothing.
                            if (sheet.dataCol == sheet.endCol) {
                                return cells;
                            }
                            for (int i = sheet.startCol; i <= sheet.endCol; i++) {
                                // A row rule without item filter styles only the bottom row of the
                                // table.
                                cells.add(new int[]{sheet.endRow, i});
                            }
                            return cells;
                        } else {
                            collectRegionBorders(pr.items, cells, pr, true);
                            return cells;
                        }
                    } else if (pr.items.size() == 0) {
                        if (sheet.isAutoRefresh()) {
                            for (int i = sheet.startCol; i <= sheet.endCol; i++) {
                                cells.add(new int[]{sheet.endRow, i});
                            }
                            return cells;
                        } else {
                            return cells;
                        }
                    } else {
                        row = true;

                        acols = pr.items;
                    }
                } else {//Column
                    if (!pr.isColumnRule()) {
                        return cells;
                    }
                    if (pr.isBit10()) {//No items, whole column
                        if (!pr.isBit9()) {
                            for (int i = sheet.startRow; i <= sheet.endRow; i++) {
                                cells.add(new int[]{i, sheet.endCol});
                            }
                            return cells;
                        } else {
                            collectRegionBorders(pr.items, cells, pr, false);
                            return cells;
                        }
                    } else if (pr.isBit11() && (pr.items.size() == 0 || (pr.items.size() == 1 && (((CellFlags2) pr.items.get(0)).getLevel() & 0xFFFF) == 65534))) {
                        for (int i = sheet.startRow; i <= sheet.endRow; i++) {
                            cells.add(new int[]{i, sheet.endCol});
                        }
                        return cells;
                    } else {
                        column = true;

                        acols = pr.items;
                    }
                }

                collectBorderSegments(acols, cells, pr, row, column);

                return cells;
            }
            if (pr.isBit10()) {
                if (pr.isBit9()) {

                    collectTargetCells(pr.items, cells, pr);
                    return cells;
                } else {//All

                    collectTargetCells(pr.items, cells, pr);
                }
            }

            // Runs for every rule that falls through here, including the "All" branch above, so
            // that branch adds cells from both calls.
            collectCellPositions(pr.items, cells, pr.isBit11());
        }

        return cells;
    }

    /// Creates the cell styles of the default layout: header and total areas, data borders and
    /// the outline of the row header column.
    public final void drawBorders() {
        // The gridline style is applied first. The header, total, data-border and outline styles
        // that follow are applied after it in this fixed order.
        TableStyleElement gridlineStyle = DefaultStyles.gridline(this.context);

        applyHeaderRowsStyle(gridlineStyle);
        applyGridBorders(gridlineStyle);
        applyColumnTotals(DefaultStyles.columnTotal(context));
        applyGrandTotalCorner(DefaultStyles.totalCorner(context));

        TableStyleElement defaultStyle = DefaultStyles.rowHeader(context);

        TableStyleElement columnTotal = DefaultStyles.rowHeader(context);
        TableStyleElement defaultGridLine = new TableStyleElement(this.context);
        defaultGridLine.setAlignment(5);

        TableStyleElement defaultRowSubtotal = new TableStyleElement(this.context);
        defaultRowSubtotal.getFont().setSize(11);
        defaultRowSubtotal.setAlignment(7);
        TableStyleElement defaultTotalCorner = new TableStyleElement(this.context);
        defaultTotalCorner.getFont().setSize(11);
        TableStyleElement nullStyle = new TableStyleElement(this.context);
        nullStyle.getFont().setItalic(true);
        nullStyle.setAlignment(7);
        nullStyle.setFillPattern(1);
        nullStyle.setFillColor(Color2.fromRgb(192, 192, 192));

        TableStyleElement defaultColumnSubtotal = new TableStyleElement(this.context);
        defaultColumnSubtotal.setAlignment(7);
        defaultColumnSubtotal.setFillPattern(1);
        defaultColumnSubtotal.setFillColor(Color2.fromRgb(192, 192, 192));

        TableStyleElement paBottomDataArea = new TableStyleElement(this.context);

        paBottomDataArea.getFont().setBold(true);
        paBottomDataArea.setAlignment(5);

        paBottomDataArea.setFillPattern(1);
        paBottomDataArea.setFillColor(Color2.fromRgb(192, 192, 192));

        applyRowFormats(defaultStyle, columnTotal, defaultGridLine, defaultRowSubtotal, null, defaultTotalCorner, nullStyle, defaultColumnSubtotal, paBottomDataArea, null, null);

        TableStyleElement borderStyle = new TableStyleElement(this.context);
        borderStyle.getFont().setBold(true);
        borderStyle.getFont().setSize(11);
        borderStyle.setBorder(0, "thin", 2, Color2.black().argb, 0);

        applyDataBorders(borderStyle);

        TableStyleElement paHeader = new TableStyleElement(this.context);
        paHeader.getFont().setColor(Color2.white());
        paHeader.setFillPattern(1);
        paHeader.setFillColor(Color2.black());

        // The outline of column 0 is drawn only for auto-refreshing tables. It is skipped for a
        // single outline row field and for a table with no row levels whose header spans several
        // rows.
        if (this.sheet.isAutoRefresh()) {
            boolean completeBorder = true;
            if (this.rowLevels == 1 && this.sheet.pivotItems.rowFields.get(0).isOutline()) {
                completeBorder = false;
            } else if (this.rowLevels == 0 && this.subtotalSpan > 1) {
                completeBorder = false;
            }
            if (completeBorder) {
                // Normally only the last header row is outlined. Example: rowCount 5, layoutMode 1,
                // columnLevels 2, subtotalSpan 3 gives rows 2..4.
                int to = this.rowCount - 1;
                int from = to;
                if (this.layoutMode == 1 && this.columnLevels > 1) {
                    from = to - this.subtotalSpan + 1;
                }

                for (int i = from; i <= to; i++) {
                    BorderFlags flags = new BorderFlags();
                    this.setCellPosition(flags, i, from, to);
                    flags.outerEdge = true;
                    flags.innerEdge = true;
                    // xf is read from the current item-matrix entry before that entry is replaced
                    // with the index of the newly added style.
                    TableStyleElement xf = this.getCellStyle(this.sheet.itemMatrix[i][0]);
                    this.borderIds[i][0] = mergeBorderId(xf, paHeader, flags, 29, this.borderIds[i][0]);
                    this.sheet.itemMatrix[i][0] = this.sheet.drillInfo.addStyle(xf);
                }
            }
        }
    }

    /// Keeps those entries of the given axis that match every reference in the list and returns
    /// their indices.
    public final ArrayList filterCandidates(ArrayList indices, int axis, boolean pageTotal) {
        CellFlags2 field = (CellFlags2) (Calculations.getFromSizeMinus(indices, 1));
        byte itemsType = 1;
        int firstRuleValue = 0;
        boolean useFirstRule = false; //entries must start with firstRuleValue
        if ((((CellFlags2) (Calculations.getFromSizeMinus(indices, 1))).getFlags() & 0xFFFF) > 1) {
            if (((CellFlags2) (Calculations.getFromSizeMinus(indices, 1))).flagBit1) {
                itemsType = 3;
            }

        } else if ((field.getLevel() & 0xFFFF) == 65534 && indices.size() >= 2 && (((CellFlags2) (Calculations.getFromSizeMinus(indices, 2))).getFlags() & 0xFFFF) > 1) {
            if ((((CellFlags2) (Calculations.getFromSizeMinus(indices, 2))).flagBit1)) {
                itemsType = 3;
            } else if (field.itemsA.size() > 0) {
                firstRuleValue = ((Integer) field.itemsA.get(0)).intValue();
                Calculations.removeFromEnd(indices, 1);
                useFirstRule = true;
            }

        } else {
            // On the row axis, a reference list shorter than the row levels selects itemsType 3
            // only for a hidden field placed before the last row level.
            if (axis == 1 && indices.size() < this.rowLevels) {
                short level = (short) (field.getLevel() & 0xFFFF);
                int itemCnt = level == -2 ? colSpan : sheet.pivotItems.table.get(level).getPosition();
                if (level >= 0 && itemCnt < this.rowLevels - 1 && sheet.pivotItems.table.get(level).isHidden()) {
                    itemsType = 3;
                } else {
                    itemsType = 0;
                }
            } else {
                itemsType = 0;
            }
        }

        ArrayList subItems = indicesOfType(axis, itemsType);
        // When no entry has the selected type, the empty list is returned before any reference is
        // checked.
        if (subItems.size() == 0) {
            return subItems;
        }

        for (int i = 0; i < indices.size(); i++) {

            CellFlags2 cond = (CellFlags2) indices.get(i);

            ArrayList deleteIndices = new ArrayList();

            if (cond.itemsA.size() > 0) {
                for (int j = 0; j < subItems.size(); j++) {
                    ColumnView cv = (ColumnView) (axis == 1 ? pending2 : columnSpans).get(((Integer) subItems.get(j)).intValue());
                    boolean deleteRow = true;
                    short fieldIdx = (short) (cond.getLevel() & 0xFFFF);
                    int fieldIndex = 0;
                    // Levels -2 and 254 both use colSpan as the position and compare the first
                    // item of the entry instead of the item at that position.
                    if (fieldIdx == -2 || fieldIdx == 254) {
                        fieldIndex = this.colSpan;
                    } else {
                        fieldIndex = sheet.pivotItems.table.get(fieldIdx).getPosition();
                    }
                    if (!useFirstRule || cv.getFirstItem() == firstRuleValue) {
                        // An entry with fewer levels than the field position never matches, so it
                        // is deleted.
                        if (fieldIndex <= cv.items.length - 1) {
                            for (int k = 0; k < cond.itemsA.size(); k++) {
                                if (fieldIdx != -2 && fieldIdx != 254) {
                                    int vidx = cv.items[fieldIndex];
                                    int ridx = ((Integer) cond.itemsA.get(k)).intValue();
                                    int[] indices2 = null;
                                    if (axis == 1 && formats.rowOrders != null) {
                                        indices2 = formats.rowOrders[fieldIndex];
                                    } else if (axis == 2 && formats.colOrders != null) {
                                        indices2 = formats.colOrders[fieldIndex];
                                    }
                                    if (indices2 != null) {
                                        // Item numbers are mapped through the axis item map when
                                        // one exists. A number beyond the map becomes -1.
                                        if (ridx < indices2.length) {
                                            ridx = indices2[ridx];
                                        } else {
                                            ridx = -1;
                                        }
                                    }
                                    if (vidx != ridx) {
                                        continue;
                                    }
                                } else {
                                    int vidx = cv.getFirstItem();
                                    int ridx = ((Integer) cond.itemsA.get(k)).intValue();
                                    if (vidx != ridx) {
                                        continue;
                                    }
                                }
                                deleteRow = false;
                                break;
                            }
                        }
                    }
                    if (deleteRow) {
                        deleteIndices.add(subItems.get(j));
                    }
                }
            } else if (cond.itemsA.size() == 0) {
                for (int j = 0; j < subItems.size(); j++) {
                    ColumnView cv = (ColumnView) (axis == 1 ? pending2 : columnSpans).get(((Integer) subItems.get(j)).intValue());
                    // Without items, flagBit2 keeps only total entries at the level of the field.
                    if (cond.flagBit2) {
                        if (!(cv.isTotal()) || (sheet.pivotItems.table.get((cond.getLevel() & 0xFFFF)).getPosition() != cv.firstLevel)) {
                            deleteIndices.add(subItems.get(j));
                        }
                    }
                }
            }

            // Without flagBit2, total entries are taken back off the delete list so they survive.
            if (!cond.flagBit2) {
                for (int j = 0; j < deleteIndices.size(); j++) {
                    int idx = ((Integer) deleteIndices.get(j)).intValue();
                    ColumnView cv = (ColumnView) (axis == 1 ? pending2 : columnSpans).get(idx);
                    if ((cv.isTotal())) {
                        deleteIndices.remove(j);
                        j--;
                    }
                }
            }

            // Flags above 2 also delete entries by their items before the field position. At
            // position 0 this applies to entries whose first item is 32767, and otherwise to
            // entries with any item before the field position other than 32767.
            if ((cond.getLevel() & 0xFFFF) != 65534 && (cond.getFlags() & 0xFFFF) > 2) {
                int fieldIndex = sheet.pivotItems.table.get((cond.getLevel() & 0xFFFF)).getPosition();
                for (int j = 0; j < subItems.size(); j++) {
                    int idx = ((Integer) subItems.get(j)).intValue();
                    ColumnView cv = (ColumnView) (axis == 1 ? pending2 : columnSpans).get(idx);
                    int[] items = (cv).items;
                    if (fieldIndex == 0) {
                        int vidx = items[0];
                        if (vidx == 32767) {
                            Calculations.addInteger(idx, deleteIndices);
                        }
                    } else {
                        for (int k = 0; k < fieldIndex; k++) {
                            int vidx = items[k];
                            if (vidx != 32767) {
                                Calculations.addInteger(idx, deleteIndices);
                            }
                        }
                    }
                }
            }

            for (int j = 0; j < deleteIndices.size(); j++) {
                // The elements are Integer objects, so ArrayList.remove(Object) removes by value,
                // not by index.
                subItems.remove(deleteIndices.get(j));
            }
        }

        // Narrows the result further for a hidden field. This always reads pending2, whatever the
        // axis.
        if (itemsType == 3) {
            CellFlags2 last = (CellFlags2) (Calculations.getFromSizeMinus(indices, 1));
            short cond = (short) (last.getLevel() & 0xFFFF);
            if (cond != -2 && (sheet.pivotItems.table.get(cond).isHidden())) {
                int fieldIndex = sheet.pivotItems.table.get(cond).getPosition();
                ArrayList newSubItems = new ArrayList();
                for (int j = 0; j < subItems.size(); j++) {
                    boolean condition;
                    int idx = ((Integer) subItems.get(j)).intValue();
                    ColumnView cv = (ColumnView) pending2.get(idx);
                    if (pageTotal) {
                        condition = cv.kind == 0 || cv.kind == 13 || cv.kind == 14;
                    } else {
                        condition = cv.kind != 0;
                        if (!condition && cv.firstLevel != fieldIndex) {
                            ItemList10 pivotItems = this.sheet.getPivotFieldContainer(axis);
                            int unhidden = 0;
                            // Counts the visible fields before the field position. A detail entry
                            // is kept only when its level plus that count equals the position.
                            for (int k = 0; k < fieldIndex; k++) {
                                if (!pivotItems.get(k).isHidden()) {
                                    unhidden++;
                                }
                            }

                            if ((cv.firstLevel) + unhidden != fieldIndex) {
                                condition = true;
                            }
                        }
                    }
                    if (!condition) {
                        newSubItems.add(subItems.get(j));
                    }
                }
                // If the narrowing would leave nothing, the unnarrowed list is kept.
                if (newSubItems.size() > 0) {
                    subItems = newSubItems;
                }

            }
        }

        return subItems;
    }

    /// Creates the cell styles of the compact layout: bold headers on a light yellow fill and
    /// dark grey text for the totals.
    public final void drawHeader() {
        TableStyleElement pastyleb = new TableStyleElement(this.context);
        pastyleb.setBorder(3, "thin", 2, Color2.black().argb, 0);
        pastyleb.setBorder(4, "thin", 2, Color2.black().argb, 0);
        // The top and bottom borders go on every style first, and the header, total and border
        // styles below are applied over them.
        this.applyAllStyles(pastyleb);

        TableStyleElement gridlineStyle = DefaultStyles.gridline(this.context);

        applyHeaderRowsStyle(gridlineStyle);
        applyGridBorders(gridlineStyle);
        applyColumnTotals(DefaultStyles.compactColumnTotal(context));
        applyGrandTotalCorner(DefaultStyles.compactTotalCorner(context));

        TableStyleElement defaultRowSubtotal = new TableStyleElement(this.context);
        defaultRowSubtotal.getFont().setBold(true);
        defaultRowSubtotal.getFont().setSize(11);
        defaultRowSubtotal.setFillPattern(1);
        // Row and column subtotals share the same bold text on a light yellow fill.
        defaultRowSubtotal.setFillColor(Color2.fromRgb(255, 255, 204));

        TableStyleElement displayUnits = new TableStyleElement(this.context);
        displayUnits.getFont().setBold(true);

        TableStyleElement normal = new TableStyleElement(this.context);
        CellsCalculations.setFlagAndGet(normal, true).setColor(Color2.fromRgb(51, 51, 51));
        normal.setBorder(0, "thin", 2, Color2.fromRgb(51, 51, 51).argb, 0);
        applyRowSubtotals(defaultRowSubtotal, displayUnits, normal);

        TableStyleElement defaultColumnSubtotal = new TableStyleElement(this.context);
        defaultColumnSubtotal.getFont().setBold(true);
        defaultColumnSubtotal.getFont().setSize(11);
        defaultColumnSubtotal.setAlignment(7);
        defaultColumnSubtotal.setFillPattern(1);
        defaultColumnSubtotal.setFillColor(Color2.fromRgb(255, 255, 204));

        TableStyleElement paRowSubtotal = new TableStyleElement(this.context);
        paRowSubtotal.getFont().setBold(true);
        paRowSubtotal.setAlignment(7);
        TableStyleElement paDisplayUnitTotal = new TableStyleElement(this.context);
        paDisplayUnitTotal.getFont().setBold(true);
        TableStyleElement paRowSubtotalsGlobal = new TableStyleElement(this.context);
        CellsCalculations.applyPackedState(51, 51, 51, CellsCalculations.setFlagAndGet(paRowSubtotalsGlobal, true), paRowSubtotalsGlobal, 7);

        TableStyleElement defaultColumnSubtotaGlobal = new TableStyleElement(this.context);
        CellsCalculations.setFlagAndGet(defaultColumnSubtotaGlobal, true).setColor(Color2.fromRgb(51, 51, 51));
        TableStyleElement paColumnSubtotalsGlobal = new TableStyleElement(this.context);
        CellsCalculations.applyPackedState(51, 51, 51, paColumnSubtotalsGlobal.getFont(), paColumnSubtotalsGlobal, 7);
        TableStyleElement paTotalCorner = new TableStyleElement(this.context);

        paTotalCorner.getFont().setColor(Color2.fromRgb(51, 51, 51));
        applyRowFormats(defaultColumnSubtotal, null, null, paRowSubtotal, null, paDisplayUnitTotal, paRowSubtotalsGlobal, null, defaultColumnSubtotaGlobal, paColumnSubtotalsGlobal, paTotalCorner);

        TableStyleElement styleBrd = new TableStyleElement(this.context);
        styleBrd.getFont().setBold(true);
        styleBrd.getFont().setSize(11);
        styleBrd.setBorder(0, "thick", 2, Color2.black().argb, 0);
        applyDataBorders(styleBrd);
    }

    /// Inserts the reference before the first one whose field position lies beyond the given
    /// index, or appends it when there is none.
    public final void insertSorted(int idx, CellFlags2 indices, ArrayList candidateIndices) {
        CellFlags2 field;
        boolean inserted = false;
        for (int i = 0; i < candidateIndices.size(); i++) {
            field = (CellFlags2) candidateIndices.get(i);
            short cond = (short) (field.getLevel() & 0xFFFF);
            if (idx < ((cond != -2 && cond != 254) ? sheet.pivotItems.table.get(cond).getPosition() : this.colSpan)) {
                candidateIndices.add(i, indices);
                inserted = true;
                break;
            }
        }
        if (!inserted) {
            candidateIndices.add(indices);
        }
    }

    /// Gives a style without a number format the format 14 when the data entry of the row
    /// asks for it.
    public final void applyCondition(RowInfo rinfo, TableStyleElement styleElement) {
        ArrayList conditions = sheet.dataSource.entries;
        if (rinfo.index < conditions.size()) {
            int cond = rinfo.index;
            if (cond >= 0) {
                CellEntry2 de = (CellEntry2) conditions.get(cond);

                if (de.hasDateFlag() && !de.hasNumberFormat()) {

                    if (styleElement.getFormatIndex() == 0 && StringUtil.isBlank(styleElement.formatString)) {
                        styleElement.formatIndex = 14;
                    }
                }
            }
        }
    }

    /**
     * Builds the pivot table's formatting by merging style layers into each cell, keeping one border
     * id per cell in borderIds and one registered style id per cell in sheet.itemMatrix.
     */

    /**
     * Base style and grid lines go down first so the total, row and data layers merge on top of
     * them.
     */
    public final void buildHeaderSection() {
        TableStyleElement base = DefaultStyles.baseStyle(context);
        applyAllStyles(base);
        applyGridBorders(base);
        TableStyleElement columnTotal = new TableStyleElement(context);
        CellsCalculations.setFlagAndSize(columnTotal, true, 11).setColor(Color2.white());
        columnTotal.setFillPattern(1);
        columnTotal.setFillColor(Color2.black());
        columnTotal.setBorder(0, "thick", 2, Color2.black().argb, 0.0);
        applyColumnTotals(columnTotal);
        TableStyleElement corner = new TableStyleElement(context);
        CellsCalculations.setFlagAndSize(corner, true, 11).setColor(Color2.white());
        corner.setFillPattern(1);
        corner.setFillColor(Color2.black());
        corner.setAlignment(8);
        corner.setBorder(0, "thick", 2, Color2.black().argb, 0.0);
        applyGrandTotalCorner(corner);
        TableStyleElement firstItem = new TableStyleElement(context);
        CellsCalculations.configureFlagsState(CellsCalculations.setFlagAndGet(firstItem, true), firstItem, 1);
        firstItem.setBorder(0, "thin", 2, CellsCalculations.applyPackedValue(51, 51, 51, firstItem).argb, 0.0);
        TableStyleElement firstRowStyle = new TableStyleElement(context);
        firstRowStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        TableStyleElement boldItem = new TableStyleElement(context);
        boldItem.getFont().setBold(true);
        TableStyleElement thirdItem = new TableStyleElement(context);
        thirdItem.getFont().setBold(true);
        thirdItem.setFillPattern(1);
        thirdItem.setBorder(0, "thin", 2, CellsCalculations.applyPackedValue(192, 192, 192, thirdItem).argb, 0.0);
        TableStyleElement thirdRow = new TableStyleElement(context);
        thirdRow.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        TableStyleElement thirdEnd = new TableStyleElement(context);
        thirdEnd.setBorder(0, "thin", 2, CellsCalculations.setFlagReturnNone(thirdEnd, true).argb, 0.0);
        // Passing firstItem as both the first-level item and end style makes the same thin border
        // appear on both ends of a first-level subtotal row. A null disables that layer.
        applyRowFormats(
            firstItem, firstRowStyle, firstItem, boldItem, null, boldItem, thirdItem, thirdRow, thirdEnd, null, null);
        TableStyleElement dataBorders = new TableStyleElement(context);
        CellsCalculations.configureFlagsState(CellsCalculations.setFlagAndSize(dataBorders, true, 11), dataBorders, 1);
        dataBorders.setFillColor(Color2.fromRgb(51, 51, 51));
        applyDataBorders(dataBorders);
    }

    public final void buildGroupSection() {
        TableStyleElement base = DefaultStyles.baseStyle(context);
        applyAllStyles(base);
        applyGridBorders(base);
        TableStyleElement columnTotal = new TableStyleElement(context);
        CellsCalculations.configureFlagsState(CellsCalculations.setFlagAndSize(columnTotal, true, 11), columnTotal, 1);
        columnTotal.setFillColor(Color2.fromRgb(102, 102, 153));
        applyColumnTotals(columnTotal);
        TableStyleElement corner = new TableStyleElement(context);
        CellsCalculations.configureFlagsState(CellsCalculations.setFlagAndSize(corner, true, 11), corner, 1);
        corner.setFillColor(Color2.fromRgb(102, 102, 153));
        corner.setAlignment(8);
        applyGrandTotalCorner(corner);
        TableStyleElement subtotalItem = new TableStyleElement(context);
        subtotalItem.getFont().setBold(true);
        subtotalItem.getFont().setSize(11);
        subtotalItem.setFillPattern(1);
        subtotalItem.setFillColor(Color2.fromRgb(204, 204, 255));
        TableStyleElement subtotalRow = new TableStyleElement(context);
        subtotalRow.getFont().setBold(true);
        subtotalRow.setBorder(0, "thick", 2, Color2.fromRgb(51, 51, 153).argb, 0.0);
        TableStyleElement subtotalEnd = new TableStyleElement(context);
        CellsCalculations.setFlagAndGet(subtotalEnd, true).setColor(Color2.fromRgb(51, 51, 153));
        subtotalEnd.setBorder(5, "thin", 2, Color2.fromRgb(51, 51, 153).argb, 0.0);
        subtotalEnd.setBorder(0, "thick", 2, Color2.fromRgb(51, 51, 153).argb, 0.0);
        applyRowSubtotals(subtotalItem, subtotalRow, subtotalEnd);
        TableStyleElement firstItem = new TableStyleElement(context);
        firstItem.getFont().setBold(true);
        firstItem.getFont().setSize(11);
        firstItem.setAlignment(7);
        firstItem.setFillPattern(1);
        firstItem.setFillColor(Color2.fromRgb(204, 204, 255));
        TableStyleElement secondItem = new TableStyleElement(context);
        secondItem.getFont().setBold(true);
        secondItem.setAlignment(7);
        secondItem.setBorder(0, "thick", 2, Color2.fromRgb(102, 102, 153).argb, 0.0);
        TableStyleElement thirdItem = new TableStyleElement(context);
        CellsCalculations.applyPackedState(51, 51, 153, CellsCalculations.setFlagAndGet(thirdItem, true), thirdItem, 7);
        TableStyleElement thirdEnd = new TableStyleElement(context);
        CellsCalculations.setFlagAndGet(thirdEnd, true).setColor(Color2.fromRgb(51, 51, 153));
        TableStyleElement grandTotalStart = new TableStyleElement(context);
        CellsCalculations.applyPackedState(102, 102, 153, CellsCalculations.setFlagAndGet(grandTotalStart, true), grandTotalStart, 7);
        TableStyleElement grandTotalEnd = new TableStyleElement(context);
        CellsCalculations.setFlagAndGet(grandTotalEnd, true).setColor(Color2.fromRgb(102, 102, 153));
        applyRowFormats(
            firstItem, null, null, secondItem, null, null, thirdItem, null, thirdEnd, grandTotalStart, grandTotalEnd);
        TableStyleElement dataBorders = new TableStyleElement(context);
        CellsCalculations.configureFlagsState(CellsCalculations.setFlagAndSize(dataBorders, true, 11), dataBorders, 1);
        dataBorders.setFillColor(Color2.fromRgb(102, 102, 153));
        applyDataBorders(dataBorders);
    }

    /**
     * Applies the per-level row styles: the first three arguments of each group of three are the
     * item, whole-row and last-column styles of one row level; the last two style the grand total row.
     */
    public final void applyRowFormats(
        TableStyleElement firstLevelItem, TableStyleElement firstLevelRow, TableStyleElement firstLevelEnd,
        TableStyleElement secondLevelItem, TableStyleElement secondLevelRow, TableStyleElement secondLevelEnd,
        TableStyleElement thirdLevelItem, TableStyleElement thirdLevelRow, TableStyleElement thirdLevelEnd,
        TableStyleElement grandTotalStart, TableStyleElement grandTotalEnd
    ) {
        // Row-level styles apply only when sheet.isHidden() and there are at least two row levels.
        // The innermost level is not covered by the first pass and is reached only through its
        // subtitle rows.
        if (sheet.isHidden() && rowLevels > 1) {
            int labelOffset = sheet.dataRow - sheet.startRow;
            int lastRow = rowCount - 1;
            // Leaves the grand total rows out, matching what collectRowLabels wrote. For example,
            // rowCount 20 with layoutMode 1 and subtotalSpan 2 gives lastRow 17; any other mode
            // gives 18.
            if (sheet.isAutoRefresh()) {
                if (layoutMode == 1) {
                    if (rowLevels > 1) {
                        lastRow -= subtotalSpan;
                    }
                } else {
                    lastRow--;
                }
            }

            int column = 0;
            int startRow = labelOffset;
            // column advances only for levels that get their own column. A compact field starts
            // its items one row lower, and if it is also inlined it shares the next level's
            // column.
            for (int level = 0; level < rowLevels - 1; level++) {
                RowInfo field = sheet.pivotItems.rowFields.get(level);
                if (!field.isCompact()) {
                    Object[] picked = pickAggregate(level, new TableStyleElement[] { firstLevelItem, secondLevelItem, thirdLevelItem });
                    TableStyleElement style = (TableStyleElement) picked[0];
                    int borderMask = (Integer) picked[1];
                    // A level with no item style is left unstyled.
                    if (style == null) {
                        continue;
                    }
                    // a run of item rows is closed by a subtotal of this level or a blank row
                    int nextStart = -1;
                    boolean skipNext = false;
                    int rangeEnd = lastRow;
                    int row = startRow;
                    int rangeStart = row;
                    for (; row <= lastRow; row++) {
                        if (skipNext) {
                            skipNext = false;
                        } else {
                            // The previous run was closed by a subtotal or blank row, so a new run
                            // starts here and may extend to lastRow.
                            if (nextStart != -1) {
                                rangeEnd = lastRow;
                                rangeStart = nextStart;
                                nextStart = -1;
                            }

                            // Same key as the direct lookup below: the output row minus
                            // labelOffset.
                            String label = (String) Calculations.lookupDiffKey(row, labelOffset, rowLabels);
                            if (label != null) {
                                if (label.startsWith("rowsubtotal")) {
                                    // "rowsubtotal" is 11 characters, so substring(11) is the
                                    // 1-based level of the subtotal. At level 0, "rowsubtotal1"
                                    // ends the run but "rowsubtotal2", an inner subtotal, does
                                    // not.
                                    if (ByteUtil.toInt(label.substring(11)) <= level + 1) {
                                        nextStart = row + 1;
                                        continue;
                                    }
                                } else if (label.startsWith("blank")) {
                                    nextStart = row + 1;
                                    continue;
                                }
                            }

                            // Looks one row ahead so the last item row before a closing row gets
                            // the bottom edge. The closing row itself is then skipped, and the
                            // next run starts two rows on.
                            if (row < lastRow) {
                                String nextLabel = (String) rowLabels.get(row + 1 - labelOffset);
                                if (nextLabel != null && (nextLabel.startsWith("rowsubtotal")
                                        ? ByteUtil.toInt(nextLabel.substring(11)) <= level + 1 : nextLabel.startsWith("blank"))) {
                                    nextStart = row + 2;
                                    skipNext = true;
                                    rangeEnd = row;
                                }
                            }

                            BorderFlags flags = new BorderFlags();
                            // Top and bottom edges depend on where the row sits in
                            // rangeStart..rangeEnd. Left and right are always drawn because the
                            // run is one column wide.
                            setCellPosition(flags, row, rangeStart, rangeEnd);
                            flags.left = true;
                            flags.right = true;
                            TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[row][column]);
                            borderIds[row][column] = mergeBorderId(
                                cellStyle,
                                style,
                                flags,
                                borderMask,
                                borderIds[row][column]
                            );
                            // Registered only after the merge, so the id written back carries the
                            // merged formatting.
                            sheet.itemMatrix[row][column] = sheet.drillInfo.addStyle(cellStyle);
                        }
                    }
                } else {
                    startRow++;
                    if (field.inlined) {
                        continue;
                    }
                }

                column++;
            }

            // Second pass: rows that start one or more groups. These carry the subtitle, row and
            // end styles, including those of the innermost level.
            for (int row = labelOffset; row <= lastRow; row++) {
                String label = (String) Calculations.lookupDiffKey(row, labelOffset, rowLabels);
                if (label != null && label.startsWith("rowsubtitle")) {
                    // "rowsubtitle" is also 11 characters. For example, "rowsubtitle2+3" yields
                    // [2, 3], outer level first, in the order collectRowLabels appended them.
                    int[] levels = CellsCalculations.splitSubstringArray(label, 11, '+', this);

                    for (int index = 0; index < levels.length; index++) {
                        int firstColumn = countVisibleBefore(levels[index] - 1);
                        // A subtitle for the last row level takes the grandTotalStart style on its
                        // first column and grandTotalEnd on the table's last column, merged with
                        // mask 27.
                        if (levels[index] == rowLevels) {
                            if (grandTotalStart != null) {
                                BorderFlags flags = new BorderFlags();
                                flags.top = true;
                                flags.bottom = true;
                                flags.left = true;
                                flags.right = true;
                                TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[row][firstColumn]);
                                borderIds[row][firstColumn] = mergeBorderId(
                                    cellStyle,
                                    grandTotalStart,
                                    flags,
                                    27,
                                    borderIds[row][firstColumn]
                                );
                                sheet.itemMatrix[row][firstColumn] = sheet.drillInfo.addStyle(cellStyle);
                            }

                            if (grandTotalEnd != null) {
                                BorderFlags flags = new BorderFlags();
                                flags.top = true;
                                flags.bottom = true;
                                flags.left = true;
                                flags.right = true;
                                TableStyleElement cellStyle = getCellStyle(
                                    sheet.itemMatrix[row][columnCount - 1]
                                );

                                borderIds[row][columnCount - 1] = mergeBorderId(
                                    cellStyle,
                                    grandTotalEnd,
                                    flags,
                                    27,
                                    borderIds[row][columnCount - 1]
                                );

                                sheet.itemMatrix[row][columnCount - 1] =
                                    sheet.drillInfo.addStyle(cellStyle);
                            }
                        } else if (sheet.pivotItems.rowFields.get(levels[index] - 1).isCompact()) {
                            // When a row starts several levels, only the deepest listed one gets
                            // the row and end styles. The outer ones only style their own item
                            // cell.
                            if (index != levels.length - 1) {
                                Object[] itemPicked = pickAggregate(
                                    levels[index] - 1,
                                    new TableStyleElement[] { firstLevelItem, secondLevelItem, thirdLevelItem }
                                );

                                TableStyleElement itemStyle = (TableStyleElement) itemPicked[0];
                                int itemMask = (Integer) itemPicked[1];
                                if (itemStyle != null) {
                                    BorderFlags flags = new BorderFlags();
                                    flags.top = true;
                                    flags.bottom = true;
                                    flags.left = true;
                                    flags.right = true;
                                    TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[row][firstColumn]);
                                    borderIds[row][firstColumn] = mergeBorderId(
                                        cellStyle,
                                        itemStyle,
                                        flags,
                                        itemMask,
                                        borderIds[row][firstColumn]
                                    );

                                    sheet.itemMatrix[row][firstColumn] = sheet.drillInfo.addStyle(cellStyle);
                                }
                            } else {
                                Object[] rowPicked = pickAggregate(
                                    levels[index] - 1,
                                    new TableStyleElement[] { firstLevelRow, secondLevelRow, thirdLevelRow }
                                );

                                TableStyleElement rowStyle = (TableStyleElement) rowPicked[0];
                                int rowMask = (Integer) rowPicked[1];
                                if (rowStyle != null) {
                                    int lastColumn = columnCount - 1;
                                    // For such a level, the row style stops at a column derived
                                    // from sheet.dataCol instead of running to the table's last
                                    // column.
                                    if (hasNoVisibleAfter(levels[index] - 1)) {
                                        lastColumn = sheet.dataCol - 1 - sheet.startCol;
                                    }

                                    // setEdgeFlags gives the left edge only to firstColumn and the
                                    // right edge only to lastColumn, so the row reads as one band.
                                    for (int col = firstColumn; col <= lastColumn; col++) {
                                        BorderFlags flags = new BorderFlags();
                                        setEdgeFlags(flags, col, firstColumn, lastColumn);
                                        flags.top = true;
                                        flags.bottom = true;
                                        TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[row][col]);
                                        borderIds[row][col] = mergeBorderId(
                                            cellStyle,
                                            rowStyle,
                                            flags,
                                            rowMask,
                                            borderIds[row][col]
                                        );
                                        sheet.itemMatrix[row][col] = sheet.drillInfo.addStyle(cellStyle);
                                    }
                                }

                                // Item and end styles are merged after the row style, so they
                                // layer over the band in the first and last cells.
                                Object[] itemPicked = pickAggregate(
                                    levels[index] - 1,
                                    new TableStyleElement[] { firstLevelItem, secondLevelItem, thirdLevelItem }
                                );

                                TableStyleElement itemStyle = (TableStyleElement) itemPicked[0];
                                int itemMask = (Integer) itemPicked[1];
                                if (itemStyle != null) {
                                    BorderFlags flags = new BorderFlags();
                                    flags.top = true;
                                    flags.bottom = true;
                                    flags.left = true;
                                    flags.right = true;
                                    TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[row][firstColumn]);
                                    borderIds[row][firstColumn] = mergeBorderId(cellStyle, itemStyle, flags, itemMask, borderIds[row][firstColumn]);
                                    sheet.itemMatrix[row][firstColumn] = sheet.drillInfo.addStyle(cellStyle);
                                    // Only when the sheet is not valid, the header style kind is
                                    // 6, and the next row is not another subtitle.
                                    if (!sheet.valid && sheet.headerStyle.minSize == 6) {
                                        int nextKey = row + 1 - labelOffset;
                                        if (nextKey < rowLabels.size()
                                                && ((String) rowLabels.get(nextKey)).indexOf("rowsubtitle") == -1) {
                                            // the cells right of the item share one copy of its style
                                            int sharedId = 0;

                                            // One copy is made for the first cell to the right and
                                            // reused for the rest. Every cell takes the alignment
                                            // of the cell at firstColumn + 1, not its own.
                                            for (int col = firstColumn + 1; col < columnCount; col++) {
                                                if (sharedId == 0) {
                                                    TableStyleElement copy = getCellStyle(
                                                        sheet.itemMatrix[row][col]
                                                    );

                                                    int alignment = copy.getAlignment();
                                                    int verticalAlignment = copy.getVerticalAlignment();
                                                    copy.copyFrom(
                                                        sheet.drillInfo.get(
                                                            sheet.itemMatrix[row][firstColumn]
                                                        ),
                                                        null
                                                    );

                                                    copy.setAlignment(alignment);
                                                    copy.setVerticalAlignment(verticalAlignment);
                                                    sharedId = sheet.drillInfo.addStyle(copy);
                                                }

                                                sheet.itemMatrix[row][col] = sharedId;
                                            }
                                        }
                                    }
                                }

                                Object[] endPicked = pickAggregate(
                                    levels[index] - 1,
                                    new TableStyleElement[] { firstLevelEnd, secondLevelEnd, thirdLevelEnd }
                                );

                                TableStyleElement endStyle = (TableStyleElement) endPicked[0];
                                int endMask = (Integer) endPicked[1];
                                if (endStyle != null) {
                                    BorderFlags flags = new BorderFlags();
                                    flags.top = true;
                                    flags.bottom = true;
                                    flags.left = true;
                                    flags.right = true;
                                    TableStyleElement cellStyle = getCellStyle(
                                        sheet.itemMatrix[row][columnCount - 1]
                                    );

                                    borderIds[row][columnCount - 1] = mergeBorderId(
                                        cellStyle,
                                        endStyle,
                                        flags,
                                        endMask,
                                        borderIds[row][columnCount - 1]
                                    );

                                    sheet.itemMatrix[row][columnCount - 1] =
                                        sheet.drillInfo.addStyle(cellStyle);

                                    // With header style kind 7 on a sheet that is not valid, the
                                    // columns from sheet.dataCol - firstColumn up to the one
                                    // before last reuse the last column's style id.
                                    if (
                                        !sheet.valid &&
                                        sheet.headerStyle.minSize == 7
                                    ) {
                                        for (
                                            int col = sheet.dataCol -
                                            firstColumn;
                                            col < columnCount - 1;
                                            col++
                                        ) {
                                            sheet.itemMatrix[row][col] =
                                                sheet.itemMatrix[row][
                                                    columnCount - 1
                                                ];
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public final void buildFooterSection() {
        TableStyleElement base = DefaultStyles.baseStyle(context);
        applyAllStyles(base);
        applyGridBorders(base);
        TableStyleElement total = DefaultStyles.totalStyle(context);
        applyColumnTotals(total);
        applyBottomRowStyle(total);
        applyGrandTotalCorner(DefaultStyles.cornerStyle(context));
        TableStyleElement subtotalItem = new TableStyleElement(context);
        subtotalItem.getFont().setBold(true);
        subtotalItem.setFillPattern(1);
        subtotalItem.setFillColor(Color2.fromRgb(192, 192, 192));
        TableStyleElement subtotalRow = new TableStyleElement(context);
        subtotalRow.setBorder(5, "thin", 2, CellsCalculations.setFlagReturnNone(subtotalRow, true).argb, 0.0);
        TableStyleElement subtotalEnd = new TableStyleElement(context);
        CellsCalculations.setFlagAndGet(subtotalEnd, true).setColor(Color2.fromRgb(128, 128, 128));
        subtotalEnd.setBorder(5, "dashed", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
        applyRowSubtotals(subtotalItem, subtotalRow, subtotalEnd);
        TableStyleElement firstItem = new TableStyleElement(context);
        firstItem.setAlignment(7);
        firstItem.setFillPattern(1);
        firstItem.setFillColor(Color2.fromRgb(192, 192, 192));
        TableStyleElement secondItem = new TableStyleElement(context);
        secondItem.getFont().setBold(true);
        secondItem.setAlignment(7);
        secondItem.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        TableStyleElement secondEnd = new TableStyleElement(context);
        secondEnd.getFont().setBold(true);
        TableStyleElement thirdItem = new TableStyleElement(context);
        CellsCalculations.applyPackedState(128, 128, 128, CellsCalculations.setFlagAndGet(thirdItem, true), thirdItem, 7);
        TableStyleElement thirdEnd = new TableStyleElement(context);
        CellsCalculations.setFlagAndGet(thirdEnd, true).setColor(Color2.fromRgb(128, 128, 128));
        TableStyleElement grandTotalStart = new TableStyleElement(context);
        CellsCalculations.applyPackedState(51, 51, 51, grandTotalStart.getFont(), grandTotalStart, 7);
        TableStyleElement grandTotalEnd = new TableStyleElement(context);
        grandTotalEnd.getFont().setColor(Color2.fromRgb(51, 51, 51));
        applyRowFormats(
            firstItem, null, null, secondItem, null, secondEnd, thirdItem, null, thirdEnd, grandTotalStart, grandTotalEnd);
        TableStyleElement dataBorders = new TableStyleElement(context);
        CellsCalculations.setFlagAndGet(dataBorders, true).setColor(Color2.white());
        dataBorders.setFillPattern(1);
        dataBorders.setFillColor(Color2.black());
        applyDataBorders(dataBorders);
    }

    /**
     * Walks the row item tree and records for each output row whether it starts subtitles,
     * holds a subtotal, the grand total or a blank line.
     */
    public final void collectRowLabels(RecordGroup group, ItemList10 fields, int level) {
        if (group != null) {
            ArrayList children = group.pending;
            if (children != null && children.size() != 0) {
                int count = 0;

                for (int index = 0; index < group.pending.size(); index++) {
                    RecordGroup child = (RecordGroup) group.pending.get(index);
                    int nextLevel = level + 1;
                    // Children at the innermost level only mark their row as a subtitle and take
                    // one row each, through the increment at the end of the loop.
                    if (nextLevel == fields.size()) {
                        String label = (String) rowLabels.get(firstRow);
                        if (label != null && label.startsWith("rowsubtitle")) {
                            // A row that already starts an outer group keeps that level and gains
                            // this one, for example "rowsubtitle1" becoming "rowsubtitle1+2".
                            rowLabels.put(firstRow, label + "+" + nextLevel);
                        } else {
                            rowLabels.put(firstRow, "rowsubtitle" + nextLevel);
                        }
                    } else {
                        if (!child.head.isCollapsed()) {
                            RowInfo field = (RowInfo) fields.items.get(level);
                            String label = (String) rowLabels.get(firstRow);
                            if (label != null && label.startsWith("rowsubtitle")) {
                                rowLabels.put(firstRow, label + "+" + nextLevel);
                            } else {
                                rowLabels.put(firstRow, "rowsubtitle" + nextLevel);
                            }

                            // A compact field's heading takes a row of its own. Otherwise the
                            // first child shares the heading's row and appends its level to the
                            // same label.
                            if (field.isCompact()) {
                                ++firstRow;
                            }

                            collectRowLabels(child, fields, nextLevel);
                            // The recursion has already advanced firstRow past the child's rows,
                            // so the increment below is skipped.
                            continue;
                        }

                        String label = (String) rowLabels.get(firstRow);
                        if (label != null && label.startsWith("rowsubtitle")) {
                            rowLabels.put(firstRow, label + "+" + nextLevel);
                        } else {
                            rowLabels.put(firstRow, "rowsubtitle" + nextLevel);
                        }

                        // A collapsed item occupies one row and is not descended into.
                        ByteUtil.addInt(pending, firstRow);
                        ++firstRow;
                        // The blank row after a collapsed item is counted by the increment at the
                        // end of the loop.
                        if (!((RowInfo) fields.items.get(level)).hasBlankRow()) {
                            continue;
                        }

                        rowLabels.put(firstRow, "blank");
                    }

                    ++firstRow;
                }

                if (level == 0) {
                    // Without auto refresh, no grand total rows are written. applyRowFormats makes
                    // the same check when setting lastRow.
                    if (!sheet.isAutoRefresh()) {
                        return;
                    }

                    // Layout mode 1 writes subtotalSpan grand total rows, but only with more than
                    // one row level. It returns early because the loop has already advanced
                    // firstRow.
                    if (layoutMode == 1) {
                        if (rowLevels > 1) {
                            int span = subtotalSpan;
                            for (; count < span; count++) {
                                rowLabels.put(firstRow, "grandtotalrow");
                                ++firstRow;
                            }
                        }

                        return;
                    }

                    rowLabels.put(firstRow, "grandtotalrow");
                } else {
                    if (level + 1 > fields.size()) {
                        return;
                    }

                    // The field that owns this group: recursion level n belongs to field n - 1,
                    // which is also the number in "rowsubtotalN".
                    RowInfo field = fields.get(level - 1);
                    if (!field.hidesSubtotals()) {
                        if (layoutMode == 1) {
                            if (
                                fields.size() > 2 && !field.hidesSubtotals() && sheet.valuesField != null
                                     && field.getIndex() < sheet.valuesField.getIndex()
                                     && (sheet.valuesField.getIndex() != fields.size() - 1
                                         || sheet.valuesField.getIndex() == fields.size() - 1 && field.getIndex() < fields.size() - 2)
                                || !field.isCompact() && !field.hidesSubtotals() && field.getIndex() + 1 < fields.size()
                                     && !fields.get(field.getIndex() + 1).isDataField()
                                || field.isCompact() && !field.isSubtotalAtTop() && field.getIndex() + 1 < fields.size()
                                     && !fields.get(field.getIndex() + 1).isDataField()
                            ) {
                                // count is still 0 here, so exactly subtotalSpan rows are written.
                                int span = subtotalSpan;
                                for (; count < span; count++) {
                                    rowLabels.put(firstRow, "rowsubtotal" + level);
                                    ++firstRow;
                                }
                            }
                        } else if (field.isCompact() && !field.isSubtotalAtTop() || !field.isCompact()) {
                            // A compact field whose subtotals are at the top gets no closing
                            // subtotal row here.
                            rowLabels.put(firstRow, "rowsubtotal" + level);
                            ++firstRow;
                        }
                    }

                    if (!field.hasBlankRow() || field.isDataField()) {
                        return;
                    }

                    // Looks at the previous row so that nested groups ending together leave only
                    // one blank row.
                    String previous = (String) Calculations.lookupDiffKey(firstRow, 1, rowLabels);
                    if (previous != null && "blank".equals(previous)) {
                        return;
                    }

                    rowLabels.put(firstRow, "blank");
                }

                // Accounts for the single grand total or blank row written above.
                ++firstRow;
            }
        }
    }

    /**
     * Applies style presets and per-cell style merges to worksheet cells, and works out which cells a
     * format rule covers.
     */

   /**
    * Merges or clears the style of every cell chosen by the finder's cursor. Only the low byte of
    * finder.state is read: 1 merges, 0 resets to a fresh style, and any other value leaves cells
    * untouched. Cells with a negative row or column are skipped.
    */
   public final void apply(VisibleEntryFinder finder) {
      // A null workbook on context fails before the finder is consulted or any cell is touched.
      if (this.context.workbook == null) {
         throw new NullPointerException();
      } else {
         TableStyleElement source = finder.findVisible();
         int mode = finder.state & 255;
         ArrayList cells = this.cellsForRule(finder.cursor);

         for(int index = 0; index < cells.size(); ++index) {
            int row = ((int[])cells.get(index))[0];
            int column = ((int[])cells.get(index))[1];
            if (row >= 0 && column >= 0) {
               Cell7 cell = this.workbook.getOrCreateCell(row, column, false);
               if (mode == 1) {
                  // With a null source the style is still written back, and the formatted-sheet
                  // rules below still apply.
                  TableStyleElement style = cell.copyStyle();
                  if (source != null) {
                     // Font attributes are taken only when flag 11 is set, and each one then needs
                     // its own flag. Colour is the only one marked as set explicitly here.
                     if (source.isSet(11)) {
                        if (source.isSet(13)) {
                           style.getFont().setName(source.getFont().getName());
                           style.getFont().setCharset(source.getFont().getCharset());
                        }

                        if (source.isSet(12)) {
                           style.getFont().setSize(source.getFont().getSize());
                        }

                        if (source.isSet(16)) {
                           style.getFont().setColor(source.getFont().getColor());
                           style.markSet(16);
                        }

                        if (source.isSet(18)) {
                           style.getFont().setItalic(source.getFont().isItalic());
                        }

                        if (source.isSet(17)) {
                           style.getFont().setBold(source.getFont().isBold());
                        }

                        if (source.isSet(19)) {
                           style.getFont().setUnderline(source.getFont().getUnderline());
                        }

                        if (source.isSet(23)) {
                           style.getFont().setFamily(source.getFont().getFamily());
                        }

                        if (source.isSet(20)) {
                           style.getFont().setScript(source.getFont().getScript());
                        }
                     }

                     // Border flags pair with border keys: 2→1, 3→2, 4→4, 5→8, 10→32, 9→16. A
                     // source border whose style is 0 is skipped, so it never clears a border
                     // already on the cell.
                     if (source.isSet(1)) {
                        if (source.isSet(2) && source.getBorders().get(1).level != 0) {
                           CellsCalculations.dispatchAndCount(source, 1, style.getBorders().get(1), style, 2);
                        }

                        if (source.isSet(3) && source.getBorders().get(2).level != 0) {
                           CellsCalculations.dispatchAndCount(source, 2, style.getBorders().get(2), style, 3);
                        }

                        if (source.isSet(4) && source.getBorders().get(4).level != 0) {
                           CellsCalculations.dispatchAndCount(source, 4, style.getBorders().get(4), style, 4);
                        }

                        if (source.isSet(5) && source.getBorders().get(8).level != 0) {
                           CellsCalculations.dispatchAndCount(source, 8, style.getBorders().get(8), style, 5);
                        }

                        if (source.isSet(10) && source.getBorders().get(32).level != 0) {
                           CellsCalculations.dispatchAndCount(source, 32, style.getBorders().get(32), style, 10);
                        }

                        if (source.isSet(9) && source.getBorders().get(16).level != 0) {
                           CellsCalculations.dispatchAndCount(source, 16, style.getBorders().get(16), style, 9);
                        }
                     }

                     // Any source fill turns off a gradient first. A source gradient is reapplied
                     // after this block.
                     if (source.isSet(32)) {
                        if (style.isGradient()) {
                           style.setGradient(false);
                        }

                        // The pattern type is set before the colours, so the foreground and
                        // background checks below see the source's pattern.
                        if (source.isSet(33)) {
                           style.setPatternType(source.patternType);
                        }

                        if (source.isSet(34)) {
                           style.setFillColor(source.getFillColor());
                           style.markSet(34);
                           // A foreground on pattern 0 with no background coming would not show,
                           // so the pattern becomes 1.
                           if (style.patternType == 0 && !source.isSet(35)) {
                              style.setPatternType(1);
                           }
                        }

                        if (source.isSet(35)) {
                           if (style.patternType != 0 && style.patternType != 1) {
                              style.setBackground(source.getBackground());
                              style.markSet(35);
                           } else {
                              // an empty or solid fill shows its foreground, so the background goes there
                              style.setGradient(false);
                              style.setPatternType(1);
                              style.setFillColor(source.getBackground());
                              style.markSet(34);
                           }
                        }
                     }

                     // This runs after the fill block, so a source gradient wins over the reset
                     // above; both colours are marked as set.
                     if (source.isGradient()) {
                        style.setGradient(true);
                        style.setGradientType(source.getGradientType());
                        style.setGradientAngle(source.getGradientAngle());
                        style.setFillColor(source.getFillColor());
                        style.markSet(34);
                        style.setBackground(source.getBackground());
                        style.markSet(35);
                     }

                     if (source.isSet(25)) {
                        style.setHorizontalAlignment(source.getHorizontalAlignment());
                     }

                     if (source.isSet(26)) {
                        style.setVerticalAlignment(source.getVerticalAlignment());
                     }

                     if (source.isSet(28)) {
                        style.setRotation(source.rotation);
                     }

                     if (source.isSet(27)) {
                        style.setIndent(source.getIndent());
                     }

                     // Flag 48 shifts the indent relative to its current value, after any absolute
                     // indent from flag 27, and never below 0: indent 2 with delta -3 gives 0.
                     if (source.isSet(48)) {
                        int indent = style.getIndent() + source.relativeIndent;
                        if (indent < 0) {
                           indent = 0;
                        }

                        style.setIndent(indent);
                     }

                     if (source.isSet(31)) {
                        style.setTextDirection(source.textDirection);
                        style.directionFlags = source.getDirectionFlags();
                     }

                     if (source.isSet(29)) {
                        style.setWrapText(source.isWrapText());
                     }

                     if (source.isSet(30)) {
                        style.setShrinkToFit(source.isShrinkToFit());
                     }
                  }

                  // On a formatted sheet these alignments override whatever the source set. Rows
                  // above firstRow always get horizontal 1, and those past startRow with column at
                  // least lastRow also get vertical 1 and wrapping. Rows from firstRow on get all
                  // three only when the column is below lastRow.
                  if (this.sheet.isFormatted()) {
                     if (cell.getRow() < this.sheet.dataRow) {
                        style.setHorizontalAlignment(1);
                        if (cell.getRow() > this.sheet.startRow && cell.getColumn() >= this.sheet.dataCol) {
                           style.setVerticalAlignment(1);
                           style.setWrapText(true);
                        }
                     } else if (cell.getColumn() < this.sheet.dataCol) {
                        style.setHorizontalAlignment(1);
                        style.setVerticalAlignment(1);
                        style.setWrapText(true);
                     }
                  }

                  cell.setStyle(style);
               } else if (mode == 0) {
                  cell.setStyle(new TableStyleElement(this.context));
               }
            }
         }
      }
   }

   /**
    * Builds the bold preset's styles and applies them region by region; the same plain style goes
    * to header rows and field headers.
    */
   public final void applyBoldPreset() {
      TableStyleElement outline = new TableStyleElement(this.context);
      outline.setBorder(3, "thick", 2, Color2.black().argb, 0.0D);
      outline.setBorder(5, "thick", 2, Color2.black().argb, 0.0D);
      this.applyAllStyles(outline);
      TableStyleElement plain = DefaultStyles.baseStyle(this.context);
      this.applyHeaderRowsStyle(plain);
      this.applyFieldHeaderStyle(plain);
      TableStyleElement header = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndSize(header, true, 11).setColor(Color2.fromRgb(153, 51, 0));
      this.applyRowHeaderStyle(header);
      this.applyColumnHeaderStyle(header);
      TableStyleElement subheader = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndSize(subheader, true, 11).setColor(Color2.fromRgb(153, 51, 0));
      subheader.setHorizontalAlignment(8);
      this.applySubheaderStyle(subheader);
      TableStyleElement firstFilled = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndGet(firstFilled, true).setColor(Color2.white());
      firstFilled.setHorizontalAlignment(7);
      firstFilled.setPatternType(1);
      firstFilled.setFillColor(Color2.fromRgb(0, 0, 128));
      TableStyleElement secondFilled = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndGet(secondFilled, true).setColor(Color2.white());
      secondFilled.setHorizontalAlignment(7);
      secondFilled.setPatternType(1);
      secondFilled.setFillColor(Color2.fromRgb(0, 0, 128));
      TableStyleElement thirdFilled = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndGet(thirdFilled, true).setColor(Color2.white());
      thirdFilled.setHorizontalAlignment(5);
      thirdFilled.setPatternType(1);
      thirdFilled.setFillColor(Color2.fromRgb(0, 0, 128));
      TableStyleElement firstLabel = new TableStyleElement(this.context);
      firstLabel.getFont().setBold(true);
      firstLabel.setHorizontalAlignment(7);
      firstLabel.setBorder(0, "thin", 2, Color2.fromRgb(153, 51, 0).argb, 0.0D);
      TableStyleElement secondLabel = new TableStyleElement(this.context);
      secondLabel.getFont().setBold(true);
      secondLabel.setHorizontalAlignment(7);
      secondLabel.setBorder(0, "thin", 2, Color2.fromRgb(153, 51, 0).argb, 0.0D);
      TableStyleElement grayFill = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndGet(grayFill, true).setColor(Color2.white());
      grayFill.setHorizontalAlignment(5);
      grayFill.setPatternType(1);
      grayFill.setBorder(0, "none", 2, CellsCalculations.applyPackedValue(128, 128, 128, grayFill).argb, 0.0D);
      TableStyleElement navyBorder = new TableStyleElement(this.context);
      CellsCalculations.applyPackedState(0, 0, 128, CellsCalculations.setFlagAndGet(navyBorder, true), navyBorder, 7);
      navyBorder.setBorder(0, "thick", 2, Color2.fromRgb(51, 51, 153).argb, 0.0D);
      TableStyleElement navyFont = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndGet(navyFont, true).setColor(Color2.fromRgb(0, 0, 128));
      TableStyleElement dashedFirst = new TableStyleElement(this.context);
      CellsCalculations.applyPackedState(0, 0, 128, dashedFirst.getFont(), dashedFirst, 7);
      dashedFirst.setBorder(3, "dashed", 2, Color2.fromRgb(0, 0, 128).argb, 0.0D);
      TableStyleElement dashedSecond = new TableStyleElement(this.context);
      dashedSecond.getFont().setColor(Color2.fromRgb(0, 0, 128));
      dashedSecond.setBorder(4, "dashed", 2, Color2.fromRgb(0, 0, 128).argb, 0.0D);
      this.applyRowFormats(firstFilled, secondFilled, thirdFilled, firstLabel, secondLabel, grayFill, navyBorder, null, navyFont, dashedFirst, dashedSecond);
      TableStyleElement grandTotal = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndSize(grandTotal, true, 11).setColor(Color2.fromRgb(0, 0, 128));
      grandTotal.setBorder(3, "thick", 2, Color2.fromRgb(128, 128, 128).argb, 0.0D);
      grandTotal.setBorder(4, "thick", 2, Color2.fromRgb(128, 128, 128).argb, 0.0D);
      grandTotal.setBorder(5, "thick", 2, Color2.fromRgb(128, 128, 128).argb, 0.0D);
      grandTotal.setBorder(0, "thick", 2, Color2.fromRgb(128, 128, 128).argb, 0.0D);
      this.applyGrandTotalStyle(grandTotal);
   }

   /**
    * Adds to format a reference to the values field (a fresh pivot area reference with option 1
    * and the packed flag, as StaffNameFormatter makes its default one) that selects the column's
    * data field.
    */
   public final void writeRowInfo(CellFormat2 format, ColumnView column) {
      CellFlags2 flags = new CellFlags2();
      ByteUtil.add(format.items, flags);
      flags.setLevel(this.sheet.valuesField.index);
      flags.setFlags(1);
      flags.setPackedFlag(true);
      flags.itemsA = new ArrayList();
      // the data field index packed into the layout flags (bits 1 to 8 and from bit 16)
      ByteUtil.add(flags.itemsA, column.getDataField());
   }

   /**
    * Does nothing unless drawEnabled. For each extra header row, the column-0 style is read,
    * merged with style over a span through the last data field, and registered again. The
    * registered id replaces the matrix entry, so the read must come first. choices and cellMatrix
    * need at least extraRowCount rows.
    */
   public final void applyHeaderRowsStyle(TableStyleElement style) {
      if (this.drawEnabled) {
         for(int row = 0; row < this.extraRowCount; ++row) {
            BorderFlags flags = new BorderFlags();
            flags.includeFirst = true;
            flags.includeLast = true;
            this.setCellPosition(flags, row, 0, this.sheet.pivotItems.dataFields.size() - 1);
            TableStyleElement cellStyle = this.getCellStyle(this.sheet.itemMatrix[row][0]);
            this.choices[row][0] = mergeBorderId(cellStyle, style, flags, 1, this.choices[row][0]);
            this.sheet.itemMatrix[row][0] = this.sheet.drillInfo.register(cellStyle);
         }
      }
   }

   /**
    * Same sequence as the bold preset, with band styles applied after the row header and subheader
    * styles.
    */
   public final void applyThinPreset() {
      TableStyleElement outline = new TableStyleElement(this.context);
      outline.setBorder(3, "thin", 2, Color2.black().argb, 0.0D);
      outline.setBorder(4, "thin", 2, Color2.black().argb, 0.0D);
      this.applyAllStyles(outline);
      TableStyleElement plain = DefaultStyles.baseStyle(this.context);
      this.applyHeaderRowsStyle(plain);
      this.applyFieldHeaderStyle(plain);
      this.applyRowHeaderStyle(DefaultStyles.headerStyle(this.context));
      this.applySubheaderStyle(DefaultStyles.labelStyle(this.context));
      TableStyleElement blackBand = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndSize(blackBand, true, 12).setColor(Color2.white());
      blackBand.setPatternType(1);
      blackBand.setFillColor(Color2.black());
      TableStyleElement grayBand = new TableStyleElement(this.context);
      grayBand.setPatternType(1);
      grayBand.setFillColor(Color2.fromRgb(192, 192, 192));
      TableStyleElement boldBand = new TableStyleElement(this.context);
      boldBand.getFont().setBold(true);
      this.applySubtotalColumns(blackBand, grayBand, boldBand);
      TableStyleElement blackFill = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndSize(blackFill, true, 12).setColor(Color2.white());
      blackFill.setPatternType(1);
      blackFill.setFillColor(Color2.black());
      TableStyleElement grayFill = new TableStyleElement(this.context);
      grayFill.setPatternType(1);
      grayFill.setBorder(3, "thin", 2, CellsCalculations.applyPackedValue(192, 192, 192, grayFill).argb, 0.0D);
      grayFill.setBorder(0, "thin", 2, Color2.black().argb, 0.0D);
      TableStyleElement boldLined = new TableStyleElement(this.context);
      boldLined.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(boldLined, true).argb, 0.0D);
      boldLined.setBorder(0, "thin", 2, Color2.black().argb, 0.0D);
      TableStyleElement boldOnly = new TableStyleElement(this.context);
      boldOnly.getFont().setBold(true);
      TableStyleElement dashedLined = new TableStyleElement(this.context);
      dashedLined.setBorder(3, "dashed", 2, Color2.fromRgb(0, 0, 128).argb, 0.0D);
      dashedLined.setBorder(0, "thin", 2, Color2.black().argb, 0.0D);
      TableStyleElement thinLined = new TableStyleElement(this.context);
      thinLined.setBorder(0, "thin", 2, Color2.black().argb, 0.0D);
      this.applyRowFormats(blackFill, null, null, grayFill, null, null, boldLined, null, boldOnly, dashedLined, thinLined);
      TableStyleElement grandTotal = new TableStyleElement(this.context);
      grandTotal.getFont().setBold(true);
      grandTotal.getFont().setSize(12);
      grandTotal.setBorder(5, "thick", 2, Color2.black().argb, 0.0D);
      grandTotal.setBorder(0, "thick", 2, Color2.black().argb, 0.0D);
      this.applyGrandTotalStyle(grandTotal);
   }

   /**
    * Adds [row, column] pairs to targets for the given entries and format. The entries are first
    * split into first-axis, second-axis and other lists.
    */
   public final void collectTargetCells(ArrayList entries, ArrayList targets, CellFormat2 format) {
      ArrayList firstAxisEntries = new ArrayList<>();
      ArrayList secondAxisEntries = new ArrayList<>();
      ArrayList otherEntries = new ArrayList<>();
      this.classifyEdges(entries, firstAxisEntries, secondAxisEntries, otherEntries);
      // Nothing was classified. Only an empty entry list on the data axis (8) at position 0 adds
      // cells, and which cells depends on which axes have levels.
      if (firstAxisEntries.size() == 0 && secondAxisEntries.size() == 0 && otherEntries.size() == 0) {
         if (entries.size() == 0 && format.getLowNibble() == 8 && format.nibbleValue == 0) {
            if (this.rowLevels == 0 && this.columnLevels > 0 && this.subtotalSpan == 1) {
               targets.add(new int[]{this.sheet.dataRow, this.sheet.startCol});
            } else if (this.columnLevels == 0 && this.rowLevels > 0 && this.subtotalSpan == 1) {
               targets.add(new int[]{this.sheet.startRow, this.sheet.dataCol});
            } else {
               // Any remaining case with levels returns after this block. It adds the startRow
               // cells from lastRow through endCol only when subtotalSpan is non-zero. (startRow,
               // startCol) is added only when neither axis has levels.
               if (this.columnLevels != 0 || this.rowLevels != 0) {
                  if (this.subtotalSpan != 0) {
                     for(int column = this.sheet.dataCol; column <= this.sheet.endCol; ++column) {
                        targets.add(new int[]{this.sheet.startRow, column});
                     }
                  }

                  return;
               }

               targets.add(new int[]{this.sheet.startRow, this.sheet.startCol});
            }

         }

         return;
      }

      if (otherEntries.size() > 0) {
         for(int index = 0; index < otherEntries.size(); ++index) {
            CellFlags2 flags = (CellFlags2)otherEntries.get(index);
            short level = (short)(flags.getLevel() & '\uffff');
            if (level != -2 && flags.isPackedFlag()) {
               int position = this.sheet.pivotItems.rowFields.get(level).getPosition();
               // The row counts back from startRow past the extraRowCount header rows, then
               // forward by the field position; the column is always startCol + 1.
               int[] cell = new int[]{this.sheet.startRow - 1 - this.extraRowCount + position, this.sheet.startCol + 1};
               targets.add(cell);
            }
         }
      }

      // When both axes have entries, only the cells from otherEntries are kept; axis cells are
      // never combined here.
      if (firstAxisEntries.size() > 0 && secondAxisEntries.size() > 0) {
         return;
      }

      if (firstAxisEntries.size() > 0) {
         ArrayList rows = this.filterCandidates(firstAxisEntries, 1, format.isBit11());
         // No candidates means no cells. Returning here skips nothing, since the second axis is
         // empty whenever this branch runs.
         if (rows.size() == 0) {
            return;
         }

         // Masking and then casting to short turns 0xFFFE back into -2. That value selects colSpan
         // instead of a row-table position.
         short level = (short)(((CellFlags2)Calculations.getFromSizeMinus(firstAxisEntries, 1)).getLevel() & '\uffff');
         int position;
         if (level == -2) {
            position = this.colSpan;
         } else {
            position = this.sheet.pivotItems.rowFields.get(level).getPosition();
         }

         int offset = this.countVisibleBefore(position);
         ArrayList columns = new ArrayList<>();
         if ((((CellFlags2)Calculations.getFromSizeMinus(firstAxisEntries, 1)).getFlags() & '\uffff') != 1 && !this.sheet.pivotItems.table.get(position).isCompact()) {
            if (!format.hasRange()) {
               // Without offsets, every column from offset up to lastRow - startCol - 1 is taken.
               // An offset already at that bound adds none.
               while(offset < this.sheet.dataCol - this.sheet.startCol) {
                  columns.add(Integer.valueOf(offset));
                  ++offset;
               }
            } else {
               int from = format.firstColumn & 255;
               // A from-value of 255 (a byte of -1 read unsigned) means no column range, so only
               // the last column is taken. Otherwise colFrom..colTo are inclusive and shifted by
               // offset: colFrom 0, colTo 2, offset 1 give columns 1, 2 and 3.
               if (from != 255) {
                  for(int column = from + offset; column <= (format.lastColumn & 255) + offset; ++column) {
                     columns.add(Integer.valueOf(column));
                  }
               } else {
                  columns.add(Integer.valueOf(this.sheet.dataCol - 1 - this.sheet.startCol));
               }
            }
         } else if (position != this.rowLevels - 1 && this.sheet.pivotItems.table.get(position).showsSubtotals() && format.hasRange()) {
            ArrayList expanded;
            // 255 in rowFrom means no row range. Columns then come from colFrom/colTo, or, when
            // colFrom is 255 too, each row is replaced by findEndIndex for this position.
            if ((format.firstRow & 255) == 255) {
               int from = format.firstColumn & 255;
               if (from != 255) {
                  for(int column = from + offset; column <= (format.lastColumn & 255) + offset; ++column) {
                     columns.add(Integer.valueOf(column));
                  }
               } else {
                  expanded = new ArrayList<>();

                  for(int index = 0; index < rows.size(); ++index) {
                     expanded.add(Integer.valueOf(this.findEndIndex(((Integer)rows.get(index)).intValue(), position, 1)));
                  }

                  rows = expanded;
                  Calculations.recordIntValue(offset, columns);
               }
            } else {
               expanded = new ArrayList<>();

               for(int index = 0; index < rows.size(); ++index) {
                  // Each candidate row fans out over rowFrom..rowTo inclusive: rows 4 and 9 with
                  // range 0..1 give 4, 5, 9 and 10.
                  for(int row = format.firstRow & 255; row <= (format.lastRow & 255); ++row) {
                     expanded.add(Integer.valueOf(((Integer)rows.get(index)).intValue() + row));
                  }
               }

               rows = expanded;
               Calculations.recordIntValue(offset, columns);
            }
         } else {
            columns.add(Integer.valueOf(offset));
         }

         for(int rowIndex = 0; rowIndex < rows.size(); ++rowIndex) {
            for(int columnIndex = 0; columnIndex < columns.size(); ++columnIndex) {
               // Indexes so far are relative: rows shift by firstRow and columns by startCol.
               int[] cell = new int[]{((Integer)rows.get(rowIndex)).intValue() + this.sheet.dataRow, ((Integer)columns.get(columnIndex)).intValue() + this.sheet.startCol};
               targets.add(cell);
            }
         }
      }

      if (secondAxisEntries.size() > 0) {
         ArrayList columns = this.filterCandidates(secondAxisEntries, 2, format.isBit11());
         if (columns.size() == 0) {
            return;
         }

         // The same -2 level picks colSpan - 1 only when autoFit is on and shouldRecalc is off;
         // otherwise it picks colSpan.
         short level = (short)(((CellFlags2)Calculations.getFromSizeMinus(secondAxisEntries, 1)).getLevel() & '\uffff');
         int position;
         if (level == -2) {
            if (this.sheet.autoFit && !this.sheet.shouldRecalc) {
               position = this.colSpan - 1;
            } else {
               position = this.colSpan;
            }
         } else {
            position = this.sheet.pivotItems.rowFields.get(level).getPosition();
         }

         // Rows normally start one past the field's position. The -2 level on an autoFit sheet
         // that is not dirty starts at the position itself.
         int start = position + 1;
         if (this.sheet.autoFit && !this.sheet.isDirty && level == -2) {
            start = position;
         }

         ArrayList rows = new ArrayList<>();
         if ((((CellFlags2)Calculations.getFromSizeMinus(secondAxisEntries, 1)).getFlags() & '\uffff') != 1) {
            if (!format.hasRange()) {
               // The upper bound firstRow - 1 - startRow is inclusive.
               while(start <= this.sheet.dataRow - 1 - this.sheet.startRow) {
                  rows.add(Integer.valueOf(start));
                  ++start;
               }
            } else {
               int from = format.firstRow & 255;
               if (from != 255) {
                  for(int row = from + start; row <= (format.lastRow & 255) + start; ++row) {
                     rows.add(Integer.valueOf(row));
                  }
               } else {
                  rows.add(Integer.valueOf(this.sheet.dataRow - 1 - this.sheet.startRow));
               }
            }
         } else if (format.hasRange()) {
            if ((format.firstColumn & 255) == 255) {
               ArrayList expanded = new ArrayList<>();

               for(int index = 0; index < columns.size(); ++index) {
                  expanded.add(Integer.valueOf(this.findEndIndex(((Integer)columns.get(index)).intValue(), position, 2)));
               }

               Calculations.recordIntValue(start, rows);
               columns = expanded;
            } else {
               ArrayList expanded = new ArrayList<>();

               for(int index = 0; index < columns.size(); ++index) {
                  for(int column = format.firstColumn & 255; column <= (format.lastColumn & 255); ++column) {
                     expanded.add(Integer.valueOf(((Integer)columns.get(index)).intValue() + column));
                  }
               }

               Calculations.recordIntValue(start, rows);
               columns = expanded;
            }
         } else {
            rows.add(Integer.valueOf(start));
         }

         for(int rowIndex = 0; rowIndex < rows.size(); ++rowIndex) {
            for(int columnIndex = 0; columnIndex < columns.size(); ++columnIndex) {
               // On this axis, rows shift by startRow and columns by lastRow.
               int[] cell = new int[]{((Integer)rows.get(rowIndex)).intValue() + this.sheet.startRow, ((Integer)columns.get(columnIndex)).intValue() + this.sheet.dataCol};
               targets.add(cell);
            }
         }
      }
   }

    // Works out the border styles of pivot table cells: body, subtotal, subtitle and grand total areas.
	public ArrayList valueSpans;
	public ArrayList items = new ArrayList<>();
	public RowFilter renderer;
	
	
	
	/**
	 * Adds absolute [row, column] pairs for every cell where a filtered row meets a filtered
	 * column. Columns are offset by sheet.dataCol.
	 */
	public final void collectCellPositions(final ArrayList candidates, final ArrayList positions, final boolean flag) {
		final ArrayList rowEdges = new ArrayList<>();
		final ArrayList columnEdges = new ArrayList<>();
		this.classifyEdges(candidates, rowEdges, columnEdges, new ArrayList<>());
		final int size = rowEdges.size();
		ArrayList columnIndices = null;
		ArrayList rowIndices;
		if(size > 0) {
			rowIndices = this.filterCandidates(rowEdges, 1, flag);
		} else {
			rowIndices = null;
		}
		if(columnEdges.size() > 0) {
			columnIndices = this.filterCandidates(columnEdges, 2, flag);
		}
		// Neither axis produced a filter result, so every cell of the table is taken.
		if(rowIndices == null && columnIndices == null) {
			// No filtered rows or columns: take every cell of the table
			for(int row = this.sheet.dataRow; row <= this.sheet.endRow; ++row) {
				for(int col = this.sheet.dataCol; col <= this.sheet.endCol; ++col) {
					positions.add(new int[]{ row, col });
				}
			}
			return;
		}
		// When the filters returned only empty lists, nothing is added at all.
		if(rowIndices != null && rowIndices.size() != 0 || columnIndices != null && columnIndices.size() != 0) {
			// An axis without a filter result falls back to index 0 when it has no levels, or
			// otherwise to all its indices of type 2.
			if(rowIndices == null) {
				if(this.rowLevels == 0) {
					rowIndices = new ArrayList<>();
					rowIndices.add(Integer.valueOf(0));
				} else {
					rowIndices = this.indicesOfType(1, (byte)2);
				}
			}
			if(columnIndices == null) {
				if(this.columnLevels == 0) {
					columnIndices = new ArrayList<>();
					columnIndices.add(Integer.valueOf(0));
				} else {
					columnIndices = this.indicesOfType(2, (byte)2);
				}
			}
			for(int i = 0; i < rowIndices.size(); ++i) {
				for(int k = 0; k < columnIndices.size(); ++k) {
					final int[] position = new int[2];
					position[0] = ((Integer)rowIndices.get(i)).intValue() + this.sheet.dataRow;
					position[1] = ((Integer)columnIndices.get(k)).intValue() + this.sheet.dataCol;
					positions.add(position);
				}
			}
		}
	}
	
	
	
	public BorderCollapser(final RowFilter renderer) {
		this.renderer = renderer;
		this.formats = renderer;
		this.copySettings();
	}
	
	
	
	/**
	 * With otherIndex past the end of rowValues, the rows match only if every cell from start to
	 * end in column otherIndex is empty. The loop advances start itself.
	 */
	public final boolean rowsMatch(final int end, int start, final int index, final int otherIndex) {
		if(otherIndex >= this.sheet.rowValues.size()) {
			for(; start <= end; ++start) {
				if(!AppHost.instance.isEmptyValue(this.workbook.getCell(start, otherIndex).getValue())) {
					return false;
				}
			}
			return true;
		}
		final int[] values = (int[])this.sheet.rowValues.get(index);
		final int[] otherValues = (int[])this.sheet.rowValues.get(otherIndex);
		// The compared slot depends on the span. For example, a span of 0 reads slot 4, and a span
		// of 2 reads slot 2 + 4 - 1 = 5.
		final int span = end - start;
		int position = span + 4;
		if(span > 0) {
			--position;
		}
		return values[position] == otherValues[position];
	}
	
	
	
	public final void applyBodyStyle(final TableStyleElement style) {
		if(this.sheet.isHidden() && this.sheet.isPasswordProtected()) {
			if(this.columnLevels > 0) {
				final int topEdge = 0;
				// Covers rows 0 to firstRow - 2 - startRow and columns 0 to lastRow - 1 -
				// startCol. This only happens when the table is both hidden and password
				// protected.
				final int rowEnd = this.sheet.dataRow - 2 - this.sheet.startRow;
				final int colStart = 0;
				final int colEnd = this.sheet.dataCol - 1 - this.sheet.startCol;
				for(int row = topEdge; row <= rowEnd; ++row) {
					for(int col = colStart; col <= colEnd; ++col) {
						final BorderFlags flags = new BorderFlags();
						this.setCellPosition(flags, row, topEdge, rowEnd);
						this.setEdgeFlags(flags, col, colStart, colEnd);
						final TableStyleElement currentStyle = this.getCellStyle(this.sheet.itemMatrix[row][col]);
						// The merged border id and the re-registered format must both be stored,
						// so that borderIds and itemMatrix stay in step for this cell.
						this.borderIds[row][col] = mergeBorderId(currentStyle, style, flags, 11, this.borderIds[row][col]);
						this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.addFormat(currentStyle);
					}
				}
			}
		}
	}
	
	
	
	/**
	 * An empty list counts as all visible.
	 */
	public final boolean isAllVisible(final ItemList10 itemList) {
		for(int i = 0; i < itemList.size(); ++i) {
			final RowInfo rowInfo = itemList.get(i);
			if(rowInfo.isHidden()) {
				return false;
			}
		}
		return true;
	}
	
	
	
	/**
	 * Blank rows get top and bottom borders across every column. This only applies with more than
	 * one row level.
	 */
	public final void applyBlankRowStyle(final TableStyleElement style) {
		if(this.rowLevels > 1) {
			final int rowLabel = this.sheet.dataRow - this.sheet.startRow;
			for(int row = rowLabel; row < this.rowCount; ++row) {
				final String rowKey = (String)Calculations.lookupDiffKey(row, rowLabel, this.rowLabels);
				if(rowKey != null && "blank".equals(rowKey)) {
					for(int col = 0; col < this.columnCount; ++col) {
						final BorderFlags borderFlags = new BorderFlags();
						this.setEdgeFlags(borderFlags, col, 0, this.columnCount - 1);
						borderFlags.top = true;
						borderFlags.bottom = true;
						final TableStyleElement currentStyle = this.getCellStyle(this.sheet.itemMatrix[row][col]);
						this.borderIds[row][col] = mergeBorderId(currentStyle, style, borderFlags, 18, this.borderIds[row][col]);
						this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.addFormat(currentStyle);
					}
				}
			}
		}
	}
	
	
	
	/**
	 * An empty input gives null rather than an empty array.
	 */
	public final int[] collapse(final String[] values) {
		if(values.length == 0) {
			return null;
		}
		final int[] result = new int[values.length];
		for(int i = 0; i < values.length; ++i) {
			result[i] = ByteUtil.parseInt(values[i]);
		}
		return result;
	}
	
	
	
	/**
	 * Levels 1 to 3 pick styles 0 to 2. Deeper levels alternate, with odd levels taking the third
	 * style and even levels the second; for example, level 4 gives auxStyles[1] and 16. Levels of
	 * 0 or below give a null style, which callers treat as "no style".
	 */
	public final Object[] selectLevelStyle(final int level, final TableStyleElement[] auxStyles) {
		TableStyleElement selectedStyle;
		int selectedIndex;
		if(level == 1) {
			selectedStyle = auxStyles[0];
			selectedIndex = 15;
		} else if(level == 2) {
			selectedStyle = auxStyles[1];
			selectedIndex = 16;
		} else if(level == 3) {
			selectedStyle = auxStyles[2];
			selectedIndex = 17;
		} else if(level <= 0) {
			selectedStyle = null;
			selectedIndex = 0;
		} else if(level % 2 != 0) {
			selectedStyle = auxStyles[2];
			selectedIndex = 17;
		} else {
			selectedStyle = auxStyles[1];
			selectedIndex = 16;
		}
		return new Object[]{ selectedStyle, selectedIndex };
	}
	
	
	
	public final void applyRowSubtotalStyle(final TableStyleElement style) {
		if(this.rowLevels > 1) {
			final int colStart = this.sheet.dataCol - 1 - this.sheet.startCol;
			final int colEnd = this.columnCount - 1;
			final int rowLabel = this.sheet.dataRow - this.sheet.startRow;
			for(int row = rowLabel; row < this.rowCount; ++row) {
				final String rowKey = (String)Calculations.lookupDiffKey(row, rowLabel, this.rowLabels);
				// Data rows only. A row gets a bottom border when the next row is a subtotal or
				// blank row, or a subtitle row naming a level below rowLevels. The last row never
				// gets one.
				if(rowKey == null || !rowKey.startsWith("rowsubtotal") && !rowKey.startsWith("blank")) {
					// A bottom border is drawn when the next row closes this level
					boolean lowerLevel = false;
					if(row < this.rowCount - 1) {
						// rowLabels is keyed by the offset from rowLabel, hence row + 1 -
						// rowLabel.
						final String nextKey = (String)this.rowLabels.get(row + 1 - rowLabel);
						if(nextKey != null) {
							if(nextKey.startsWith("rowsubtotal") || nextKey.startsWith("blank")) {
								lowerLevel = true;
							} else if(nextKey.startsWith("rowsubtitle")) {
								// The 11 skips the "rowsubtitle" prefix before the "+"-separated
								// levels are split.
								final int[] components = CellsCalculations.splitSubstringArray(nextKey, 11, '+', this);
								if(components != null) {
									for(int idx = 0; idx < components.length; ++idx) {
										if(components[idx] <= this.rowLevels - 1) {
											lowerLevel = true;
											break;
										}
									}
								}
							}
						}
					}
					if(lowerLevel) {
						final BorderFlags borderFlags = new BorderFlags();
						borderFlags.bottom = true;
						for(int col = colStart; col <= colEnd; ++col) {
							final TableStyleElement currentStyle = this.getCellStyle(this.sheet.itemMatrix[row][col]);
							this.borderIds[row][col] = mergeBorderId(currentStyle, style, borderFlags, 50, this.borderIds[row][col]);
							this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.addFormat(currentStyle);
						}
					}
				}
			}
		}
	}
	
	
	
	/**
	 * Scans backward from level - 1 for the nearest entry with depth at or below position. It
	 * returns 0 both for a match at index 0 and when nothing matches.
	 */
	public final int findStartIndex(final int level, final int position, final int type) {
		final ArrayList list;
		if(type == 1) {
			list = this.pending2;
		} else {
			list = this.columnSpans;
		}
		int result = 0;
		for(int i = level - 1; i >= 0; --i) {
			if(((ColumnView)list.get(i)).firstLevel <= position) {
				result = i;
				break;
			}
		}
		return result;
	}
	
	
	
	public final void applyColumnSubtitle(final TableStyleElement style) {
		if(this.columnLevels > 1) {
			final int columnLabel = this.sheet.dataCol - this.sheet.startCol;
			for(int column = columnLabel; column < this.columnCount; ++column) {
				final String columnKey = (String)Calculations.lookupDiffKey(column, columnLabel, this.columnLabels);
				if(columnKey != null && columnKey.startsWith("columnsubtitle")) {
					// The 14 skips the "columnsubtitle" prefix. Only columns whose first listed
					// level is 1 are filled.
					final int[] components = CellsCalculations.splitSubstringArray(columnKey, 14, '+', this);
					if(components[0] == 1) {
						this.fillColumn(style, 1, column, true);
					}
				}
			}
		}
	}
	
	
	
	public final void applyRowSubtotals(final TableStyleElement style, final TableStyleElement style2, final TableStyleElement style3) {
		int row;
		int col;
		if(this.rowLevels > 1) {
			final int rowLabel = this.sheet.dataRow - this.sheet.startRow;
			row = rowLabel;
			while(row < this.rowCount) {
				final String rowKey = (String)Calculations.lookupDiffKey(row, rowLabel, this.rowLabels);
				if(rowKey != null && rowKey.startsWith("rowsubtotal")) {
					// The level follows the 11-character "rowsubtotal" prefix.
					final int level = ByteUtil.parseInt(rowKey.substring(11));
					final Object[] selection = this.selectSubtotalStyle(level, new TableStyleElement[] { style, style2, style3 });
					final TableStyleElement selectedStyle = (TableStyleElement)selection[0];
					final int selectedIndex = ((Integer)selection[1]).intValue();
					if(selectedStyle != null) {
						// The border starts at the first column belonging to this level and runs
						// to the last column.
						final int colStart = this.countVisibleBefore(level - 1);
						for(col = colStart; col < this.columnCount; ++col) {
							final BorderFlags borderFlags = new BorderFlags();
							this.setEdgeFlags(borderFlags, col, colStart, this.columnCount - 1);
							borderFlags.top = true;
							borderFlags.bottom = true;
							final TableStyleElement currentStyle = this.getCellStyle(this.sheet.itemMatrix[row][col]);
							this.borderIds[row][col] = mergeBorderId(currentStyle, selectedStyle, borderFlags, selectedIndex, this.borderIds[row][col]);
							this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.addFormat(currentStyle);
						}
					}
				}
				++row;
			}
		}
	}
	
	
	
	/**
	 * Walks the group tree and writes one label per column at the firstColumn cursor, advancing it
	 * as it goes. When a column closes several levels, the levels are joined as
	 * "columnsubtitle1+2".
	 */
	public final void buildColumnLabels(final RecordGroup group, final ItemList10 itemList, final int level) {
		if(group == null || group.pending == null || group.pending.size() == 0) {
			return;
		}
		for(int i = 0; i < group.pending.size(); ++i) {
			final RecordGroup child = (RecordGroup)group.pending.get(i);
			if(level + 1 == itemList.size()) {
				final String existingLabel = (String)this.columnLabels.get(this.firstColumn);
				if(existingLabel == null || !existingLabel.startsWith("columnsubtitle")) {
					this.columnLabels.put(this.firstColumn, "columnsubtitle" + (level + 1));
				} else {
					this.columnLabels.put(this.firstColumn, String.valueOf(existingLabel) + "+" + (level + 1));
				}
			} else if(!child.head.isCollapsed()) {
				final String existingLabel2 = (String)this.columnLabels.get(this.firstColumn);
				if(existingLabel2 != null && existingLabel2.startsWith("columnsubtitle")) {
					this.columnLabels.put(this.firstColumn, String.valueOf(existingLabel2) + "+" + (level + 1));
				} else {
					this.columnLabels.put(this.firstColumn, "columnsubtitle" + (level + 1));
				}
				this.buildColumnLabels(child, itemList, level + 1);
				// The recursive call has already moved the cursor for this child's columns, so the
				// shared increment below is skipped.
				continue;
			} else {
				final String existingLabel2 = (String)this.columnLabels.get(this.firstColumn);
				if(existingLabel2 == null || !existingLabel2.startsWith("columnsubtitle")) {
					this.columnLabels.put(this.firstColumn, "columnsubtitle" + (level + 1));
				} else {
					this.columnLabels.put(this.firstColumn, String.valueOf(existingLabel2) + "+" + (level + 1));
				}
			}
			++this.firstColumn;
		}
		// Grand total columns are written only for compact rows. That is one column, or
		// subtotalSpan columns in layout mode 2 when there is more than one column level.
		if(level == 0) {
			if(!this.sheet.isCompactRows()) {
				return;
			}
			if(this.layoutMode != 2) {
				this.columnLabels.put(this.firstColumn, "grandtotalcolumn");
				++this.firstColumn;
				return;
			}
			if(this.columnLevels > 1) {
				for(int j = 0; j < this.subtotalSpan; ++j) {
					this.columnLabels.put(this.firstColumn, "grandtotalcolumn");
					++this.firstColumn;
				}
			}
			return;
		} else if(level + 1 > itemList.size()) {
			return;
		} else {
			final RowInfo rowInfo = itemList.get(level - 1);
			if(rowInfo.hidesSubtotal()) {
				return;
			}
			if(this.layoutMode != 2) {
				this.columnLabels.put(this.firstColumn, "columnsubtotal" + level);
			} else {
				// In layout mode 2, no subtotal column is written when the field's position equals colSpan (the values field's position) or
				// colSpan - 1. A smaller position gets subtotalSpan columns.
				if(rowInfo.getPosition() - this.colSpan == -1 || rowInfo.getPosition() == this.colSpan) {
					return;
				}
				if(rowInfo.getPosition() < this.colSpan) {
					for(int k = 0; k < this.subtotalSpan; ++k) {
						this.columnLabels.put(this.firstColumn, "columnsubtotal" + level);
						++this.firstColumn;
					}
					return;
				} else {
					this.columnLabels.put(this.firstColumn, "columnsubtotal" + level);
				}
			}
		}
		++this.firstColumn;
	}
	
	
	
	/**
	 * All four flags are cleared first, because only some are set below. A single-column range
	 * gets left and right, the first column gets left and innerRight, the last gets right and
	 * innerLeft, and middle columns get both inner flags.
	 */
	public final void setEdgeFlags(final BorderFlags borderFlags, final int col, final int firstCol, final int lastCol) {
		borderFlags.left = false;
		borderFlags.right = false;
		borderFlags.innerLeft = false;
		borderFlags.innerRight = false;
		if(col == firstCol) {
			borderFlags.left = true;
			if(col == lastCol) {
				borderFlags.right = true;
				return;
			}
		} else if(col == lastCol) {
			borderFlags.right = true;
			borderFlags.innerLeft = true;
			return;
		} else {
			borderFlags.innerLeft = true;
		}
		borderFlags.innerRight = true;
	}
	
	
	
	/**
	 * Lays the borders of one style element on a cell style. A side the flags put at the element's
	 * edge takes the element's outer border of that side (1 left, 2 right, 4 top, 8 bottom), an inner
	 * side the element's inner border (64 between columns, 128 between rows). choice holds one byte a
	 * side (left, right, top, bottom) with the index of the element that set it, 0xFF for none yet
	 * (so -1 is a cell nothing has touched); a side set by an element of higher index stays unless
	 * overwrite is set. Returns the new choice.
	 */
	public static int mergeBorderId(TableStyleElement cellStyle, TableStyleElement element, BorderFlags flags, int elementIndex, int choice) {
		if (cellStyle == null || element == null || element.textStyle == null) {
			return choice;
		}
		choice = mergeSide(cellStyle, element, flags.left || flags.showLeft ? 1 : flags.innerLeft ? 64 : 0, 1, 0, flags, elementIndex, choice);
		choice = mergeSide(cellStyle, element, flags.right || flags.showRight ? 2 : flags.innerRight ? 64 : 0, 2, 8, flags, elementIndex, choice);
		choice = mergeSide(cellStyle, element, flags.atStart || flags.top ? 4 : flags.notAtStart || flags.innerTop ? 128 : 0, 4, 16, flags, elementIndex, choice);
		return mergeSide(cellStyle, element, flags.atEnd || flags.bottom ? 8 : flags.notAtEnd || flags.innerBottom ? 128 : 0, 8, 24, flags, elementIndex, choice);
	}

	private static int mergeSide(TableStyleElement cellStyle, TableStyleElement element, int from, int side, int shift, BorderFlags flags, int elementIndex, int choice) {
		if (from == 0) {
			return choice;
		}
		// The inner slots (64, 128) are read without making them, so the element stays as it is.
		BorderFormat source = from == 64 ? element.textStyle.attributes[7] : from == 128 ? element.textStyle.attributes[6] : element.textStyle.getBorder(from);
		int held = (choice >>> shift) & 0xFF;
		if (source == null || source.level == 0 || (!flags.overwrite && held != 0xFF && held > elementIndex)) {
			return choice;
		}
		BorderFormat target = cellStyle.getBorders().getBorder(side);
		target.copyFrom(source);
		target.applyBorderStyle();
		return (choice & ~(0xFF << shift)) | ((elementIndex & 0xFF) << shift);
	}

	/** The index of the element that set the given side (1, 2, 4 or 8) of a choice, -1 for none. */
	public static int borderPriority(int choice, int side) {
		int held = (choice >>> (side == 1 ? 0 : side == 2 ? 8 : side == 4 ? 16 : 24)) & 0xFF;
		return held == 0xFF ? -1 : held;
	}

	/**
	 * Resolves each edge shared by two neighbouring cells. A cell's border is copied onto its
	 * neighbour's facing side only when its choice has the strictly higher priority, so equal
	 * priorities leave both sides as they are. Rows start at 1 and columns at 1 because the first
	 * row and column have no neighbour above or to the left.
	 */
	public final void balanceBorders(final int[][] borderIds, final int[][] choices, final int rows, final int cols) {
		for(int row = 1; row < rows; ++row) {
			for(int col = 0; col < cols; ++col) {
				final TableStyleElement format = this.getCellStyle(borderIds[row][col]);
				if(format.hasBorder(4)) {
					final int choiceTop = choices[row][col];
					final int choiceBottom = choices[row - 1][col];
					final int priorityTop = borderPriority(choiceTop, 4);
					final int priorityBottom = borderPriority(choiceBottom, 8);
					if(priorityTop > priorityBottom) {
						final TableStyleElement neighbor = this.getCellStyle(borderIds[row - 1][col]);
						CellsCalculations.dispatchAndCount(format, 4, neighbor.getBorders().getBorder(8), neighbor, 5);
						borderIds[row - 1][col] = this.sheet.drillInfo.addFormat(neighbor);
					}
				}
				final TableStyleElement above = this.getCellStyle(borderIds[row - 1][col]);
				if(above.hasBorder(5)) {
					final int choiceBottom = choices[row - 1][col];
					final int priorityBottom = borderPriority(choiceBottom, 8);
					final int priorityTop = borderPriority(choices[row][col], 4);
					if(priorityBottom > priorityTop) {
						final TableStyleElement current = this.getCellStyle(borderIds[row][col]);
						CellsCalculations.dispatchAndCount(above, 8, current.getBorders().getBorder(4), current, 4);
						borderIds[row][col] = this.sheet.drillInfo.addFormat(current);
					}
				}
			}
		}
		for(int row2 = 0; row2 < rows; ++row2) {
			for(int col2 = 1; col2 < cols; ++col2) {
				final TableStyleElement format2 = this.getCellStyle(borderIds[row2][col2]);
				if(format2.hasBorder(2)) {
					final int choiceLeft = choices[row2][col2];
					final int choiceRight = choices[row2][col2 - 1];
					final int priorityLeft = borderPriority(choiceLeft, 1);
					final int priorityRight = borderPriority(choiceRight, 2);
					if(priorityLeft > priorityRight) {
						final TableStyleElement neighbor2 = this.getCellStyle(borderIds[row2][col2 - 1]);
						CellsCalculations.dispatchAndCount(format2, 1, neighbor2.getBorders().getBorder(2), neighbor2, 3);
						borderIds[row2][col2 - 1] = this.sheet.drillInfo.addFormat(neighbor2);
					}
				}
				final TableStyleElement previous = this.getCellStyle(borderIds[row2][col2 - 1]);
				if(previous.hasBorder(3)) {
					final int choiceRight = choices[row2][col2 - 1];
					final int priorityRight = borderPriority(choiceRight, 2);
					final int priorityLeft = borderPriority(choices[row2][col2], 1);
					if(priorityRight > priorityLeft) {
						final TableStyleElement current2 = this.getCellStyle(borderIds[row2][col2]);
						CellsCalculations.dispatchAndCount(previous, 2, current2.getBorders().getBorder(1), current2, 2);
						borderIds[row2][col2] = this.sheet.drillInfo.addFormat(current2);
					}
				}
			}
		}
	}
	
	
	
	/**
	 * Same level mapping as selectLevelStyle, with subtotal indices 19 to 21.
	 */
	public final Object[] selectSubtotalStyle(final int level, final TableStyleElement[] auxStyles) {
		TableStyleElement selectedStyle;
		int selectedIndex;
		if(level == 1) {
			selectedStyle = auxStyles[0];
			selectedIndex = 19;
		} else if(level == 2) {
			selectedStyle = auxStyles[1];
			selectedIndex = 20;
		} else if(level == 3) {
			selectedStyle = auxStyles[2];
			selectedIndex = 21;
		} else if(level <= 0) {
			selectedStyle = null;
			selectedIndex = 0;
		} else if(level % 2 != 0) {
			selectedStyle = auxStyles[2];
			selectedIndex = 21;
		} else {
			selectedStyle = auxStyles[1];
			selectedIndex = 20;
		}
		return new Object[]{ selectedStyle, selectedIndex };
	}
	
	
	
	/**
	 * Returns the index just before the first later entry with depth at or below position, or the
	 * last index when there is none.
	 */
	public final int findEndIndex(final int level, final int position, final int type) {
		final ArrayList list;
		if(type == 1) {
			list = this.pending2;
		} else {
			list = this.columnSpans;
		}
		for(int i = level + 1; i < list.size(); ++i) {
			if(((ColumnView)list.get(i)).firstLevel <= position) {
				return i - 1;
			}
		}
		return list.size() - 1;
	}
	
	
	
	public final void applyGrandTotalCorner(final TableStyleElement style) {
		BorderFlags borderFlags = new BorderFlags();
		borderFlags.top = true;
		borderFlags.bottom = true;
		borderFlags.left = true;
		borderFlags.right = true;
		// The corner cell is row 0 in the last column, with all four edges set.
		final TableStyleElement currentStyle = this.getCellStyle(this.sheet.itemMatrix[0][this.columnCount - 1]);
		this.borderIds[0][this.columnCount - 1] = mergeBorderId(currentStyle, style, borderFlags, 50, this.borderIds[0][this.columnCount - 1]);
		this.sheet.itemMatrix[0][this.columnCount - 1] = this.sheet.drillInfo.addFormat(currentStyle);
	}
	
	
	
	/**
	 * Same level mapping as selectLevelStyle, with total indices 22 to 24.
	 */
	public final Object[] selectTotalStyle(final int level, final TableStyleElement[] auxStyles) {
		TableStyleElement selectedStyle;
		final int selectedIndex;
		if(level == 1) {
			selectedStyle = auxStyles[0];
			selectedIndex = 22;
		} else if(level == 2) {
			selectedStyle = auxStyles[1];
			selectedIndex = 23;
		} else if(level == 3) {
			selectedStyle = auxStyles[2];
			selectedIndex = 24;
		} else if(level <= 0) {
			selectedStyle = null;
			selectedIndex = 0;
		} else if(level % 2 != 0) {
			selectedStyle = auxStyles[2];
			selectedIndex = 24;
		} else {
			selectedStyle = auxStyles[1];
			selectedIndex = 23;
		}
		return new Object[]{ selectedStyle, selectedIndex };
	}
	
	
	
	public final void applyRowSubtitle(final TableStyleElement style) {
		if(this.rowLevels > 0) {
			final int colStart = this.sheet.dataCol - 1 - this.sheet.startCol;
			final int rowLabel = this.sheet.dataRow - this.sheet.startRow;
			for(int row = rowLabel; row < this.rowCount; ++row) {
				final String rowKey = (String)Calculations.lookupDiffKey(row, rowLabel, this.rowLabels);
				if(rowKey != null && rowKey.startsWith("rowsubtitle")) {
					final int[] components = CellsCalculations.splitSubstringArray(rowKey, 11, '+', this);
					// Only subtitle rows whose last listed level is the deepest row level are
					// styled.
					if(components[components.length - 1] == this.rowLevels) {
						final BorderFlags borderFlags = new BorderFlags();
						final TableStyleElement currentStyle = this.getCellStyle(this.sheet.itemMatrix[row][colStart]);
						this.borderIds[row][colStart] = mergeBorderId(currentStyle, style, borderFlags, 50, this.borderIds[row][colStart]);
						this.sheet.itemMatrix[row][colStart] = this.sheet.drillInfo.addFormat(currentStyle);
					}
				}
			}
		}
	}

    /**
     * Every apply method follows the same per-cell steps. It reads the cell's style, passes it to
     * mergeBorderId with the cell's current border ID, stores the result in borderIds, and writes the
     * interned style back to itemMatrix. borderIds is indexed [row][col] in step with itemMatrix, and
     * choices in step with cellMatrix.
     */

    public final void applySubtotalColumns(TableStyleElement badSubTotal, TableStyleElement paddedCellStyle, TableStyleElement thinCellStyle) {
        if (this.sheet.isPasswordProtected()) {
            if (columnLevels > 0) {
                int startCol = this.sheet.dataCol - this.sheet.startCol;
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
                            int lastIdx = this.sheet.dataRow - 1 - this.sheet.startRow;
                            // The subtotal column is styled from its own level row down to the
                            // last header row. setCellPosition marks the top and bottom of that
                            // span.
                            for (int j = level; j <= lastIdx; j = j + 1) {
                                BorderFlags f = new BorderFlags();
                                setCellPosition(f, j, level, lastIdx);
                                f.showLeft = true;
                                f.showRight = true;
                                TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[j][col]);
                                this.borderIds[j][col] = mergeBorderId(cellStyle, s, f, index, this.borderIds[j][col]);
                                this.sheet.itemMatrix[j][col] = this.sheet.drillInfo.internStyle(cellStyle);
                            }
                        }
                    }
                }
                // The run end is trimmed only under isCompactRows. Layout 2 drops subtotalSpan
                // columns, and only when there is more than one column field. Every other layout
                // drops just the last column.
                int lastIdx = this.sheet.dataRow - 1 - this.sheet.startRow;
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
                                    this.borderIds[row][k] = mergeBorderId(cellStyle, s, f, index, this.borderIds[row][k]);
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
        int startCol = this.sheet.dataCol - this.sheet.startCol;
        int startRow = this.sheet.dataRow - this.sheet.startRow;
        for (int col = startCol; col < this.columnCount; col++) {
            String lab = (String) Calculations.lookupDiffKey(col, startCol, columnLabels);
            if (lab != null && lab.startsWith("columnsubtitle")) {
                for (int row = startRow; row < this.rowCount; row++) {
                    BorderFlags f = new BorderFlags();
                    TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                    this.borderIds[row][col] = mergeBorderId(cellStyle, cellFormat, f, 50, this.borderIds[row][col]);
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
        int startCol = this.sheet.dataCol - this.sheet.startCol;
        int startRow = this.sheet.dataRow - this.sheet.startRow;
        int col = startCol;
        while (col < this.columnCount) {
            int row = startRow;
            while (row < this.rowCount) {
                String lab = (String) Calculations.lookupDiffKey(row, startRow, rowLabels);
                if (!(lab != null && (lab.startsWith("rowsubtotal") || "grandtotalrow".equals(lab)))) {
                    BorderFlags f = new BorderFlags();
                    TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                    this.borderIds[row][col] = mergeBorderId(cellStyle, cellFormat, f, 50, this.borderIds[row][col]);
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
            int startCol = this.sheet.dataCol - this.sheet.startCol;
            for (int col = startCol; col < this.columnCount; col = col + 1) {
                BorderFlags f = new BorderFlags();
                setEdgeFlags(f, col, startCol, this.columnCount - 1);
                f.atStart = true;
                f.atEnd = true;
                TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[0][col]);
                this.borderIds[0][col] = mergeBorderId(cellStyle, cellFormat, f, 22, this.borderIds[0][col]);
                this.sheet.itemMatrix[0][col] = this.sheet.drillInfo.internStyle(cellStyle);
            }
        }
    }

    public final void applyBottomRowStyle(TableStyleElement cellFormat) {
        if (columnLevels > 0) {
            int startCol = this.sheet.dataCol - this.sheet.startCol;
            int lastIdx = this.sheet.dataRow - 1 - this.sheet.startRow;
            for (int row = 0; row <= lastIdx; row = row + 1) {
                for (int col = startCol; col < this.columnCount; col = col + 1) {
                    BorderFlags f = new BorderFlags();
                    setEdgeFlags(f, col, startCol, this.columnCount - 1);
                    f.atStart = true;
                    f.atEnd = true;
                    TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                    this.borderIds[row][col] = mergeBorderId(cellStyle, cellFormat, f, 22, this.borderIds[row][col]);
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
        this.pending2 = this.formats.rowKeys;
        this.columnSpans = this.formats.colKeys;
        this.rowLevels = this.formats.rowCount;
        this.columnLevels = this.formats.colCount;
        this.subtotalSpan = this.formats.visibleCount;
        this.extraRowCount = this.formats.cellCount;
        this.cellList = this.formats.rowRefs;
        this.columnIndexes = this.formats.colRefs;
    }

    public final void applyColumnTotals(TableStyleElement cellFormat) {
        if (this.rowLevels > 0) {
            int endCol = (this.sheet.dataCol - 1) - this.sheet.startCol;
            int endRow = (this.sheet.dataRow - 1) - this.sheet.startRow;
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
                    this.borderIds[row][col] = mergeBorderId(cellStyle, cellFormat, f, 22, this.borderIds[row][col]);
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
            this.borderIds[curRow][curCol] = mergeBorderId(cellStyle, cellFormat, f, 50, this.borderIds[curRow][curCol]);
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
            int startRow = this.sheet.dataRow - this.sheet.startRow;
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
                    int[] parts = collapse(StringUtil.split(lab.substring(11), '+'));
                    if (parts != null && parts.length != 0 && parts[0] == 1) {
                        BorderFlags f = new BorderFlags();
                        f.atEnd = true;
                        f.showLeft = true;
                        f.showRight = true;
                        f.atStart = true;
                        int endCol = 0;
                        if (parts.length == 1 && !this.pending.contains(row - startRow)) {
                            endCol = (this.sheet.dataCol - 1) - this.sheet.startCol;
                        }
                        for (int col = 0; col <= endCol; col++) {
                            TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                            this.borderIds[row][col] = mergeBorderId(cellStyle, cellFormat, f, 50, this.borderIds[row][col]);
                            this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.internStyle(cellStyle);
                        }
                    }
                }
            }
        }
    }

    public final void applyNestedColumnSubtotals(TableStyleElement badSubTotal, TableStyleElement paddedCellStyle, TableStyleElement thinCellStyle) {
        if (columnLevels > 1) {
            int startCol = this.sheet.dataCol - this.sheet.startCol;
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
                            this.borderIds[j][col] = mergeBorderId(cellStyle, s, f, index, this.borderIds[j][col]);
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
        int startCol = this.sheet.dataCol - this.sheet.startCol;
        int rowIndex = columnLevels > 0 ? columnLevels : 0;
        int col = startCol;
        while (col < this.columnCount) {
            String lab = (String) Calculations.lookupDiffKey(col, startCol, columnLabels);
            if (lab == null || !(lab.startsWith("columnsubtotal") || lab.startsWith("grandtotalcolumn"))) {
                BorderFlags f = new BorderFlags();
                TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[rowIndex][col]);
                this.borderIds[rowIndex][col] = mergeBorderId(cellStyle, cellFormat, f, 24, this.borderIds[rowIndex][col]);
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
        int endRow = (this.sheet.dataRow - 1) - this.sheet.startRow;
        int startCol = this.sheet.dataCol - this.sheet.startCol;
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
                    this.borderIds[row][col] = mergeBorderId(cellStyle, cellFormat, f, 50, this.borderIds[row][col]);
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
                    cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                    this.choices[row][col] = mergeBorderId(cellStyle, cellFormat, f, 0, this.choices[row][col]);
                    this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.internStyle(cellStyle);
                }
            }
        }
        for (row = 0; row < this.rowCount; row++) {
            for (col = 0; col < this.columnCount; col++) {
                f = new BorderFlags();
                setCellPosition(f, row, 0, this.rowCount - 1);
                setEdgeFlags(f, col, 0, this.columnCount - 1);
                cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                this.borderIds[row][col] = mergeBorderId(cellStyle, cellFormat, f, 0, this.borderIds[row][col]);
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
            int endCol = (this.sheet.dataCol - 1) - this.sheet.startCol;
            for (int row = 0; row < this.rowCount; row = row + 1) {
                for (int col = 0; col <= endCol; col = col + 1) {
                    BorderFlags f = new BorderFlags();
                    setCellPosition(f, row, 0, this.rowCount - 1);
                    setEdgeFlags(f, col, 0, endCol);
                    TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                    this.borderIds[row][col] = mergeBorderId(cellStyle, cellFormat, f, 8, this.borderIds[row][col]);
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
            int endRow = (this.sheet.dataRow - 1) - this.sheet.startRow;
            for (int row = 0; row <= endRow; row++) {
                for (int col = 0; col < this.columnCount; col++) {
                    BorderFlags f = new BorderFlags();
                    setCellPosition(f, row, 0, endRow);
                    setEdgeFlags(f, col, 0, this.columnCount - 1);
                    TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                    this.borderIds[row][col] = mergeBorderId(cellStyle, cellFormat, f, 9, this.borderIds[row][col]);
                    this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.internStyle(cellStyle);
                }
            }
        }
    }

    /**
     * Lays one element over the cells from firstRow to lastRow and firstCol to lastCol as one box:
     * the box's outer edges take the element's outer borders, the edges inside it the inner ones.
     * An empty range styles nothing.
     */
    private void applyBlock(TableStyleElement cellFormat, int firstRow, int lastRow, int firstCol, int lastCol, int elementIndex) {
        for (int row = firstRow; row <= lastRow; row++) {
            for (int col = firstCol; col <= lastCol; col++) {
                BorderFlags f = new BorderFlags();
                setCellPosition(f, row, firstRow, lastRow);
                setEdgeFlags(f, col, firstCol, lastCol);
                TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][col]);
                this.borderIds[row][col] = mergeBorderId(cellStyle, cellFormat, f, elementIndex, this.borderIds[row][col]);
                this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.internStyle(cellStyle);
            }
        }
    }

    /**
     * The row label columns over every row, as the first-column element (8). Unlike
     * applyCornerStyle it does not wait for the table's row-header flag.
     */
    public final void applyRowHeaderStyle(TableStyleElement cellFormat) {
        if (rowLevels > 0 || columnLevels > 0) {
            applyBlock(cellFormat, 0, this.rowCount - 1, 0, (this.sheet.dataCol - 1) - this.sheet.startCol, 8);
        }
    }

    /**
     * The header rows across every column, as the header-row element (9). Unlike
     * applyAllRowsStyle it does not wait for the table's column-header flag.
     */
    public final void applyColumnHeaderStyle(TableStyleElement cellFormat) {
        applyBlock(cellFormat, 0, (this.sheet.dataRow - 1) - this.sheet.startRow, 0, this.columnCount - 1, 9);
    }

    /**
     * The corner above the row label columns, as the first-header-cell element (11): the same
     * cells as applyBodyStyle, whatever the table's header flags.
     */
    public final void applySubheaderStyle(TableStyleElement cellFormat) {
        if (columnLevels > 0) {
            applyBlock(cellFormat, 0, this.sheet.dataRow - 2 - this.sheet.startRow, 0, this.sheet.dataCol - 1 - this.sheet.startCol, 11);
        }
    }

    /**
     * The page field values, column 1 of the extra header rows, as element 2; the labels in
     * column 0 are applyHeaderRowsStyle's.
     */
    public final void applyFieldHeaderStyle(TableStyleElement cellFormat) {
        if (this.drawEnabled) {
            for (int row = 0; row < this.extraRowCount; row++) {
                BorderFlags f = new BorderFlags();
                setCellPosition(f, row, 0, this.extraRowCount - 1);
                f.left = true;
                f.right = true;
                TableStyleElement cellStyle = getCellStyle(this.sheet.itemMatrix[row][1]);
                this.choices[row][1] = mergeBorderId(cellStyle, cellFormat, f, 2, this.choices[row][1]);
                this.sheet.itemMatrix[row][1] = this.sheet.drillInfo.internStyle(cellStyle);
            }
        }
    }

    /** The grand total column (applyGridBorders) and then the grand total row (applyDataBorders). */
    public final void applyGrandTotalStyle(TableStyleElement cellFormat) {
        applyGridBorders(cellFormat);
        applyDataBorders(cellFormat);
    }

    /**
     * Sorts the references of a pivot area by the axis of the field each names: row fields to
     * rows, column fields to columns, the rest (page and data fields) to others. The values
     * field (-2) stands on the axis the data fields are laid along (layoutMode 1 rows, 2
     * columns).
     */
    public final void classifyEdges(ArrayList entries, ArrayList rows, ArrayList columns, ArrayList others) {
        for (int i = 0; i < entries.size(); i++) {
            CellFlags2 ref = (CellFlags2) entries.get(i);
            short level = (short) (ref.getLevel() & 0xFFFF);
            int axis = level == -2 ? layoutMode : level >= 0 ? this.sheet.pivotItems.table.get(level).axis : 0;
            if (axis == 1) {
                rows.add(ref);
            } else if (axis == 2) {
                columns.add(ref);
            } else {
                others.add(ref);
            }
        }
    }

    /** The first row of the table across every column as one box, as the header row (9). */
    public final void applyFirstRowStyle(TableStyleElement cellFormat) {
        applyBlock(cellFormat, 0, 0, 0, this.columnCount - 1, 9);
    }

    /** The last row of the table across every column as one box, as the grand total row (29). */
    public final void applyLastRowStyle(TableStyleElement cellFormat) {
        applyBlock(cellFormat, this.rowCount - 1, this.rowCount - 1, 0, this.columnCount - 1, 29);
    }

    /** The top-left cell of the table (the data field caption), as the first header cell (11). */
    public final void setCellPositionDefault(TableStyleElement cellFormat) {
        applyBlock(cellFormat, 0, 0, 0, 0, 11);
    }

    /**
     * Rows and columns of a row or column rule with item references: their label cells unless the
     * rule is data only (bit 8), their data cells unless it is labels only (bit 9).
     */
    public final void collectBorderSegments(ArrayList entries, ArrayList cells, CellFormat2 format, boolean row, boolean column) {
        if (!format.isBit8() || format.isBit9()) {
            collectTargetCells(entries, cells, format);
        }
        if (!format.isBit9()) {
            collectCellPositions(entries, cells, format.isBit11());
        }
    }

    /**
     * The label cells of the grand total of a labels-only rule: on the row axis the row label
     * columns of the last row, on the column axis the header rows of the last column.
     */
    public final void collectRegionBorders(ArrayList entries, ArrayList cells, CellFormat2 format, boolean rowAxis) {
        if (rowAxis) {
            for (int col = this.sheet.startCol; col < this.sheet.dataCol; col++) {
                cells.add(new int[]{this.sheet.endRow, col});
            }
        } else {
            for (int row = this.sheet.startRow; row < this.sheet.dataRow; row++) {
                cells.add(new int[]{row, this.sheet.endCol});
            }
        }
    }

    /**
     * Preset 9, in the thin preset's order: a thin outline, plain page fields and headers, then
     * bold subtotal rows and a bold grand total set off by a thin line.
     */
    public final void paintSummaryRows() {
        TableStyleElement outline = new TableStyleElement(this.context);
        outline.setBorder(3, "thin", 2, Color2.black().argb, 0.0D);
        outline.setBorder(4, "thin", 2, Color2.black().argb, 0.0D);
        this.applyAllStyles(outline);
        TableStyleElement plain = DefaultStyles.baseStyle(this.context);
        this.applyHeaderRowsStyle(plain);
        this.applyFieldHeaderStyle(plain);
        this.applyRowHeaderStyle(DefaultStyles.headerStyle(this.context));
        this.applySubheaderStyle(DefaultStyles.labelStyle(this.context));
        TableStyleElement subtotal = new TableStyleElement(this.context);
        subtotal.getFont().setBold(true);
        subtotal.setBorder(5, "thin", 2, Color2.black().argb, 0.0D);
        this.applyRowSubtotalStyle(subtotal);
        this.applyColumnSubtotalRow(subtotal);
        TableStyleElement grandTotal = new TableStyleElement(this.context);
        grandTotal.getFont().setBold(true);
        grandTotal.setBorder(5, "thin", 2, Color2.black().argb, 0.0D);
        grandTotal.setBorder(0, "thin", 2, Color2.black().argb, 0.0D);
        this.applyGrandTotalStyle(grandTotal);
    }

    /**
     * Preset 10, in the thin preset's order: a thin outline, bold header rows and row labels
     * ruled off by thin lines, and a grand total between thin lines.
     */
    public final void paintHeaderBorders() {
        TableStyleElement outline = new TableStyleElement(this.context);
        outline.setBorder(3, "thin", 2, Color2.black().argb, 0.0D);
        outline.setBorder(4, "thin", 2, Color2.black().argb, 0.0D);
        this.applyAllStyles(outline);
        TableStyleElement plain = DefaultStyles.baseStyle(this.context);
        this.applyHeaderRowsStyle(plain);
        this.applyFieldHeaderStyle(plain);
        TableStyleElement header = new TableStyleElement(this.context);
        header.getFont().setBold(true);
        header.setBorder(0, "thin", 2, Color2.black().argb, 0.0D);
        this.applyColumnHeaderStyle(header);
        TableStyleElement rowHeader = new TableStyleElement(this.context);
        rowHeader.getFont().setBold(true);
        rowHeader.setBorder(4, "thin", 2, Color2.black().argb, 0.0D);
        this.applyRowHeaderStyle(rowHeader);
        TableStyleElement grandTotal = new TableStyleElement(this.context);
        grandTotal.getFont().setBold(true);
        grandTotal.setBorder(5, "thin", 2, Color2.black().argb, 0.0D);
        grandTotal.setBorder(0, "thin", 2, Color2.black().argb, 0.0D);
        this.applyGrandTotalStyle(grandTotal);
    }
}
