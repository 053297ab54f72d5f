/*
 * Works out formatting and cell selections for a pivot table layout held in `sheet`. The two style
 * presets build `TableStyleElement` objects and pass them through `apply*` helpers, which fold
 * them into the format ids of `sheet.itemMatrix`, `sheet.pageMatrix` and the parallel id arrays.
 * The two `collect*` methods turn a list of `MergeRegion` selections into `{row, col}` pairs,
 * using `classifyEdges` to sort regions by the axis of their field. All methods read the fields
 * below and the sheet's `startRow`/`dataRow`/`endRow` and `startCol`/`dataCol`/`endCol` bounds, so
 * these must be set before any call.
 */
package app.chart;

import java.util.ArrayList;
import java.util.HashMap;
import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;

public class FpFieldMath {
    public PivotTable sheet;
    public boolean previewMode;
    public ArrayList entries;
    public Workbook workbook = null;
    public boolean topRowsEnabled = false;
    public int rowCount = 0;
    public int columnCount = 0;
    /**
     * Format ids for body cells, indexed `[row][column]` like `sheet.itemMatrix`; the subtotal
     * pass in `applyDarkGrayStyle` writes merged ids back here.
     */
    public int[][] cellFormatIds = null;
    /**
     * Format ids for the top (page field) rows, indexed `[topRow][column]`; only column 1 is
     * written in this class.
     */
    public int[][] topFormatIds = null;
    public int startRow = 0;
    public int startColumn = 0;
    /**
     * Row labels read through `Calculations.lookupDiffKey`; a label of `rowsubtotal` plus a number
     * marks a subtotal row and its level.
     */
    public HashMap rowLabels = new HashMap<>();
    public ArrayList regions = new ArrayList<>();
    public HashMap regionMap = new HashMap<>();
    /**
     * Axis the data fields sit on, as the code compares it: 1 means rows, 2 means columns, any
     * other value means neither.
     */
    public int dataAxis = 0;
    /**
     * Position given to the data field placeholder when `classifyEdges` files it into the row or
     * column groups.
     */
    public int dataFieldPosition = 0;
    /**
     * When non-zero, the column-label scan in `collectLabelCells` starts one row below
     * `sheet.startRow`; above 1, it turns on subtotal borders in `applyDarkGrayStyle`.
     */
    public int rowFieldCount = 0;
    /**
     * Count of data fields; the data field rows (or columns) are taken as the last this-many rows
     * ending at `endRow` (or columns ending at `endCol`).
     */
    public int dataFieldCount = 0;
    public int topRowCount = 0;

    /**
     * Merges `format` into column 1 of each top row, with top and bottom edges turned on, spanning
     * the page field columns. It does nothing unless `topRowsEnabled` is set.
     */
    public final void applyTopRowsFormat(TableStyleElement format) {
        if (topRowsEnabled) {
            for (int i = 0; i < topRowCount; i++) {
                BorderSpec edge = new BorderSpec();
                edge.applyTop = true;
                edge.applyBottom = true;
                // The border span runs from column 0 to the last page field, so with 3 page fields
                // it covers columns 0 to 2.
                setTopBorders(edge, i, 0, this.sheet.pivotItems.pageFields.getCount() - 1);
                TableStyleElement current = getFormat(this.sheet.pageMatrix[i][1]);
                int[][] ids = this.topFormatIds;
                // The merged id goes into `topFormatIds`. `addFormat` is then called on the same
                // `current` object, and its result replaces the page matrix entry.
                ids[i][1] = ArcFactory.merge(current, format, edge, 2, ids[i][1]);
                this.sheet.pageMatrix[i][1] = this.sheet.drillInfo.addFormat(current);
            }
        }
    }

