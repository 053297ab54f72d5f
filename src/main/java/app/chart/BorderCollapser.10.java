package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the pivot table's formatting by merging style layers into each cell, keeping one border
 * id per cell in borderIds and one registered style id per cell in sheet.itemMatrix.
 */
public class BorderCollapser {

    public PivotTable sheet;

    public WorksheetCollection context = null;

    public int rowCount = 0;

    public int columnCount = 0;

    /**
     * Indexed [row][column] over the output grid. Each merge takes the previous id for the cell,
     * so layers applied later stack onto earlier ones.
     */
    public int[][] borderIds = null;

    /**
     * Running output-row cursor for collectRowLabels, shared by every recursive call rather than
     * passed down.
     */
    public int firstRow = 0;

    /**
     * Keyed by output row relative to the first data row. Values are "rowsubtitleN" (levels may be
     * appended with "+"), "rowsubtotalN", "grandtotalrow" or "blank".
     */
    public HashMap rowLabels = new HashMap();

    /**
     * Rows of collapsed items, recorded by collectRowLabels.
     */
    public ArrayList pending = new ArrayList();

    public HashMap columnLabels = new HashMap();

    public boolean dirty;

    public int layoutMode = 0;

    public int colSpan = 0;

    public int rowLevels = 0;

    /**
     * In layoutMode 1, the number of rows each subtotal or grand total block takes.
     */
    public int subtotalSpan = 0;

