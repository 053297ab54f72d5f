package app.chart;

import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the laid-out rows and columns of one pivot table together with per-cell style ids, and
 * turns format rules into lists of cells and into cell styles.
 */
public class BorderCollapser {
    public PivotTable pivotTable;
    public Worksheet sheet;
    public RecordGroup recordGroup;
    public WorksheetCells worksheetCells;
    public boolean hasGridlines;
    public ArrayList pivotRows;
    public ArrayList pivotCols;
    public ArrayList clevels;
    public ArrayList crange;
    public WorksheetCollection bkobj = null;
    public boolean empty = false;
    public int rownum = 0;
    public int colnum = 0;
    /**
     * Indexed as [row][column]; the header outline in drawBorders writes column 0 of these rows.
     */
    public int[][] cellStyleIds = null;
    public int[][] groups = null;
    public int lastRow = 0;
    public int lastCol = 0;
    public HashMap colrange = new HashMap();
    public int pageFormat = 0;
    public int colSpan = 0;
    public int rowlevels = 0;
    public int clevelsnum = 0;
    public int headerSpan = 0;
    public int extraRowCount = 0;
    public RowFilter formats;

    /// Gets all column/row headers of specified type
    public final ArrayList indicesOfType(int axis, byte itemsType) {
        ArrayList indices = new ArrayList();
        if (axis == 1) {//row axis

            for (int i = 0; i < pivotRows.size(); i++) {
                ColumnView cv = (ColumnView) pivotRows.get(i);
                if (itemsType == 1) {
                    if (cv.itemType == 0 || cv.itemType == 13 || cv.itemType == 14) {
                        continue;
                    }
                } else if (itemsType == 0) {
                    if (cv.itemType != 0) {
                        continue;
                    }
                } else if (itemsType == 3) {
                    if (cv.itemType == 13) {
                        continue;
                    }
                }
                indices.add(Integer.valueOf(i));
            }
        } else if (axis == 2) {
            // On this axis itemsType 3 applies no filter, so every entry is kept.
            for (int i = 0; i < pivotCols.size(); i++) {
                ColumnView cv = (ColumnView) pivotCols.get(i);
                if (itemsType == 1) {
                    if (cv.itemType == 0 || cv.itemType == 13 || cv.itemType == 14) {
                        continue;
                    }
                } else if (itemsType == 0) {
                    if (cv.itemType != 0) {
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
        if (pr.getRuleType() == 6) {
            if (!pr.hasRange()) {
                // With no range this covers the header row from the first data column after the
                // column levels to the right edge. Example: dataStartCol 4, clevelsnum 1, endCol 7
                // gives columns 5..7.
                for (int i = pivotTable.dataStartCol + clevelsnum; i <= pivotTable.endCol; i++) {
                    cells.add(new int[]{pivotTable.startRow, i});
                }

                return cells;
            }
            if ((pr.colFrom & 0xFF) != 0xFF) {
                for (int i = pr.colFrom & 0xFF;
                        i <= (pr.colTo & 0xFF); i++) {
                    // Offsets count from the same first data column. Example: dataStartCol 4,
                    // clevelsnum 1, colFrom 1, colTo 3 gives columns 6..8.
                    cells.add(new int[]{pivotTable.startRow, pivotTable.dataStartCol + clevelsnum + i});
                }
            } else {
                cells.add(new int[]{pivotTable.startRow, pivotTable.endCol});
            }
            return cells;
        } else if (pr.getRuleType() == 5) {
            if (pr.getAxis() == 1) {
                int pivotIte = 0;
                if (pr.getAxis() == 1) {
                    pivotIte = countVisibleItems(pivotTable.pivotItems.rowFields, pr.position & 0xFF);
                } else if (pr.getAxis() == 2) {
                    pivotIte = countVisibleItems(pivotTable.pivotItems.colFields, pr.position & 0xFF);
                }
                // The item count is subtracted from the field position. A result that reaches the
                // data columns gives no cell.
                if (pivotTable.startCol + (pr.position & 0xFF) - pivotIte >= pivotTable.dataStartCol) {
                    return cells;
                }
                cells.add(new int[]{pivotTable.dataStartRow - 1, pivotTable.startCol + (pr.position & 0xFF) - pivotIte});
            } else if (pr.getAxis() == 2) {

                cells.add(new int[]{pivotTable.startRow, pivotTable.dataStartCol + (pr.position & 0xFF)});
            } else if (pr.getAxis() == 4) {
                // Moves up past the extra rows above the table. Example: startRow 10,
                // extraRowCount 2, position 0 gives row 7.
                cells.add(new int[]{pivotTable.startRow - 1 - this.extraRowCount + (pr.position & 0xFF), pivotTable.startCol});
            } else {
                return cells;
            }

            cells.size();
            return cells;
        } else if (pr.getRuleType() == 4) {
            if (pr.hasRange()) {

                ArrayList acols = new ArrayList();
                ArrayList arows = new ArrayList();
                if ((pr.colFrom & 0xFF) == 0xFF) {
                    // A missing column range falls back to the last row-header column, and a
                    // missing row range falls back to dataStartRow - 2.
                    acols.add(Integer.valueOf(pivotTable.dataStartCol - 1));
                } else {
                    for (int i = pr.colFrom & 0xFF;
                            i <= (pr.colTo & 0xFF); i++) {
                        acols.add(Integer.valueOf(pivotTable.startCol + i));
                    }
                }
                if ((pr.rowFrom & 0xFF) == 0xFF) {
                    arows.add(Integer.valueOf(pivotTable.dataStartRow - 2));
                } else {
                    for (int i = pr.rowFrom & 0xFF;
                            i <= (pr.rowTo & 0xFF); i++) {
                        arows.add(Integer.valueOf(pivotTable.startRow + i));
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
            for (int i = pivotTable.startRow; i <= pivotTable.dataStartRow - 2; i++) {
                for (int j = pivotTable.startCol; j <= pivotTable.dataStartCol - 1; j++) {
                    cells.add(new int[]{i, j});
                }
            }

            return cells;

        } else if (pr.getRuleType() == 3) {//Whole

            // Only the first two columns of the extra rows are included. Example: startRow 10,
            // extraRowCount 2 gives rows 7 and 8, and row 9 is left out.
            if (this.extraRowCount > 0) { //extra rows above the table
                int start = pivotTable.startRow - 1 - this.extraRowCount;
                for (int i = start; i < pivotTable.startRow - 1; i++) {
                    for (int j = pivotTable.startCol; j <= pivotTable.startCol + 1; j++) {
                        cells.add(new int[]{i, j});
                    }
                }
            }
            for (int i = pivotTable.startRow; i <= pivotTable.endRow; i++) {
                for (int j = pivotTable.startCol; j <= pivotTable.endCol; j++) {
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
                    acols = pr.references;
                    column = true;
                } else if (pr.isRowRule()) {//Row
                    if (!pr.hasItemFilter()) {//No items, whole row
                        if (!pr.isLabelOnly()) {
                            // When the data starts in the last column, a whole-row rule yields
                            // nothing.
                            if (pivotTable.dataStartCol == pivotTable.endCol) {
                                return cells;
                            }
                            for (int i = pivotTable.startCol; i <= pivotTable.endCol; i++) {
                                // A row rule without item filter styles only the bottom row of the
                                // table.
                                cells.add(new int[]{pivotTable.endRow, i});
                            }
                            return cells;
                        } else {
                            collectRegionBorders(pr.references, cells, pr, true);
                            return cells;
                        }
                    } else if (pr.references.size() == 0) {
                        if (pivotTable.isAutoRefresh()) {
                            for (int i = pivotTable.startCol; i <= pivotTable.endCol; i++) {
                                cells.add(new int[]{pivotTable.endRow, i});
                            }
                            return cells;
                        } else {
                            return cells;
                        }
                    } else {
                        row = true;

                        acols = pr.references;
                    }
                } else {//Column
                    if (!pr.isColumnRule()) {
                        return cells;
                    }
                    if (!pr.hasItemFilter()) {//No items, whole column
                        if (!pr.isLabelOnly()) {
                            for (int i = pivotTable.startRow; i <= pivotTable.endRow; i++) {
                                cells.add(new int[]{i, pivotTable.endCol});
                            }
                            return cells;
                        } else {
                            collectRegionBorders(pr.references, cells, pr, false);
                            return cells;
                        }
                    } else if (pr.grandTotal && (pr.references.size() == 0 || (pr.references.size() == 1 && (((CellFlags2) pr.references.get(0)).getLevel() & 0xFFFF) == 65534))) {
                        for (int i = pivotTable.startRow; i <= pivotTable.endRow; i++) {
                            cells.add(new int[]{i, pivotTable.endCol});
                        }
                        return cells;
                    } else {
                        column = true;

                        acols = pr.references;
                    }
                }

                collectBorderSegments(acols, cells, pr, row, column);

                return cells;
            }
            if (!pr.hasItemFilter()) {
                if (pr.isLabelOnly()) {

                    collectTargetCells(pr.references, cells, pr);
                    return cells;
                } else {//All

                    collectTargetCells(pr.references, cells, pr);
                }
            }

            // Runs for every rule that falls through here, including the "All" branch above, so
            // that branch adds cells from both calls.
            collectCells(pr.references, cells, pr.grandTotal);
        }

        return cells;
    }

    /// Creates the cell styles of the default layout: header and total areas, data borders and
    /// the outline of the row header column.
    public final void drawBorders() {
        // The gridline style is applied first. The header, total, data-border and outline styles
        // that follow are applied after it in this fixed order.
        TableStyleElement gridlineStyle = DefaultStyles.gridline(this.bkobj);

        applyRowHeaders(gridlineStyle);
        applyGridLines(gridlineStyle);
        applyColumnTotals(DefaultStyles.columnTotal(bkobj));
        applyGrandTotalCorner(DefaultStyles.totalCorner(bkobj));

        TableStyleElement defaultStyle = DefaultStyles.rowHeader(bkobj);

        TableStyleElement columnTotal = DefaultStyles.rowHeader(bkobj);
        TableStyleElement defaultGridLine = new TableStyleElement(this.bkobj);
        defaultGridLine.setAlignment(5);

        TableStyleElement defaultRowSubtotal = new TableStyleElement(this.bkobj);
        defaultRowSubtotal.getFont().setSize(11);
        defaultRowSubtotal.setAlignment(7);
        TableStyleElement defaultTotalCorner = new TableStyleElement(this.bkobj);
        defaultTotalCorner.getFont().setSize(11);
        TableStyleElement nullStyle = new TableStyleElement(this.bkobj);
        nullStyle.getFont().setItalic(true);
        nullStyle.setAlignment(7);
        nullStyle.setFillPattern(1);
        nullStyle.setFillColor(Color2.fromRgb(192, 192, 192));

        TableStyleElement defaultColumnSubtotal = new TableStyleElement(this.bkobj);
        defaultColumnSubtotal.setAlignment(7);
        defaultColumnSubtotal.setFillPattern(1);
        defaultColumnSubtotal.setFillColor(Color2.fromRgb(192, 192, 192));

        TableStyleElement paBottomDataArea = new TableStyleElement(this.bkobj);

        paBottomDataArea.getFont().setBold(true);
        paBottomDataArea.setAlignment(5);

        paBottomDataArea.setFillPattern(1);
        paBottomDataArea.setFillColor(Color2.fromRgb(192, 192, 192));

        applyRowFormats(defaultStyle, columnTotal, defaultGridLine, defaultRowSubtotal, null, defaultTotalCorner, nullStyle, defaultColumnSubtotal, paBottomDataArea, null, null);

        TableStyleElement borderStyle = new TableStyleElement(this.bkobj);
        borderStyle.getFont().setBold(true);
        borderStyle.getFont().setSize(11);
        borderStyle.setBorder(0, "thin", 2, Color2.black().argb, 0);

        applyDataBorders(borderStyle);

        TableStyleElement paHeader = new TableStyleElement(this.bkobj);
        paHeader.getFont().setColor(Color2.white());
        paHeader.setFillPattern(1);
        paHeader.setFillColor(Color2.black());

        // The outline of column 0 is drawn only for auto-refreshing tables. It is skipped for a
        // single outline row field and for a table with no row levels whose header spans several
        // rows.
        if (this.pivotTable.isAutoRefresh()) {
            boolean completeBorder = true;
            if (this.rowlevels == 1 && this.pivotTable.pivotItems.rowFields.get(0).isOutline()) {
                completeBorder = false;
            } else if (this.rowlevels == 0 && this.headerSpan > 1) {
                completeBorder = false;
            }
            if (completeBorder) {
                // Normally only the last header row is outlined. Example: rownum 5, pageFormat 1,
                // clevelsnum 2, headerSpan 3 gives rows 2..4.
                int to = this.rownum - 1;
                int from = to;
                if (this.pageFormat == 1 && this.clevelsnum > 1) {
                    from = to - this.headerSpan + 1;
                }

                for (int i = from; i <= to; i++) {
                    BorderFlags flags = new BorderFlags();
                    this.setCellPosition(flags, i, from, to);
                    flags.outerEdge = true;
                    flags.innerEdge = true;
                    // xf is read from the current item-matrix entry before that entry is replaced
                    // with the index of the newly added style.
                    TableStyleElement xf = this.getCellStyle(this.pivotTable.itemMatrix[i][0]);
                    this.cellStyleIds[i][0] = BinarySearchUtil.mergeBorders(xf, paHeader, flags, 29, this.cellStyleIds[i][0]);
                    this.pivotTable.itemMatrix[i][0] = this.pivotTable.drillInfo.addStyle(xf);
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
            } else if (field.items.size() > 0) {
                firstRuleValue = ((Integer) field.items.get(0)).intValue();
                Calculations.removeFromEnd(indices, 1);
                useFirstRule = true;
            }

        } else {
            // On the row axis, a reference list shorter than the row levels selects itemsType 3
            // only for a hidden field placed before the last row level.
            if (axis == 1 && indices.size() < this.rowlevels) {
                short level = (short) (field.getLevel() & 0xFFFF);
                int itemCnt = level == -2 ? colSpan : pivotTable.pivotItems.fields.get(level).getPosition();
                if (level >= 0 && itemCnt < this.rowlevels - 1 && pivotTable.pivotItems.fields.get(level).isHidden()) {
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

            if (cond.items.size() > 0) {
                for (int j = 0; j < subItems.size(); j++) {
                    ColumnView cv = (ColumnView) (axis == 1 ? pivotRows : pivotCols).get(((Integer) subItems.get(j)).intValue());
                    boolean deleteRow = true;
                    short fieldIdx = (short) (cond.getLevel() & 0xFFFF);
                    int fieldIndex = 0;
                    // Levels -2 and 254 both use colSpan as the position and compare the first
                    // item of the entry instead of the item at that position.
                    if (fieldIdx == -2 || fieldIdx == 254) {
                        fieldIndex = this.colSpan;
                    } else {
                        fieldIndex = pivotTable.pivotItems.fields.get(fieldIdx).getPosition();
                    }
                    if (!useFirstRule || cv.getFirstItem() == firstRuleValue) {
                        // An entry with fewer levels than the field position never matches, so it
                        // is deleted.
                        if (fieldIndex <= cv.levelCount - 1) {
                            for (int k = 0; k < cond.items.size(); k++) {
                                if (fieldIdx != -2 && fieldIdx != 254) {
                                    int vidx = cv.itemIndices[fieldIndex];
                                    int ridx = ((Integer) cond.items.get(k)).intValue();
                                    int[] indices2 = null;
                                    if (axis == 1 && formats.rowItemMap != null) {
                                        indices2 = formats.rowItemMap[fieldIndex];
                                    } else if (axis == 2 && formats.colItemMap != null) {
                                        indices2 = formats.colItemMap[fieldIndex];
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
                                    int ridx = ((Integer) cond.items.get(k)).intValue();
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
            } else if (cond.items.size() == 0) {
                for (int j = 0; j < subItems.size(); j++) {
                    ColumnView cv = (ColumnView) (axis == 1 ? pivotRows : pivotCols).get(((Integer) subItems.get(j)).intValue());
                    // Without items, flagBit2 keeps only total entries at the level of the field.
                    if (cond.flagBit2) {
                        if (!(cv.isTotal()) || (pivotTable.pivotItems.fields.get((cond.getLevel() & 0xFFFF)).getPosition() != cv.level)) {
                            deleteIndices.add(subItems.get(j));
                        }
                    }
                }
            }

            // Without flagBit2, total entries are taken back off the delete list so they survive.
            if (!cond.flagBit2) {
                for (int j = 0; j < deleteIndices.size(); j++) {
                    int idx = ((Integer) deleteIndices.get(j)).intValue();
                    ColumnView cv = (ColumnView) (axis == 1 ? pivotRows : pivotCols).get(idx);
                    if ((cv.isTotal())) {
                        deleteIndices.remove(j);
                    }
                }
            }

            // Flags above 2 also delete entries by their items before the field position. At
            // position 0 this applies to entries whose first item is 32767, and otherwise to
            // entries with any item before the field position other than 32767.
            if ((cond.getLevel() & 0xFFFF) != 65534 && (cond.getFlags() & 0xFFFF) > 2) {
                int fieldIndex = pivotTable.pivotItems.fields.get((cond.getLevel() & 0xFFFF)).getPosition();
                for (int j = 0; j < subItems.size(); j++) {
                    int idx = ((Integer) subItems.get(j)).intValue();
                    ColumnView cv = (ColumnView) (axis == 1 ? pivotRows : pivotCols).get(idx);
                    int[] items = (cv).itemIndices;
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

        // Narrows the result further for a hidden field. This always reads pivotRows, whatever the
        // axis.
        if (itemsType == 3) {
            CellFlags2 last = (CellFlags2) (Calculations.getFromSizeMinus(indices, 1));
            short cond = (short) (last.getLevel() & 0xFFFF);
            if (cond != -2 && (pivotTable.pivotItems.fields.get(cond).isHidden())) {
                int fieldIndex = pivotTable.pivotItems.fields.get(cond).getPosition();
                ArrayList newSubItems = new ArrayList();
                for (int j = 0; j < subItems.size(); j++) {
                    boolean condition;
                    int idx = ((Integer) subItems.get(j)).intValue();
                    ColumnView cv = (ColumnView) pivotRows.get(idx);
                    if (pageTotal) {
                        condition = cv.itemType == 0 || cv.itemType == 13 || cv.itemType == 14;
                    } else {
                        condition = cv.itemType != 0;
                        if (!condition && cv.level != fieldIndex) {
                            ItemList10 pivotItems = this.pivotTable.getPivotFieldContainer(axis);
                            int unhidden = 0;
                            // Counts the visible fields before the field position. A detail entry
                            // is kept only when its level plus that count equals the position.
                            for (int k = 0; k < fieldIndex; k++) {
                                if (!pivotItems.get(k).isHidden()) {
                                    unhidden++;
                                }
                            }

                            if ((cv.level) + unhidden != fieldIndex) {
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
        TableStyleElement pastyleb = new TableStyleElement(this.bkobj);
        pastyleb.setBorder(3, "thin", 2, Color2.black().argb, 0);
        pastyleb.setBorder(4, "thin", 2, Color2.black().argb, 0);
        // The top and bottom borders go on every style first, and the header, total and border
        // styles below are applied over them.
        this.applyAllStyles(pastyleb);

        TableStyleElement gridlineStyle = DefaultStyles.gridline(this.bkobj);

        applyRowHeaders(gridlineStyle);
        applyGridLines(gridlineStyle);
        applyColumnTotals(DefaultStyles.compactColumnTotal(bkobj));
        applyGrandTotalCorner(DefaultStyles.compactTotalCorner(bkobj));

        TableStyleElement defaultRowSubtotal = new TableStyleElement(this.bkobj);
        defaultRowSubtotal.getFont().setBold(true);
        defaultRowSubtotal.getFont().setSize(11);
        defaultRowSubtotal.setFillPattern(1);
        // Row and column subtotals share the same bold text on a light yellow fill.
        defaultRowSubtotal.setFillColor(Color2.fromRgb(255, 255, 204));

        TableStyleElement displayUnits = new TableStyleElement(this.bkobj);
        displayUnits.getFont().setBold(true);

        TableStyleElement normal = new TableStyleElement(this.bkobj);
        CellsCalculations.setFlagAndGet(normal, true).setColor(Color2.fromRgb(51, 51, 51));
        normal.setBorder(0, "thin", 2, Color2.fromRgb(51, 51, 51).argb, 0);
        applyRowSubtotals(defaultRowSubtotal, displayUnits, normal);

        TableStyleElement defaultColumnSubtotal = new TableStyleElement(this.bkobj);
        defaultColumnSubtotal.getFont().setBold(true);
        defaultColumnSubtotal.getFont().setSize(11);
        defaultColumnSubtotal.setAlignment(7);
        defaultColumnSubtotal.setFillPattern(1);
        defaultColumnSubtotal.setFillColor(Color2.fromRgb(255, 255, 204));

        TableStyleElement paRowSubtotal = new TableStyleElement(this.bkobj);
        paRowSubtotal.getFont().setBold(true);
        paRowSubtotal.setAlignment(7);
        TableStyleElement paDisplayUnitTotal = new TableStyleElement(this.bkobj);
        paDisplayUnitTotal.getFont().setBold(true);
        TableStyleElement paRowSubtotalsGlobal = new TableStyleElement(this.bkobj);
        CellsCalculations.applyPackedState(51, 51, 51, CellsCalculations.setFlagAndGet(paRowSubtotalsGlobal, true), paRowSubtotalsGlobal, 7);

        TableStyleElement defaultColumnSubtotaGlobal = new TableStyleElement(this.bkobj);
        CellsCalculations.setFlagAndGet(defaultColumnSubtotaGlobal, true).setColor(Color2.fromRgb(51, 51, 51));
        TableStyleElement paColumnSubtotalsGlobal = new TableStyleElement(this.bkobj);
        CellsCalculations.applyPackedState(51, 51, 51, paColumnSubtotalsGlobal.getFont(), paColumnSubtotalsGlobal, 7);
        TableStyleElement paTotalCorner = new TableStyleElement(this.bkobj);

        paTotalCorner.getFont().setColor(Color2.fromRgb(51, 51, 51));
        applyRowFormats(defaultColumnSubtotal, null, null, paRowSubtotal, null, paDisplayUnitTotal, paRowSubtotalsGlobal, null, defaultColumnSubtotaGlobal, paColumnSubtotalsGlobal, paTotalCorner);

        TableStyleElement styleBrd = new TableStyleElement(this.bkobj);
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
            if (idx < ((cond != -2 && cond != 254) ? pivotTable.pivotItems.fields.get(cond).getPosition() : this.colSpan)) {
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
        ArrayList conditions = pivotTable.dataSource.entries;
        if (rinfo.format.conditionIndex < conditions.size()) {
            int cond = rinfo.format.conditionIndex;
            if (cond >= 0) {
                CellEntry2 de = (CellEntry2) conditions.get(cond);

                if (de.isDate() && !de.hasNumberFormat()) {

                    if (styleElement.getFormatIndex() == 0 && StringUtil.isBlank(styleElement.formatString)) {
                        styleElement.formatIndex = 14;
                    }
                }
            }
        }
    }
}