    /**
     * Adds `{row, col}` label cells for a selection to `collected`. With `rowAxis` it scans the
     * row header columns, provided the sheet reports `isAutoRefresh`. Otherwise it scans the
     * column header rows, provided it reports `isCompactRows`. If data fields lie on the scanned
     * axis, each label cell is repeated once per selected data field index.
     */
    public final void collectLabelCells(ArrayList regionList, ArrayList collected, ShapeRecord f, boolean rowAxis) {
        if (rowAxis && this.sheet.isAutoRefresh()) {
            ArrayList values = new ArrayList<>();
            boolean expand;
            // Only when data fields are on the row axis do their row-group indices pick rows;
            // otherwise the single row `endRow` is used.
            if (dataAxis == 1) {
                ArrayList rowGroups = new ArrayList<>();
                classifyEdges(regionList, rowGroups, new ArrayList<>(), new ArrayList<>());
                for (int i = 0; i < rowGroups.size(); i++) {
                    MergeRegion region = (MergeRegion) rowGroups.get(i);
                    for (int j = 0; j < region.indices.size(); j++) {
                        values.add((Integer) region.indices.get(j));
                        values.size();
                    }
                }
                expand = true;
            } else {
                expand = false;
            }
            // An unrestricted selection takes every header column; a restricted one reads its
            // column span from `f`.
            if (!f.isRestricted()) {
                // every header column from the start column up to the first data column
                for (int i = 0; i <= this.sheet.dataCol - 1 - this.sheet.startCol; i++) {
                    if (expand) {
                        for (int j = 0; j < values.size(); j++) {
                            int[] rowCol = new int[2];
                            // Data field rows are counted up from the bottom. With `endRow` 20 and
                            // 3 data fields the base is 18, so indices 0, 1 and 2 map to rows 18,
                            // 19 and 20.
                            int base = this.sheet.endRow - this.dataFieldCount + 1;
                            rowCol[0] = ((Integer) values.get(j)).intValue() + base;
                            rowCol[1] = this.sheet.startCol + i;
                            collected.add(rowCol);
                            collected.size();
                        }
                    } else {
                        collected.add(new int[]{this.sheet.endRow, this.sheet.startCol + i});
                        collected.size();
                    }
                }
                return;
            }
            // The column bounds are read as unsigned bytes and made relative to `sheet.startCol`;
            // 255 skips the range and falls through to the last header column only.
            int startCol = f.firstColumn & 0xFF;
            if (startCol != 255) {
                // The loop also stops before `dataCol`, so a span reaching past the header columns
                // is cut off there. For example, with `startCol` 2, a span of 1..5 and `dataCol`
                // 5, it yields columns 3 and 4.
                for (int i = this.sheet.startCol + startCol;
                     i <= (f.lastColumn & 0xFF) + this.sheet.startCol && i < this.sheet.dataCol;
                     i++) {
                    if (expand) {
                        for (int j = 0; j < values.size(); j++) {
                            int[] atom = new int[2];
                            int base = this.sheet.endRow - this.dataFieldCount + 1;
                            atom[0] = ((Integer) values.get(j)).intValue() + base;
                            atom[1] = i;
                            collected.add(atom);
                            collected.size();
                        }
                    } else {
                        collected.add(new int[]{this.sheet.endRow, i});
                        collected.size();
                    }
                }
                return;
            }
            // With no column span, only the header column next to the data (`dataCol - 1`) is
            // used.
            if (expand) {
                for (int j = 0; j < values.size(); j++) {
                    int[] a = new int[2];
                    int base = this.sheet.endRow - this.dataFieldCount + 1;
                    a[0] = ((Integer) values.get(j)).intValue() + base;
                    a[1] = this.sheet.dataCol - 1;
                    collected.add(a);
                    collected.size();
                }
                return;
            }
            int[] a = new int[2];
            a[0] = this.sheet.endRow;
            a[1] = this.sheet.dataCol - 1;
            collected.add(a);
        } else {
            // The column branch needs `rowAxis` false and a sheet that reports `isCompactRows`;
            // otherwise nothing is added.
            if (rowAxis || !this.sheet.isCompactRows()) {
                return;
            }
            ArrayList values = new ArrayList<>();
            boolean expand;
            // Mirrors the row case: data fields on the column axis make the label columns come
            // from the column-group indices, offset from `endCol`.
            if (dataAxis == 2) {
                ArrayList rowGroups = new ArrayList<>();
                ArrayList columnGroups = new ArrayList<>();
                classifyEdges(regionList, rowGroups, columnGroups, new ArrayList<>());
                for (int i = 0; i < columnGroups.size(); i++) {
                    MergeRegion region = (MergeRegion) columnGroups.get(i);
                    for (int j = 0; j < region.indices.size(); j++) {
                        values.add((Integer) region.indices.get(j));
                        values.size();
                    }
                }
                expand = true;
            } else {
                expand = false;
            }
            int firstRow = this.sheet.startRow;
            // When there are row fields, the first header row is skipped. With `startRow` 4 the
            // scan then begins at row 5.
            if (rowFieldCount != 0) {
                firstRow = firstRow + 1;
            }
            if (!f.isRestricted()) {
                // Unrestricted: every column header row from `firstRow` to the row just above the
                // data area.
                for (int i = firstRow; i <= this.sheet.dataRow - 1; i++) {
                    if (expand) {
                        for (int j = 0; j < values.size(); j++) {
                            int[] rowCol = new int[2];
                            rowCol[0] = i;
                            int base = this.sheet.endCol - this.dataFieldCount + 1;
                            rowCol[1] = ((Integer) values.get(j)).intValue() + base;
                            collected.add(rowCol);
                            collected.size();
                        }
                    } else {
                        collected.add(new int[]{i, this.sheet.endCol});
                        collected.size();
                    }
                }
                return;
            }
            // Row bounds are unsigned bytes relative to `firstRow`. Unlike the column case, they
            // are not capped at `dataRow`; 255 means only the row above the data is used.
            int startRow = f.firstRow & 0xFF;
            if (startRow != 255) {
                // With `firstRow` 5 and a span of 0..2, this yields rows 5, 6 and 7.
                for (int i = startRow + firstRow; i <= (f.lastRow & 0xFF) + firstRow; i++) {
                    if (expand) {
                        for (int j = 0; j < values.size(); j++) {
                            int[] atom = new int[2];
                            atom[0] = i;
                            int base = this.sheet.endCol - this.dataFieldCount + 1;
                            atom[1] = ((Integer) values.get(j)).intValue() + base;
                            collected.add(atom);
                            collected.size();
                        }
                    } else {
                        collected.add(new int[]{i, this.sheet.endCol});
                        collected.size();
                    }
                }
                return;
            }
            // No row span: only the last header row, `dataRow - 1`, is used.
            if (expand) {
                for (int j = 0; j < values.size(); j++) {
                    int[] a = new int[2];
                    a[0] = this.sheet.dataRow - 1;
                    int base = this.sheet.endCol - this.dataFieldCount + 1;
                    a[1] = ((Integer) values.get(j)).intValue() + base;
                    collected.add(a);
                    collected.size();
                }
                return;
            }
            int[] a = new int[2];
            a[0] = this.sheet.dataRow - 1;
            a[1] = this.sheet.endCol;
            collected.add(a);
        }
        collected.size();
    }