    /**
     * Base style and grid lines go down first so the total, row and data layers merge on top of
     * them.
     */
    public final void buildHeaderSection() {
        TableStyleElement base = DefaultStyles.baseStyle(context);
        applyBaseStyle(base);
        applyGridLines(base);
        TableStyleElement columnTotal = new TableStyleElement(context);
        CellsCalculations.setFlagAndSize(columnTotal, true, 11).setColor(Color2.white());
        columnTotal.setFillPattern(1);
        columnTotal.setFillColor(Color2.black());
        columnTotal.setBorder(0, "thick", 2, Color2.black().rgb, 0.0);
        applyColumnTotals(columnTotal);
        TableStyleElement corner = new TableStyleElement(context);
        CellsCalculations.setFlagAndSize(corner, true, 11).setColor(Color2.white());
        corner.setFillPattern(1);
        corner.setFillColor(Color2.black());
        corner.setAlignment(8);
        corner.setBorder(0, "thick", 2, Color2.black().rgb, 0.0);
        applyGrandTotalCorner(corner);
        TableStyleElement firstItem = new TableStyleElement(context);
        CellsCalculations.configureFlagsState(CellsCalculations.setFlagAndGet(firstItem, true), firstItem, 1);
        firstItem.setBorder(0, "thin", 2, CellsCalculations.applyPackedValue(51, 51, 51, firstItem).rgb, 0.0);
        TableStyleElement firstRowStyle = new TableStyleElement(context);
        firstRowStyle.setBorder(0, "thin", 2, Color2.black().rgb, 0.0);
        TableStyleElement boldItem = new TableStyleElement(context);
        boldItem.getFont().setBold(true);
        TableStyleElement thirdItem = new TableStyleElement(context);
        thirdItem.getFont().setBold(true);
        thirdItem.setFillPattern(1);
        thirdItem.setBorder(0, "thin", 2, CellsCalculations.applyPackedValue(192, 192, 192, thirdItem).rgb, 0.0);
        TableStyleElement thirdRow = new TableStyleElement(context);
        thirdRow.setBorder(0, "thin", 2, Color2.black().rgb, 0.0);
        TableStyleElement thirdEnd = new TableStyleElement(context);
        thirdEnd.setBorder(0, "thin", 2, CellsCalculations.setFlagReturnNone(thirdEnd, true).rgb, 0.0);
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
        applyBaseStyle(base);
        applyGridLines(base);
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
        subtotalRow.setBorder(0, "thick", 2, Color2.fromRgb(51, 51, 153).rgb, 0.0);
        TableStyleElement subtotalEnd = new TableStyleElement(context);
        CellsCalculations.setFlagAndGet(subtotalEnd, true).setColor(Color2.fromRgb(51, 51, 153));
        subtotalEnd.setBorder(5, "thin", 2, Color2.fromRgb(51, 51, 153).rgb, 0.0);
        subtotalEnd.setBorder(0, "thick", 2, Color2.fromRgb(51, 51, 153).rgb, 0.0);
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
        secondItem.setBorder(0, "thick", 2, Color2.fromRgb(102, 102, 153).rgb, 0.0);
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
            int labelOffset = sheet.firstDataRow - sheet.startRow;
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
                RowInfo field = sheet.layout.rowFields.get(level);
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
                            borderIds[row][column] = BorderMerger.merge(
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
                                borderIds[row][firstColumn] = BorderMerger.merge(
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

                                borderIds[row][columnCount - 1] = BorderMerger.merge(
                                    cellStyle,
                                    grandTotalEnd,
                                    flags,
                                    27,
                                    borderIds[row][columnCount - 1]
                                );

                                sheet.itemMatrix[row][columnCount - 1] =
                                    sheet.drillInfo.addStyle(cellStyle);
                            }
                        } else if (sheet.layout.rowFields.get(levels[index] - 1).isCompact()) {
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
                                    borderIds[row][firstColumn] = BorderMerger.merge(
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
                                    // from sheet.lastRow instead of running to the table's last
                                    // column.
                                    if (isNoVisible(levels[index] - 1)) {
                                        lastColumn = sheet.lastRow - 1 - sheet.startCol;
                                    }

                                    // setEdgeFlags gives the left edge only to firstColumn and the
                                    // right edge only to lastColumn, so the row reads as one band.
                                    for (int col = firstColumn; col <= lastColumn; col++) {
                                        BorderFlags flags = new BorderFlags();
                                        setEdgeFlags(flags, col, firstColumn, lastColumn);
                                        flags.top = true;
                                        flags.bottom = true;
                                        TableStyleElement cellStyle = getCellStyle(sheet.itemMatrix[row][col]);
                                        borderIds[row][col] = BorderMerger.merge(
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
                                    borderIds[row][firstColumn] = BorderMerger.merge(cellStyle, itemStyle, flags, itemMask, borderIds[row][firstColumn]);
                                    sheet.itemMatrix[row][firstColumn] = sheet.drillInfo.addStyle(cellStyle);
                                    // Only when the sheet is not valid, the header style kind is
                                    // 6, and the next row is not another subtitle.
                                    if (!sheet.valid && sheet.headerStyle.kind == 6) {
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
                                                        sheet.drillInfo.getStyle(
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

                                    borderIds[row][columnCount - 1] = BorderMerger.merge(
                                        cellStyle,
                                        endStyle,
                                        flags,
                                        endMask,
                                        borderIds[row][columnCount - 1]
                                    );

                                    sheet.itemMatrix[row][columnCount - 1] =
                                        sheet.drillInfo.addStyle(cellStyle);

                                    // With header style kind 7 on a sheet that is not valid, the
                                    // columns from sheet.lastRow - firstColumn up to the one
                                    // before last reuse the last column's style id.
                                    if (
                                        !sheet.valid &&
                                        sheet.headerStyle.kind == 7
                                    ) {
                                        for (
                                            int col = sheet.lastRow -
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
        applyBaseStyle(base);
        applyGridLines(base);
        TableStyleElement total = DefaultStyles.totalStyle(context);
        applyColumnTotals(total);
        applyBottomRowStyle(total);
        applyGrandTotalCorner(DefaultStyles.cornerStyle(context));
        TableStyleElement subtotalItem = new TableStyleElement(context);
        subtotalItem.getFont().setBold(true);
        subtotalItem.setFillPattern(1);
        subtotalItem.setFillColor(Color2.fromRgb(192, 192, 192));
        TableStyleElement subtotalRow = new TableStyleElement(context);
        subtotalRow.setBorder(5, "thin", 2, CellsCalculations.setFlagReturnNone(subtotalRow, true).rgb, 0.0);
        TableStyleElement subtotalEnd = new TableStyleElement(context);
        CellsCalculations.setFlagAndGet(subtotalEnd, true).setColor(Color2.fromRgb(128, 128, 128));
        subtotalEnd.setBorder(5, "dashed", 2, Color2.fromRgb(128, 128, 128).rgb, 0.0);
        applyRowSubtotals(subtotalItem, subtotalRow, subtotalEnd);
        TableStyleElement firstItem = new TableStyleElement(context);
        firstItem.setAlignment(7);
        firstItem.setFillPattern(1);
        firstItem.setFillColor(Color2.fromRgb(192, 192, 192));
        TableStyleElement secondItem = new TableStyleElement(context);
        secondItem.getFont().setBold(true);
        secondItem.setAlignment(7);
        secondItem.setBorder(0, "thin", 2, Color2.black().rgb, 0.0);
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
    public final void collectRowLabels(EntryGroup group, CellIndex fields, int level) {
        if (group != null) {
            ArrayList children = group.pending;
            if (children != null && children.size() != 0) {
                int count = 0;

                for (int index = 0; index < group.pending.size(); index++) {
                    EntryGroup child = (EntryGroup) group.pending.get(index);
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
                                fields.size() > 2 && !field.hidesSubtotals() && sheet.parentField != null
                                     && field.getIndex() < sheet.parentField.getIndex()
                                     && (sheet.parentField.getIndex() != fields.size() - 1
                                         || sheet.parentField.getIndex() == fields.size() - 1 && field.getIndex() < fields.size() - 2)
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

}
