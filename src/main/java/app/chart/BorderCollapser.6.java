package app.chart;

import java.util.ArrayList;
import java.util.HashMap;
import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;

public class BorderCollapser {

    public PivotTable sheet;
    public WorkbookParentAccess context = null;
    public Worksheet palette;
    public WorksheetCells workbook;
    public boolean drawEnabled = false;
    public int rowCount = 0;
    public int columnCount = 0;
    public int[][] borderIds = null;
    public HashMap rowLabels = new HashMap<>();
    public ArrayList pending = new ArrayList<>();
    public ArrayList pending2;
    public boolean dirty;
    public HashMap columnLabels = new HashMap<>();
    public int layoutMode = 0;
    private static final int LAYOUT_OUTLINE = 1;
    private static final int LAYOUT_TABULAR = 2;
    public int rowLevels = 0;
    public int columnLevels = 0;
    public int subtotalSpan = 0;

    // Joins the cells of every page field's formats into rectangular ranges and
    // hands them to the rule group that belongs to that field.
    public void mergeSubtitleRegions() {
        // A null workbookView ends the call with a NullPointerException before anything is
        // touched.
        if (context.workbookView == null) throw null;
        RowCollection pivotFormats = palette.getColumnGroups();
        int pivotRuleCount = pivotFormats.getCount();
        int pageFieldCount = sheet.getPageFields().getCount();
        // With no pivot format rules or no page fields there is nothing to merge.
        if (pivotRuleCount == 0 || pageFieldCount == 0)
            return;
        for (int fieldIndex = 0; fieldIndex < pageFieldCount; fieldIndex++) {
            SheetView2 fieldFormat = sheet.getPageFields().getItem(fieldIndex);
            ArrayList rules = fieldFormat.swigCPtr;
            ArrayList regions = new ArrayList();
            for (int ri = 0; ri < rules.size(); ri++) {
                ArrayList rangeList = cellsForRule((CellFormat2) rules.get(ri));
                ArrayList mergedRegions = new ArrayList();
                int regStartRow = -1, regStartCol = -1;
                int regNumRows = 1, regNumCols = 1;

                for (int rangeIdx = 0; rangeIdx < rangeList.size(); rangeIdx++) {
                    int r = ((int[]) rangeList.get(rangeIdx))[0];
                    int c = ((int[]) rangeList.get(rangeIdx))[1];
                    // Only cells whose row is at least sheet.firstRow and whose column is at least
                    // sheet.lastRow are collected.
                    if (r < sheet.firstRow || c < sheet.lastRow) continue;
                    Cell7 cell = workbook.getOrCreateCell(r, c, false);

                    if (-1 == regStartRow) regStartRow = cell.getRowIndex();
                    if (-1 == regStartCol) regStartCol = cell.address.column;
                    boolean lastCell = rangeIdx == rangeList.size() - 1;

                    CellStyle2 region;
                    // The first cell of a region is stored as a single-cell entry; if the region
                    // later grows, that entry is replaced by the full range.
                    if (cell.getRowIndex() == regStartRow && cell.address.column == regStartCol) {
                        mergedRegions.add(CellStyle2.of(r, c, r, c));
                        mergedRegions.size();
                        continue;
                    } else if (cell.getRowIndex() == regStartRow + regNumRows && cell.address.column == regStartCol) {
                        regNumRows++;
                        if (!lastCell) continue;
                        region = CellStyle2.of(regStartRow, regStartCol, regStartRow + regNumRows - 1, regStartCol + regNumCols - 1);
                    } else if (cell.getRowIndex() == regStartRow && cell.address.column == regStartCol + regNumCols) {
                        regNumCols++;
                        if (!lastCell) continue;
                        region = CellStyle2.of(regStartRow, regStartCol, regStartRow + regNumRows - 1, regStartCol + regNumCols - 1);
                    } else if (cell.getRowIndex() == regStartRow + regNumRows - 1 && cell.address.column < regStartCol + regNumCols) {
                        // the cell lies inside the current region
                        if (!lastCell) continue;
                        region = CellStyle2.of(regStartRow, regStartCol, regStartRow + regNumRows - 1, regStartCol + regNumCols - 1);
                    } else {
                        // Any other cell becomes a single-cell entry, and the region start is left
                        // where it was.
                        mergedRegions.add(CellStyle2.of(r, c, r, c));
                        mergedRegions.size();
                        continue;
                    }
                    // a region starting where the previous entry starts replaces that entry
                    Object previous = Calculations.getFromSizeMinus(mergedRegions, 1);
                    if (previous instanceof CellStyle2) {
                        CellStyle2 prev = (CellStyle2) previous;
                        if (prev.firstRow == regStartRow && prev.firstCol == regStartCol)
                            Calculations.removeFromEnd(mergedRegions, 1);
                    }
                    mergedRegions.add(region);
                    mergedRegions.size();
                    regStartRow = r;
                    regStartCol = c;
                    regNumRows = 1;
                    regNumCols = 1;
                }

                // Regions from all rules of one field are pooled into one list for that field.
                for (int mr = 0; mr < mergedRegions.size(); mr++) {
                    if (mergedRegions.get(mr) instanceof CellStyle2) {
                        regions.add(mergedRegions.get(mr));
                        regions.size();
                    }
                }
            }

            if (regions.size() > 0) {
                for (int pri = 0; pri < pivotRuleCount; pri++) {
                    ConditionalFormatRules pr = pivotFormats.getRow(pri);
                    // Only dirty rules that have at least one rule are considered. A rule matches
                    // when its first rule's fieldId equals the field's flags, and only the first
                    // match gets the list.
                    if (!pr.dirty || pr.getRuleCount() <= 0) continue;
                    if (pr.getRule(0).fieldId == fieldFormat.flags) {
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
        applyRowFormats(thinBox);
        applyGridLines(thinBox);
        // Example: firstRow 4 and startRow 1 give an offset of 3.
        int outlineRowOffset = sheet.firstRow - sheet.startRow;
        int headerRowMax = sheet.lastRow - sheet.startCol;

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
        if (sheet.isCompactRows() && !(columnLevels == 1 && sheet.pivotItems.columnFields.get(0).isDataField())) {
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
                borderIds[activeColumn][col] = BinarySearchUtil.mergeBorder(cellStyle, rotatedStyle, flags, 28, borderIds[activeColumn][col]);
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

            int pageAreaOffset = sheet.firstRow - sheet.startRow;

            if (columnLevels > 1) {
                int endRow = sheet.lastRow - sheet.startCol;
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
                        if (columnLevels >= 3 && levels[1] == 2) {
                            BorderFlags flags = new BorderFlags();
                            flags.left = true;
                            TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[2][r]);
                            borderIds[2][r] = BinarySearchUtil.mergeBorder(cellStyle, dottedLine, flags, 50, borderIds[2][r]);
                            sheet.itemMatrix[2][r] = sheet.drillInfo.addStyle(cellStyle);
                        }
                        if (columnLevels >= 4 && (levels[2] == 3 || levels[1] == 3)) {
                            BorderFlags flags = new BorderFlags();
                            flags.left = true;
                            TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[3][r]);
                            borderIds[3][r] = BinarySearchUtil.mergeBorder(cellStyle, hairLine, flags, 50, borderIds[3][r]);
                            sheet.itemMatrix[3][r] = sheet.drillInfo.addStyle(cellStyle);
                        }
                        if (columnLevels >= 3 && levels[0] == 2) {
                            BorderFlags flags = new BorderFlags();
                            flags.left = true;
                            TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[2][r]);
                            borderIds[2][r] = BinarySearchUtil.mergeBorder(cellStyle, dottedLine, flags, 50, borderIds[2][r]);
                            sheet.itemMatrix[2][r] = sheet.drillInfo.addStyle(cellStyle);

                            fillColumn(dottedLine, pageAreaOffset, r, true);
                        }
                        if (columnLevels >= 4 && levels[0] == 3) {
                            BorderFlags flags = new BorderFlags();
                            flags.left = true;
                            TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[3][r]);
                            borderIds[3][r] = BinarySearchUtil.mergeBorder(cellStyle, hairLine, flags, 50, borderIds[3][r]);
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

        int pivotAreaFirstRowIndex = sheet.firstRow - sheet.startRow;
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
                    borderIds[r][activeColumn] = BinarySearchUtil.mergeBorder(cellStyle, style, flags, column, borderIds[r][activeColumn]);
                    sheet.itemMatrix[r][activeColumn] = sheet.drillInfo.addStyle(cellStyle);

                    Object keyValue = sheet.keyValue;
                    // A key value that is not null, a String or a ConditionList must be an
                    // Integer, or the cast throws.
                    int layoutId = keyValue == null ? 0
                            : keyValue instanceof String ? 85
                            : keyValue instanceof ConditionList ? StyleNames.idOf(((ConditionList) keyValue).name)
                            : ((Integer) keyValue).intValue();
                    // Only then is the group border carried across the rest of the row, up to and
                    // including sheet.endCol.
                    if (layoutId == 0 && (activeColumn + 2) == sheet.lastRow) {
                        // Left and right are cleared so the extended cells get only the top and
                        // bottom edges of the group.
                        flags.left = false;
                        flags.right = false;
                        for (int col = activeColumn + 1; col <= sheet.endCol; col++) {
                            TableStyleElement rowCellStyle = getCellStyle(sheet.itemMatrix[r][col]);
                            borderIds[r][col] = BinarySearchUtil.mergeBorder(rowCellStyle, style, flags, column, borderIds[r][col]);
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

                int cell = getLevelColumn(levels[i] - 1);

                // Every listed level but the last is boxed in its own cell. The last one gets a
                // top and bottom line from its column to the row's end, or, for a compact field,
                // to sheet.lastRow - 1 - sheet.startCol.
                if (i != (levels.length - 1)) {
                    BorderFlags flags = new BorderFlags();
                    flags.top = true;
                    flags.bottom = true;
                    flags.left = true;
                    flags.right = true;
                    TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[r][cell]);
                    borderIds[r][cell] = BinarySearchUtil.mergeBorder(cellStyle, style, flags, column, borderIds[r][cell]);
                    sheet.itemMatrix[r][cell] = sheet.drillInfo.addStyle(cellStyle);
                } else {
                    if (levels[i] == rowLevels)
                        continue;
                    int lastCell = (columnCount - 1);
                    if (isCompactField(levels[i] - 1))
                        lastCell = sheet.lastRow - 1 - sheet.startCol;
                    for (int cell2 = cell; cell2 <= lastCell; cell2++) {
                        BorderFlags flags = new BorderFlags();
                        setEdgeFlags(flags, cell2, cell, lastCell);
                        flags.top = true;
                        flags.bottom = true;

                        TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[r][cell2]);
                        borderIds[r][cell2] = BinarySearchUtil.mergeBorder(cellStyle, style, flags, column, borderIds[r][cell2]);
                        sheet.itemMatrix[r][cell2] = sheet.drillInfo.addStyle(cellStyle);
                    }
                }
            }
        }

    }

}