    /**
     * Applies the dark gray preset in a fixed order: base format to the body and top rows, then
     * header row and header cell fills, then subtotal row borders, then the per-element styles,
     * and last the outer border.
     */
    public final void applyDarkGrayStyle() {
        TableStyleElement baseFormat = SheetUtil.createDefaultFormat(this.workbook);
        applyBaseFormat(baseFormat);
        applyTopRowsFormat(baseFormat);

        TableStyleElement dataStyle = new TableStyleElement(this.workbook);
        // The header row style uses a fill of RGB 51,51,51; the header cell style below is the
        // same except that it also gets alignment 8.
        CellsCalculations.configureFlagsState(CellsCalculations.setFlagAndGet(dataStyle, true), dataStyle, 1);
        dataStyle.setFillColor(Color2.fromRgb(51, 51, 51));
        applyHeaderRowFormat(dataStyle);

        TableStyleElement headerStyle = new TableStyleElement(this.workbook);
        CellsCalculations.configureFlagsState(CellsCalculations.setFlagAndGet(headerStyle, true), headerStyle, 1);
        headerStyle.setFillColor(Color2.fromRgb(51, 51, 51));
        headerStyle.setAlignment(8);
        applyHeaderCellFormat(headerStyle);

        // The three subtotal styles below are chosen by subtotal level: the solid fill for level
        // 1, the thin borders for level 2 and the dashed borders for level 3.
        TableStyleElement firstLevelStyle = new TableStyleElement(this.workbook);
        CellsCalculations.configureFlagsState(CellsCalculations.setFlagAndGet(firstLevelStyle, true), firstLevelStyle, 1);
        firstLevelStyle.setFillColor(Color2.fromRgb(102, 102, 153));

        TableStyleElement widthStyle = new TableStyleElement(this.workbook);
        widthStyle.setBorder(5, "thin", 2, CellsCalculations.setFlagReturnNone(widthStyle, true).argb, 0.0);
        widthStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);

        TableStyleElement dashedStyle = new TableStyleElement(this.workbook);
        CellsCalculations.setFlagAndGet(dashedStyle, true).setColor(Color2.fromRgb(128, 128, 128));
        dashedStyle.setBorder(5, "dashed", 2, Color2.black().argb, 0.0);
        dashedStyle.setBorder(0, "dashed", 2, Color2.black().argb, 0.0);

        // Subtotal borders are only drawn when there are at least two row fields.
        if (rowFieldCount > 1) {
            // `offset` is where the data area starts inside the row arrays. With `startRow` 3 and
            // `dataRow` 5, rows 2 to `rowCount - 1` are checked.
            int offset = this.sheet.dataRow - this.sheet.startRow;
            for (int i = offset; i < rowCount; i++) {
                String string = (String) Calculations.lookupDiffKey(i, offset, rowLabels);
                if (string != null && string.startsWith("rowsubtotal")) {
                    // The text after the 11-character prefix `rowsubtotal` is the level, so
                    // `rowsubtotal2` gives level 2.
                    int level = ByteUtil.parseInt(string.substring(11));
                    TableStyleElement[] subtotalStyles = {firstLevelStyle, widthStyle, dashedStyle};
                    int[] weights = {19, 21, 20};
                    TableStyleElement borderStyle;
                    int weight;
                    // Levels 1 to 3 each get their own style and weight. Higher levels alternate,
                    // so 4 takes the level 2 pair (weight 21) and 5 the level 3 pair (weight 20).
                    // A level of 0 or less gets no style and the row is skipped.
                    if (level == 1) {
                        borderStyle = subtotalStyles[0];
                        weight = weights[0];
                    } else if (level == 2) {
                        borderStyle = subtotalStyles[1];
                        weight = weights[1];
                    } else if (level == 3) {
                        borderStyle = subtotalStyles[2];
                        weight = weights[2];
                    } else if (level > 0) {
                        // deeper levels alternate between the second and third style
                        if (level % 2 == 0) {
                            borderStyle = subtotalStyles[1];
                            weight = weights[1];
                        } else {
                            borderStyle = subtotalStyles[2];
                            weight = weights[2];
                        }
                    } else {
                        borderStyle = null;
                        weight = 0;
                    }

                    // Packs the chosen style and weight and unpacks them again; the weight is
                    // passed as the fourth argument of `ArcFactory.merge`.
                    Object[] result = {borderStyle, weight};
                    TableStyleElement subtotalStyle = (TableStyleElement) result[0];
                    int bgColor = (Integer) result[1];

                    if (subtotalStyle != null) {
                        // The level is made zero-based before finding its first column, so level 2
                        // uses `getLevelStartColumn(1)`. The border then runs from that column to
                        // the last one.
                        level--;
                        int levelStart = getLevelStartColumn(level);
                        for (int j = levelStart; j < this.columnCount; j++) {
                            BorderSpec edge = new BorderSpec();
                            // Edges are set for the span from `levelStart` to the last column, and
                            // left and right are then forced on for every cell in it.
                            setBodyBorders(edge, j, levelStart, this.columnCount - 1);
                            edge.applyLeft = true;
                            edge.applyRight = true;
                            TableStyleElement current = getFormat(this.sheet.itemMatrix[i][j]);
                            int[][] ids = this.cellFormatIds;
                            // Same merge-then-register sequence as the top rows: the merged id is
                            // stored in `cellFormatIds`, and the id from `addFormat` replaces the
                            // `itemMatrix` entry.
                            ids[i][j] = ArcFactory.merge(current, subtotalStyle, edge, bgColor, ids[i][j]);
                            this.sheet.itemMatrix[i][j] = this.sheet.drillInfo.addFormat(current);
                        }
                    }
                }
            }
        }

        TableStyleElement formRec = new TableStyleElement(this.workbook);
        CellsCalculations.setFlagAndGet(formRec, true).setColor(Color2.white());
        formRec.setAlignment(7);
        formRec.setFillPattern(1);
        formRec.setFillColor(Color2.fromRgb(102, 102, 153));
        TableStyleElement boldStyle = new TableStyleElement(this.workbook);
        boldStyle.getFont().setBold(true);
        boldStyle.setAlignment(7);
        TableStyleElement boldStyle2 = new TableStyleElement(this.workbook);
        boldStyle2.getFont().setBold(true);
        boldStyle2.setAlignment(7);
        TableStyleElement grayBoldStyle = new TableStyleElement(this.workbook);
        CellsCalculations.applyPackedState(128, 128, 128, CellsCalculations.setFlagAndGet(grayBoldStyle, true), grayBoldStyle, 7);
        TableStyleElement gradientStyle = new TableStyleElement(this.workbook);
        CellsCalculations.setFlagAndGet(gradientStyle, true).setColor(Color2.fromRgb(128, 128, 128));
        TableStyleElement format = new TableStyleElement(this.workbook);
        CellsCalculations.applyPackedState(128, 128, 128, format.getFont(), format, 7);
        TableStyleElement firstStyle = new TableStyleElement(this.workbook);
        firstStyle.getFont().setColor(Color2.fromRgb(128, 128, 128));
        // The eleven arguments are element styles in the order `applyElementFormats` expects; a
        // null leaves that element without a style from this preset.
        applyElementFormats(formRec, null, null, boldStyle, null, boldStyle2, grayBoldStyle, null, gradientStyle, format, firstStyle);

        // The outer border is applied last, after all other formats.
        TableStyleElement outlineStyle = new TableStyleElement(this.workbook);
        outlineStyle.setBorder(5, "dashed", 2, CellsCalculations.setFlagReturnNone(outlineStyle, true).argb, 0.0);
        outlineStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
        applyOuterBorder(outlineStyle);
    }

    /**
     * Adds `{row, col}` data cells for a selection to `collected`. The flags pick the case: both
     * axes give the cells at the grand-total corner; one axis maps the selected items on the other
     * axis to offsets from the data origin. Data field indices again count back from `endRow` or
     * `endCol`.
     */
    public final void collectDataCells(ArrayList regionList, ArrayList collected, ShapeRecord f, boolean rowAxis, boolean columnAxis) {
        // Both axes: needs both `isAutoRefresh` and `isCompactRows`. It gives one cell per data
        // field along `endCol` (data on rows), along `endRow` (data on columns), or the single
        // corner `(endRow, endCol)`.
        if (rowAxis && columnAxis) {
            if (this.sheet.isAutoRefresh() && this.sheet.isCompactRows()) {
                ArrayList rowGroups = new ArrayList<>();
                ArrayList columnGroups = new ArrayList<>();
                classifyEdges(regionList, rowGroups, columnGroups, new ArrayList<>());
                ArrayList values = new ArrayList<>();
                int axis = this.dataAxis;
                if (axis == 1) {
                    for (int i = 0; i < rowGroups.size(); i++) {
                        MergeRegion region = (MergeRegion) rowGroups.get(i);
                        for (int j = 0; j < region.indices.size(); j++) {
                            values.add((Integer) region.indices.get(j));
                            values.size();
                        }
                    }
                    // With `endRow` 20 and 2 data fields, data field indices 0 and 1 give cells
                    // (19, `endCol`) and (20, `endCol`).
                    for (int i = 0; i < values.size(); i++) {
                        int[] rowCol = new int[2];
                        int base = this.sheet.endRow - this.dataFieldCount + 1;
                        rowCol[0] = ((Integer) values.get(i)).intValue() + base;
                        rowCol[1] = this.sheet.endCol;
                        collected.add(rowCol);
                        collected.size();
                    }
                } else if (axis == 2) {
                    for (int i = 0; i < columnGroups.size(); i++) {
                        MergeRegion region = (MergeRegion) columnGroups.get(i);
                        for (int j = 0; j < region.indices.size(); j++) {
                            values.add((Integer) region.indices.get(j));
                            values.size();
                        }
                    }
                    for (int i = 0; i < values.size(); i++) {
                        int[] rowCol = new int[2];
                        rowCol[0] = this.sheet.endRow;
                        int base = this.sheet.endCol - this.dataFieldCount + 1;
                        rowCol[1] = ((Integer) values.get(i)).intValue() + base;
                        collected.add(rowCol);
                        collected.size();
                    }
                } else {
                    int[] rowCol = new int[2];
                    rowCol[0] = this.sheet.endRow;
                    rowCol[1] = this.sheet.endCol;
                    collected.add(rowCol);
                    collected.size();
                }
            }
        } else if (rowAxis) {
            if (this.sheet.isAutoRefresh()) {
                ArrayList rowGroups = new ArrayList<>();
                ArrayList columnGroups = new ArrayList<>();
                ArrayList pageGroups = new ArrayList<>();
                // An empty region list selects every cell from `(dataRow, dataCol)` to `(endRow,
                // endCol)`, inclusive.
                if (regionList.size() == 0) {
                    // no regions: the whole data area
                    for (int row = this.sheet.dataRow; row <= this.sheet.endRow; row++) {
                        for (int col = this.sheet.dataCol; col <= this.sheet.endCol; col++) {
                            collected.add(new int[]{row, col});
                            collected.size();
                        }
                    }
                    return;
                }
                classifyEdges(regionList, rowGroups, columnGroups, pageGroups);
                // Without column field regions there is nothing to place on the row total line, so
                // nothing is added.
                if (columnGroups.size() == 0) {
                    return;
                }
                // Turns the column groups into offsets from `dataCol`; the `2` names the column
                // axis, and the selection's `includeTotals` flag is passed on.
                ArrayList offsets = collectOffsets(columnGroups, 2, f.includeTotals);
                // Data on rows needs row-group data field indices; if there are none, nothing is
                // added. Offsets form the outer loop, so cells come out column by column.
                if (this.dataAxis == 1) {
                    if (rowGroups.size() > 0) {
                        ArrayList values = new ArrayList<>();
                        for (int i = 0; i < rowGroups.size(); i++) {
                            MergeRegion region = (MergeRegion) rowGroups.get(i);
                            for (int j = 0; j < region.indices.size(); j++) {
                                values.add((Integer) region.indices.get(j));
                                values.size();
                            }
                        }
                        for (int i = 0; i < offsets.size(); i++) {
                            for (int j = 0; j < values.size(); j++) {
                                int[] rowCol = new int[2];
                                int base = this.sheet.endRow - this.dataFieldCount + 1;
                                rowCol[0] = ((Integer) values.get(j)).intValue() + base;
                                rowCol[1] = ((Integer) offsets.get(i)).intValue() + this.sheet.dataCol;
                                collected.add(rowCol);
                                collected.size();
                            }
                        }
                    }
                } else {
                    // Otherwise each offset gives one cell on the total row `endRow`; an offset of
                    // 3 with `dataCol` 6 gives column 9.
                    for (int i = 0; i < offsets.size(); i++) {
                        int[] rowCol = new int[2];
                        rowCol[0] = this.sheet.endRow;
                        rowCol[1] = ((Integer) offsets.get(i)).intValue() + this.sheet.dataCol;
                        collected.add(rowCol);
                        collected.size();
                    }
                }
            }
        } else if (columnAxis && this.sheet.isCompactRows()) {
            ArrayList rowGroups = new ArrayList<>();
            ArrayList columnGroups = new ArrayList<>();
            classifyEdges(regionList, rowGroups, columnGroups, new ArrayList<>());
            // The empty check comes after `classifyEdges`, which adds nothing for an empty list,
            // so the whole data area is still returned.
            if (regionList.size() == 0) {
                // no regions: the whole data area
                for (int row = this.sheet.dataRow; row <= this.sheet.endRow; row++) {
                    for (int col = this.sheet.dataCol; col <= this.sheet.endCol; col++) {
                        collected.add(new int[]{row, col});
                        collected.size();
                    }
                }
                return;
            }
            if (rowGroups.size() == 0) {
                return;
            }
            // Row groups become offsets from `dataRow` (axis `1`); without row groups nothing is
            // added.
            ArrayList offsets = collectOffsets(rowGroups, 1, f.includeTotals);
            // Data on columns crosses each row offset with the selected data field columns counted
            // back from `endCol`; with no column groups nothing is added.
            if (this.dataAxis == 2) {
                if (columnGroups.size() > 0) {
                    ArrayList values = new ArrayList<>();
                    for (int i = 0; i < columnGroups.size(); i++) {
                        MergeRegion region = (MergeRegion) columnGroups.get(i);
                        for (int j = 0; j < region.indices.size(); j++) {
                            values.add((Integer) region.indices.get(j));
                            values.size();
                        }
                    }
                    for (int i = 0; i < offsets.size(); i++) {
                        for (int j = 0; j < values.size(); j++) {
                            int[] rowCol = new int[2];
                            rowCol[0] = ((Integer) offsets.get(i)).intValue() + this.sheet.dataRow;
                            int base = this.sheet.endCol - this.dataFieldCount + 1;
                            rowCol[1] = ((Integer) values.get(j)).intValue() + base;
                            collected.add(rowCol);
                            collected.size();
                        }
                    }
                }
            } else {
                // Otherwise each offset gives one cell in the total column `endCol`.
                for (int i = 0; i < offsets.size(); i++) {
                    int[] rowCol = new int[2];
                    rowCol[0] = ((Integer) offsets.get(i)).intValue() + this.sheet.dataRow;
                    rowCol[1] = this.sheet.endCol;
                    collected.add(rowCol);
                    collected.size();
                }
            }
        }
    }

    /**
     * Sorts each region into the row, column or page group list by the axis of its field, passing
     * the field's position to `addToGroup`. Regions on any other axis are dropped.
     */
    public final void classifyEdges(ArrayList regionList, ArrayList rowGroups, ArrayList columnGroups, ArrayList pageGroups) {
        for (int i = 0; i < regionList.size(); i++) {
            MergeRegion region = (MergeRegion) regionList.get(i);
            // The low 16 bits of the level are read as a signed short, so 0xFFFE gives -2; both -2
            // and 254 are treated as the data field placeholder rather than a field index.
            short fieldidx = (short) (region.getLevel() & 0xFFFF);
            int colidx;
            if (fieldidx != -2 && fieldidx != 254) {
                // Field axis values used here: 1 is row, 2 is column, 4 is page; any other axis is
                // skipped.
                int type = sheet.pivotItems.fieldList.getField(fieldidx).axis;
                if (type == 1) {
                    int rowidx = sheet.pivotItems.fieldList.getField(fieldidx).getPosition();
                    addToGroup(rowidx, region, rowGroups);
                    continue;
                }
                if (type != 2) {
                    if (type == 4) {
                        addToGroup(sheet.pivotItems.fieldList.getField(fieldidx).getPosition(), region, pageGroups);
                    }
                    continue;
                }
                colidx = sheet.pivotItems.fieldList.getField(fieldidx).getPosition();
            } else {
                // the data field placeholder follows the axis the data fields sit on
                if (this.dataAxis == 1) {
                    addToGroup(this.dataFieldPosition, region, rowGroups);
                    continue;
                }
                if (this.dataAxis != 2) {
                    continue;
                }
                colidx = this.dataFieldPosition;
            }
            addToGroup(colidx, region, columnGroups);
        }
    }

    /**
     * Applies the black preset in the same order as the dark gray one, but without the subtotal
     * pass: base and top rows, header row and header cell, element styles, and last the outer
     * border.
     */
    public final void applyBlackStyle() {
        TableStyleElement baseFormat = SheetUtil.createDefaultFormat(this.workbook);
        applyBaseFormat(baseFormat);
        applyTopRowsFormat(baseFormat);

        TableStyleElement dataStyle = new TableStyleElement(this.workbook);
        // Header row and header cell share a white font, fill pattern 1 and a black fill; only the
        // header cell also gets alignment 8.
        CellsCalculations.setFlagAndSize(dataStyle, true, 11).setColor(Color2.white());
        dataStyle.setFillPattern(1);
        dataStyle.setFillColor(Color2.black());
        applyHeaderRowFormat(dataStyle);

        TableStyleElement headerStyle = new TableStyleElement(this.workbook);
        CellsCalculations.setFlagAndSize(headerStyle, true, 11).setColor(Color2.white());
        headerStyle.setFillPattern(1);
        headerStyle.setFillColor(Color2.black());
        headerStyle.setAlignment(8);
        applyHeaderCellFormat(headerStyle);

        // `grayStyle` is passed for both of the first two element slots of `applyElementFormats`
        // below.
        TableStyleElement grayStyle = new TableStyleElement(this.workbook);
        CellsCalculations.configureFlagsState(CellsCalculations.setFlagAndSize(grayStyle, true, 11), grayStyle, 1);
        grayStyle.setFillColor(Color2.fromRgb(128, 128, 128));

        TableStyleElement thickBorderStyle = new TableStyleElement(this.workbook);
        thickBorderStyle.getFont().setBold(true);
        thickBorderStyle.setFillPattern(1);
        // A bold style with fill pattern 1 and a thick border on side 3, colored by the value
        // `applyPackedValue` returns for RGB 192,192,192.
        thickBorderStyle.setBorder(3, "thick", 2, CellsCalculations.applyPackedValue(192, 192, 192, thickBorderStyle).argb, 0.0);

        TableStyleElement lightFillStyle = new TableStyleElement(this.workbook);
        lightFillStyle.getFont().setBold(true);
        lightFillStyle.setFillPattern(1);
        lightFillStyle.setFillColor(Color2.fromRgb(192, 192, 192));

        TableStyleElement totalStyle = new TableStyleElement(this.workbook);
        totalStyle.getFont().setColor(Color2.white());
        totalStyle.setFillPattern(1);
        totalStyle.setFillColor(Color2.black());
        totalStyle.setBorder(3, "thick", 2, Color2.fromRgb(150, 150, 150).argb, 0.0);

        // Thin black borders on sides 4, 5 and 0, the side numbers as `setBorder` takes them.
        TableStyleElement thinBorderStyle = new TableStyleElement(this.workbook);
        thinBorderStyle.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
        thinBorderStyle.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
        thinBorderStyle.setBorder(0, "thin", 2, Color2.black().argb, 0.0);

        TableStyleElement italicStyle = new TableStyleElement(this.workbook);
        italicStyle.getFont().setItalic(true);
        applyElementFormats(grayStyle, grayStyle, null, thickBorderStyle, lightFillStyle, null, totalStyle, thinBorderStyle, null, italicStyle, null);

        // The outer border style repeats the header row look: white font, fill pattern 1 and a
        // black fill.
        TableStyleElement outlineStyle = new TableStyleElement(this.workbook);
        CellsCalculations.setFlagAndSize(outlineStyle, true, 11).setColor(Color2.white());
        outlineStyle.setFillPattern(1);
        outlineStyle.setFillColor(Color2.black());
        applyOuterBorder(outlineStyle);
    }
}
