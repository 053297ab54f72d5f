/*
 * Works out how wide each column in a cell range must be for its text, and then sets those widths
 * on the worksheet's columns. autoFit stores the sheet and runs adjustRowHeights. That method
 * walks the rows in ascending order, skips hidden columns and cells merged across several columns,
 * formats each cell's value to text and keeps the largest needed width per column in rowHeights.
 * Wrapped text goes through measureCellWidth, which records word widths per hard line and
 * binary-searches the narrowest width using findWrapPoint; other text is measured on one line by
 * measureTextHeight and measureLines. Plain text on large sheets, and text whose horizontal
 * alignment lets it spill into a neighbour, is first grouped per font by addCachedLine and
 * measured once at the end. The sheet field must be set before any measuring method runs, and the
 * rowHeights and defaultWidths maps are shared across all of them.
 */
package app.chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import app.helpers.Calculations;
import app.chart.StringUtil;
import app.util.sortedmap.MapEntry;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.FontInfo;
import f.g.a.mc.draw.FontManager;
import f.g.a.mc.draw.Paintable;

/**
 * Instances hold per-pass state in public maps, so one instance measures one range at a time; the
 * maps are not cleared between autoFit calls here.
 */
public class RowHeightCalculator {

    /**
     * Assigned by autoFit. Every measuring method reads the workbook, column widths and cells
     * through it, so it must be set before they are called.
     */
    public WorksheetCells sheet;
    /**
     * Column index to that column's current pixel width, filled lazily in measureCellWidth so
     * getColumnWidthPixel is asked at most once per column while this instance lives.
     */
    public HashMap defaultWidths = new HashMap<>();
    /**
     * Column index to the widest pixel width needed so far. adjustRowHeights seeds an entry with 0
     * for each measured column before any width lookup unboxes it, raises it as larger widths are
     * found, and finally applies the non-zero entries to the columns.
     */
    public HashMap rowHeights = new HashMap<>();

    /**
     * Width needed for a cell. Wrapped text is fitted into the lines the row can show, and
     * unwrapped text goes to measureTextHeight. row is the row index, and isHeader marks a header cell.
     */
    public final int measureCellWidth(int row, CellValue2 cellValue, TableStyleElement style, String text, boolean isHeader, int indentWidth, WorksheetCollection workbookCollection, LayoutSettings layoutSettings) throws Exception {
        // Only wrapped cells take the line-fitting path; every other style is handed to
        // measureTextHeight with a start offset of 0.
        if (style.isWrapText()) {
            ArrayList runs = null;
            // A null layoutSettings raises a NullPointerException here, before any measuring; the
            // parameter is not read again in this method.
            if (layoutSettings == null) {
                throw null;
            }
            int length = text.length();
            // Type 4 cells hold an IntHolder. Only rich ones are split into styled runs, which
            // together cover the text's length.
            if (cellValue.type == 4) {
                IntHolder sst = (IntHolder) cellValue.value;
                if (sst.isRich()) {
                    runs = ((TextRuns) sst).splitRuns(this.sheet.workbook.workbook, length, style.getStyle());
                }
            }
            // Plain text, or a rich value that gave no runs, becomes one run over the whole text
            // in the cell's own style.
            if (runs == null) {
                runs = new ArrayList<>();
                Node node = new Node(0, length, this.sheet.workbook.workbook);
                node.style = style.style;
                runs.add(node);
            }
            // Word widths per line; a new list starts at each line break
            ArrayList lineWidths = new ArrayList<>();
            // lines holds one list of word widths per hard line, and lineWidths is always its last
            // element, so words are appended to the current line.
            ArrayList lines = new ArrayList<>();
            lines.add(lineWidths);
            Iterator it = runs.iterator();
            // lineWidth is the width of the current word including its space. lineWidthSum is the
            // width of the current hard line. maxLineWidth is the widest finished hard line.
            int lineWidth = 0;
            int lineWidthSum = 0;
            int maxLineWidth = 0;
            // height and maxChWidth are overwritten for each run, so after the loop they reflect
            // the last run's font.
            int height = 0;
            int maxChWidth = 0;
            while (it.hasNext()) {
                Node run = (Node) it.next();
                int start = run.start;
                int runEnd = run.length + start - 1;
                Style runStyle = run.style;
                String str;
                int fontStyle;
                float f;
                // A run without its own style is measured in 10 pt Arial with font style 0.
                if (runStyle != null) {
                    fontStyle = runStyle.getFontStyle();
                    DocumentModel documentModel = style.owner.workbook.workbookState;
                    str = runStyle.getFontName();
                    // The substitution map lives on the shared document model and is created on
                    // first use with two font-name aliases. Any name found in it is replaced
                    // before the font is looked up.
                    if (documentModel.cacheMap == null) {
                        (documentModel.cacheMap = new HashMap<>()).put("CG Times (W1)", "Times New Roman");
                        documentModel.cacheMap.put("CG Times", "Times New Roman");
                    }
                    String str2 = (String) documentModel.cacheMap.get(str);
                    if (str2 != null) {
                        str = str2;
                    }
                    f = (float) runStyle.getFontSize();
                } else {
                    f = 10.0F;
                    str = "Arial";
                    fontStyle = 0;
                }
                FontInfo fontInfo = ((FontManager) RenderContextHolder.defaultPainter()).getFontInfo(str, fontStyle, false);
                // height is the digit measurement that later feeds the padding, and maxChWidth
                // becomes the height of a "|" glyph, used as the height of one text line.
                height = TextMeasurer3.measureDigits(str, f, fontStyle);
                maxChWidth = FontInfo.measure(str, f, "|", fontStyle).height;
                // runEnd is inclusive, so runs must lie inside text or charAt throws.
                for (; start <= runEnd; start++) {
                    // The width is added before the character is classified, so the branches below
                    // remove it again where the character must not count.
                    int measureChar = (int) fontInfo.measureChar(text.charAt(start), f, fontStyle);
                    lineWidth += measureChar;
                    lineWidthSum += measureChar;
                    char charAt = text.charAt(start);
                    // A carriage return is subtracted again and contributes no width. Any other
                    // non-space character stays in the current word, and a space closes the word.
                    if (charAt != '\n') {
                        if (charAt == '\r') {
                            lineWidth -= measureChar;
                            lineWidthSum -= measureChar;
                            continue;
                        }
                        if (charAt != ' ') {
                            continue;
                        }
                        // A space right after another space widens the last recorded word rather
                        // than starting a new one, so a run of spaces stays with the word before
                        // it. Example: "ab  cd" gives the entries ab+space+space and cd.
                        if (start != 0 && text.charAt(start - 1) == ' ') {
                            int last = lineWidths.size() - 1;
                            lineWidths.set(last, CellsUtils.toInt(lineWidths.get(last)) + measureChar);
                        } else {
                            lineWidths.add(Integer.valueOf(lineWidth));
                        }
                    } else {
                        // At a line feed its own width is taken back out, the pending word is
                        // stored without it, and a fresh word list is started for the next hard
                        // line.
                        lineWidthSum -= measureChar;
                        lineWidths.add(Integer.valueOf(lineWidth - measureChar));
                        lineWidths = new ArrayList<>();
                        lines.add(lineWidths);
                        // The running sum is recorded when it sets a new maximum and is reset for
                        // the next line.
                        if (lineWidthSum > maxLineWidth) {
                            maxLineWidth = lineWidthSum;
                            lineWidth = 0;
                            lineWidthSum = 0;
                            continue;
                        }
                        // The line was not the widest so far, so only the running sum is reset.
                        lineWidthSum = 0;
                    }
                    // Every space or line feed ends a word, so the next word is measured from
                    // zero.
                    lineWidth = 0;
                }
            }
            // When the text ends in a space, the last word was already stored at that space, so it
            // is added here only otherwise.
            if (Calculations.charFromEnd(text, 1) != ' ') {
                lineWidths.add(Integer.valueOf(lineWidth));
            }
            // The last hard line is never compared inside the loop. This makes lineWidthSum the
            // widest hard line, and it serves as the upper bound of the width search.
            if (lineWidthSum <= maxLineWidth) {
                lineWidthSum = maxLineWidth;
            }
            // Rotation 0 and 255 are handled as unrotated text; any other value uses the rotated
            // bounding box below.
            int rotation = style.rotation;
            if (rotation != 0 && rotation != 255) {
                if (style.getIndent() > 0) {
                    lineWidthSum += style.getIndent() * indentWidth;
                }
                // At exactly ±90 degrees maxChWidth, the "|" height, is returned as it is.
                // Otherwise the width is the projected box: at 45 degrees with lineWidthSum 100
                // and maxChWidth 12, 70.7 + 8.5 + 6.5 truncates to 85 before productPlusSum adds
                // the digit-height padding.
                if (Math.abs(style.rotation) != 90) {
                    double abs = Math.abs(style.rotation) * 3.141592653589793 / 180.0;
                    double cos = Math.cos(abs) * lineWidthSum;
                    maxChWidth = Calculations.productPlusSum(height, 4, (int) (Math.sin(abs) * maxChWidth + cos + 6.5), 1);
                }
            } else {
                // productPlusSum is the padding around the text: it is built from the digit height
                // and the indent width. Header cells get 18 more pixels, or 36 more when
                // orientation is 1.
                int productPlusSum = Calculations.productPlusSum(height, 4, 1, style.getIndent() > 0 ? style.getIndent() * indentWidth + 0 : 0);
                if (isHeader) {
                    if (style.getOrientation() != 1) {
                        productPlusSum += 18;
                    } else {
                        productPlusSum += 36;
                    }
                }
                short column = cellValue.kind;
                // The unboxing needs an entry for this column. adjustRowHeights seeds one before
                // calling here, and without it this line throws a NullPointerException.
                int intValue = (Integer) this.rowHeights.get((int) column);
                Object cached = this.defaultWidths.get((int) column);
                int defaultColumnWidth;
                if (cached != null) {
                    defaultColumnWidth = (Integer) cached;
                } else {
                    defaultColumnWidth = this.sheet.getColumnWidthPixel(column);
                    this.defaultWidths.put((int) column, defaultColumnWidth);
                }
                // The search starts at the larger of the width already recorded for the column and
                // the column's current pixel width, so the result never goes below either.
                if (intValue < defaultColumnWidth) {
                    intValue = defaultColumnWidth;
                }
                int rowOutlineLevelOf = this.sheet.getRowOutlineLevelOf(row);
                // Number of text lines that fit into the row
                int floor = (int) Math.floor((double) rowOutlineLevelOf / maxChWidth);
                if (floor == 0 && rowOutlineLevelOf > 0) {
                    floor = 1;
                }
                // minWidth is the space left for text once the padding is removed. When the
                // padding exceeds the starting width, 24 is used instead.
                int minWidth = intValue - productPlusSum;
                if (minWidth < 0) {
                    minWidth = 24;
                }
                // If the text already fits at minWidth, the widest wrapped line at that width is
                // the answer and no search is needed.
                int findWrapPoint = findWrapPoint(minWidth, floor, lines);
                if (findWrapPoint == -1) {
                    // Binary search for the narrowest width that still fits
                    findWrapPoint = -1;
                    // The lower bound minWidth always fails to fit, and the upper bound shrinks to the
                    // widest wrapped line that did fit. The search stops when the midpoint equals
                    // the lower bound, and the upper bound is then used as the result. If minWidth
                    // already exceeds lineWidthSum the loop never runs and -1 is kept.
                    while (minWidth <= lineWidthSum) {
                        // Example: minWidth 40 and lineWidthSum 120 try 80. If the widest fitted
                        // line there is 75, the upper bound becomes 75 and 57 is tried next. A
                        // failure moves the lower bound to 57, and so on until the midpoint meets
                        // the lower bound.
                        findWrapPoint = (minWidth + lineWidthSum) / 2;
                        if (findWrapPoint == minWidth) {
                            findWrapPoint = lineWidthSum;
                            break;
                        }
                        int findWrapPoint2 = findWrapPoint(findWrapPoint, floor, lines);
                        if (findWrapPoint2 == -1) {
                            minWidth = findWrapPoint;
                            continue;
                        }
                        lineWidthSum = findWrapPoint2;
                    }
                }
                // Text of 50 or more characters in a single run that fits on one line gets 3.5
                // percent extra, so 200 becomes 207 (truncated). The padding is added after that.
                maxChWidth = (text.length() >= 50 && runs.size() == 1 && floor == 1 ? (int) (findWrapPoint * 1.035) : findWrapPoint) + productPlusSum;
            }
            return maxChWidth;
        }
        return measureTextHeight(cellValue, style, text, 0, isHeader, indentWidth, workbookCollection);
    }

    /**
     * Returns the pixel width needed to show text on one line, padding included. columnIndex is
     * the offset within the shared string where text begins, and rich runs are cut to that window.
     */
    public final int measureTextHeight(CellValue2 cellValue, TableStyleElement style, String text, int columnIndex, boolean isHeader, int indentWidth, WorksheetCollection workbookCollection) throws Exception {
        ArrayList arrayList;
        if (cellValue.type == 4) {
            IntHolder sst = (IntHolder) cellValue.value;
            // Run positions refer to the shared string a2, so the pieces are cut from a2. Only the
            // window length comes from text.
            String a2 = sst.text;
            int length = a2.length();
            if (sst.isRich()) {
                Iterable splitRuns = ((TextRuns) sst).splitRuns(this.sheet.workbook.workbook, length, style.getStyle());
                arrayList = new ArrayList<>();
                // lastPosition is the index in a2 of text's last character. With offset 0 and a
                // 10-character text it is 9.
                int lastPosition = text.length() + columnIndex - 1;
                for (Node node : (Iterable<Node>) splitRuns) {
                    RichTextRun richTextRun = new RichTextRun();
                    int start = node.start;
                    int runEnd = node.length + start - 1;
                    // Runs that end before the window are skipped. The break on the next test
                    // relies on runs arriving in ascending start order.
                    if (columnIndex > runEnd) {
                        continue;
                    }
                    if (lastPosition < start) {
                        break;
                    }
                    // Runs that straddle the window are clipped to it on both sides.
                    if (columnIndex > start) {
                        start = columnIndex;
                    }
                    if (lastPosition < runEnd) {
                        runEnd = lastPosition;
                    }
                    // The end argument reduces to runEnd + 1, so a run over 3..7 takes
                    // substring(3, 8), which is five characters.
                    richTextRun.text = a2.substring(start, runEnd - start + 1 + start);
                    Style font = node.style;
                    // A run without its own style uses the cell's style.
                    if (font == null) {
                        font = style.style;
                    }
                    richTextRun.font = font;
                    arrayList.add(richTextRun);
                }
            } else {
                arrayList = null;
            }
        } else {
            arrayList = null;
        }
        // Non-rich values, and anything not of type 4, are measured as one run in the cell's
        // style.
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            RichTextRun richTextRun2 = new RichTextRun();
            richTextRun2.text = text;
            richTextRun2.font = style.style;
            arrayList.add(richTextRun2);
        }
        // measureLines returns [0] the summed pixel width of all runs and [1] the digit height of
        // the first run's font.
        int[] measureLines = measureLines(arrayList, workbookCollection);
        int textWidth = measureLines[0];
        int digitHeight = measureLines[1];
        // The indent widens the text before rotation or padding is applied, so an indented rotated
        // cell projects the wider value.
        if (style.getIndent() > 0) {
            textWidth += style.getIndent() * indentWidth;
        }
        int rotation = style.rotation;
        // Text rotated exactly ±90 degrees needs no width here, so 0 is returned. Other angles
        // keep the cosine projection of the width plus 6.5, truncated, with the digit-height
        // padding.
        if (rotation != 0 && rotation != 255) {
            if (Math.abs(rotation) == 90) {
                return 0;
            }
            double abs = Math.abs(style.rotation) * 3.141592653589793 / 180.0;
            double cos = Math.cos(abs) * textWidth;
            return Calculations.productPlusSum(digitHeight, 4, (int) (Math.sin(abs) * 0 + cos + 6.5), 1);
        }
        // Header cells get the same padding as body cells plus 18 pixels, or plus 36 when
        // orientation is 1, matching the header branch of measureCellWidth.
        if (isHeader) {
            int orientation = style.getOrientation();
            int productPlusSum = Calculations.productPlusSum(digitHeight, 4, textWidth, 1);
            if (orientation != 1) {
                productPlusSum += 18;
                return productPlusSum;
            }
            productPlusSum += 36;
            return productPlusSum;
        }
        return Calculations.productPlusSum(digitHeight, 4, textWidth, 1);
    }

    /**
     * Measures cells in rows startRow..endRow and columns startColumn..endColumn, records the widest
     * width per column in rowHeights, then applies it to the columns. Rows must arrive in ascending
     * order, because merged areas are activated at their first row and dropped once passed.
     */
    public final void adjustRowHeights(int startRow, int endRow, int startColumn, int endColumn, LayoutSettings layoutSettings) throws Exception {
        // Kept so the final step can pass it to ZoomMath when it converts pixel widths to column
        // widths.
        WorksheetCollection workbookCollection = this.sheet.workbook.workbook;
        // Hidden columns inside the range
        HashMap hiddenColumns = new HashMap<>();
        for (int i5 = 0; i5 < this.sheet.getColumns().getCount(); i5++) {
            ColumnInfo columnInfo = this.sheet.getColumns().get(i5);
            short colIndex = columnInfo.colIndex;
            if (colIndex >= startColumn && colIndex <= endColumn && layoutSettings.enabled && columnInfo.isHidden()) {
                hiddenColumns.put((int) columnInfo.colIndex, Boolean.TRUE);
            }
        }
        // Sheets whose getCount exceeds 4096 collect plain text per column and measure it once at
        // the end, instead of measuring every cell.
        boolean cacheTexts = this.sheet.getCount() > 4096;
        HashMap cachedTexts = new HashMap<>();
        HashMap areasByFirstRow = new HashMap<>();
        // The width of three spaces in the default cell style is passed to measureCellWidth as the
        // width of one indent level.
        int measureTextHeight = TextMetrics.measureTextHeight("   ", this.sheet.workbook.workbook.getDefaultCell(), 1.0);
        // Merged areas in the range, grouped by their first row
        for (CellRect cellRect : (Iterable<CellRect>) this.sheet.mergedAreas) {
            if (cellRect.lastRow >= startRow) {
                int firstRow = cellRect.firstRow;
                if (firstRow <= endRow && cellRect.lastCol >= startColumn && cellRect.firstCol <= endColumn) {
                    ArrayList cellAreaList = (ArrayList) areasByFirstRow.get(firstRow);
                    if (cellAreaList == null) {
                        cellAreaList = new ArrayList();
                        areasByFirstRow.put(cellRect.firstRow, cellAreaList);
                    }
                    cellAreaList.add(cellRect);
                }
            }
        }
        ArrayList activeRects = new ArrayList<>();
        // Rows come in ascending order, which the removal and activation of merged areas below
        // depend on.
        AbstractState r = this.sheet.cellData.rows.iterateRows(startRow, endRow, false);
        // One buffer is reused for every cell read, so any value needed after a later read must be
        // copied out first.
        CellValue2 cellBuffer = new CellValue2();
        int entryIndex = 0;
        CellValue2 cellValue = cellBuffer;
        while (r.moveNext()) {
            BitArray next = r.getSource();
            // findRange walks the row's cells within the column range. A null result means the row
            // has none, and the row is skipped entirely.
            Cursor2 findRange = next.findRange(startColumn, endColumn, false);
            if (findRange != null) {
                // lastIndex() gives the row number; it is compared with merged-area rows and
                // passed on as the row index.
                int lastIndex = next.lastIndex();
                // Areas that ended above this row are dropped. The loop runs backwards so removing
                // an entry does not shift the ones still to be checked.
                for (int size = activeRects.size() - 1; size >= 0; size--) {
                    if (((CellRect) activeRects.get(size)).lastRow < lastIndex) {
                        activeRects.remove(size);
                    }
                }
                // Areas that start at this row become active for this and later rows.
                ArrayList cellAreaList2 = (ArrayList) areasByFirstRow.get(lastIndex);
                if (cellAreaList2 != null) {
                    for (CellRect rect : (ArrayList<CellRect>) cellAreaList2) {
                        activeRects.add(rect);
                    }
                }
                int rowOf = RowView.rowOf(next);
                // When readNext is true the next cell must be read. When it is false, cellValue
                // already holds a look-ahead cell and tableStyleElement holds its style.
                boolean readNext = true;
                TableStyleElement tableStyleElement = null;
                cellLoop:
                while (true) {
                    if (readNext) {
                        // A negative index means the row has no more cells in range, and the row
                        // is finished.
                        entryIndex = findRange.next();
                        if (entryIndex < 0) {
                            break;
                        }
                        // readInto fills the shared cellBuffer, and later look-ahead reads
                        // overwrite it. That is why column is copied into a local before them.
                        cellValue = next.readInto(entryIndex, cellBuffer, 7);
                    }
                    short column = cellValue.kind;
                    // Cells in hidden columns are skipped without measuring and without seeding
                    // rowHeights.
                    if (hiddenColumns.get((int) column) == null) {
                        int rectIndex = 0;
                        // The loop looks for an active merged area that covers this cell. Any area
                        // spanning more than one column skips the cell, while a single-column area
                        // lets it through without the type test below.
                        while (true) {
                            boolean skip;
                            if (rectIndex < activeRects.size()) {
                                CellRect rect = (CellRect) activeRects.get(rectIndex);
                                if (rect.firstRow > lastIndex || rect.lastRow < lastIndex) {
                                    rectIndex++;
                                    continue;
                                }
                                int firstCol = rect.firstCol;
                                if (firstCol > column) {
                                    rectIndex++;
                                    continue;
                                }
                                int lastCol = rect.lastCol;
                                if (lastCol < column) {
                                    rectIndex++;
                                    continue;
                                }
                                // Cells merged across several columns are not measured
                                skip = firstCol != lastCol;
                            } else if (!layoutSettings.printable) {
                                skip = false;
                            } else {
                                // In printable mode, cells whose type code is 0, 2, 3, 5 or 6 are
                                // not measured.
                                int typeCode = cellValue.getTypeCode();
                                skip = typeCode == 0 || typeCode == 2 || typeCode == 3 || typeCode == 5 || typeCode == 6;
                            }
                            if (skip) {
                                break;
                            }
                            // A cell read just now needs its style looked up. A look-ahead cell
                            // already has its style in tableStyleElement, so only the flag is
                            // reset.
                            if (readNext) {
                                tableStyleElement = Cell7.styleAt(this.sheet, rowOf, cellValue);
                            } else {
                                readNext = true;
                            }
                            // Seeding 0 before any measuring keeps the unboxing lookups in
                            // measureCellWidth and in the code below from failing.
                            if (this.rowHeights.get((int) column) == null) {
                                this.rowHeights.put((int) column, 0);
                            }
                            WorksheetCells worksheetCells = this.sheet;
                            // The cell value is formatted with the workbook's locale and the
                            // cell's style, so widths match the text as displayed.
                            String text = Cell7.formatValue(cellValue.toDetached().getValue(), worksheetCells.workbook.workbook.workbook.workbookState.settings.locale, tableStyleElement, worksheetCells).getText(1, false);
                            // Empty text is not measured, but the column keeps its 0 seed, which
                            // the final step skips.
                            if (!"".equals(text)) {
                                WorksheetCells worksheetCells2 = this.sheet;
                                boolean isHeader;
                                // Header cells of filters, tables and pivot tables
                                headerCheck:
                                {
                                    inHeader:
                                    {
                                        // In a protected workbook, a cell on the first row of the
                                        // protection range and inside its columns counts as a
                                        // header.
                                        if (worksheetCells2.workbook.isProtected()) {
                                            CellRect filterArea = worksheetCells2.workbook.sheetProtection.range;
                                            if (lastIndex == filterArea.firstRow && column >= filterArea.firstCol && column <= filterArea.lastCol) {
                                                break inHeader;
                                            }
                                        }
                                        // When the workbook has tables, the table check alone
                                        // decides: a cell on the first row of an expanded table
                                        // within its columns is a header. Pivot tables are then
                                        // not examined.
                                        if (worksheetCells2.workbook.getTables().getCount() > 0) {
                                            Table tables = worksheetCells2.workbook.getTables();
                                            int tableIndex = 0;
                                            while (true) {
                                                if (tableIndex >= tables.getCount()) {
                                                    isHeader = false;
                                                    break;
                                                }
                                                CellSpan cell = tables.getCell(tableIndex);
                                                if (cell.isExpanded()
                                                        && (lastIndex == cell.startRow && column >= cell.startCol && column <= cell.endCol)) {
                                                    isHeader = true;
                                                    break;
                                                }
                                                tableIndex++;
                                            }
                                            break headerCheck;
                                        }
                                        // A cell counts as a pivot header when its pivot needs
                                        // recalculating and the cell lies inside the pivot's rows,
                                        // from startCol through dataCol plus the number of column
                                        // fields.
                                        if (worksheetCells2.workbook.getPivotTables().getCount() > 0) {
                                            ItemList19 pivots = worksheetCells2.workbook.getPivotTables();
                                            int count = pivots.getCount();
                                            for (int pivotIndex = 0; pivotIndex < count; pivotIndex++) {
                                                PivotTable pivot = pivots.getItem(pivotIndex);
                                                if (pivot.shouldRecalc && lastIndex >= pivot.startRow && lastIndex <= pivot.endRow && column >= pivot.startCol) {
                                                    int columnCount = pivot.dataCol;
                                                    if (column <= pivot.pivotItems.colFields.size() + columnCount) {
                                                        Cell7 pivotCell = pivots.owner.cells.getCell(lastIndex, column, false);
                                                        // A null settings object on the pivot owner's
                                                        // workbook state raises a NullPointerException
                                                        // before the label is compared.
                                                        if (pivots.owner.workbook.workbook.workbookState.settings == null) {
                                                            throw null;
                                                        }
                                                        // A cell reading "Row Labels" or "Column Labels" is
                                                        // a header straight away.
                                                        if (!"Row Labels".equals(pivotCell.getStringValue())) {
                                                            if (pivots.owner.workbook.workbook.workbookState.settings == null) {
                                                                throw null;
                                                            }
                                                            if (!"Column Labels".equals(pivotCell.getStringValue())) {
                                                                int columnCount2 = pivot.dataCol;
                                                                String r02 = pivotCell.getStringValue();
                                                                // Columns before dataCol are header cells only if
                                                                // their text matches a row field's name or caption.
                                                                // A miss moves on to the next pivot.
                                                                if (column < columnCount2) {
                                                                    ItemList10 rowFields = pivot.pivotItems.rowFields;
                                                                    int h = rowFields.size();
                                                                    int rowFieldIndex = 0;
                                                                    boolean found;
                                                                    while (true) {
                                                                        if (rowFieldIndex >= h) {
                                                                            found = false;
                                                                            break;
                                                                        }
                                                                        RowInfo field = rowFields.get(rowFieldIndex);
                                                                        if (field.getName().equals(r02)
                                                                                || field.getCaption() != null && field.getCaption().equals(r02)) {
                                                                            found = true;
                                                                            break;
                                                                        }
                                                                        rowFieldIndex++;
                                                                    }
                                                                    if (found) {
                                                                        break inHeader;
                                                                    }
                                                                    continue;
                                                                }
                                                                // From dataCol on, the text must match a column
                                                                // field's name or caption; a miss moves on to the
                                                                // next pivot.
                                                                ItemList10 columnFields = pivot.pivotItems.colFields;
                                                                int h2 = columnFields.size();
                                                                int columnFieldIndex = 0;
                                                                boolean found2;
                                                                while (true) {
                                                                    if (columnFieldIndex >= h2) {
                                                                        found2 = false;
                                                                        break;
                                                                    }
                                                                    RowInfo field2 = columnFields.get(columnFieldIndex);
                                                                    if (field2.getName().equals(r02)
                                                                            || field2.getCaption() != null && field2.getCaption().equals(r02)) {
                                                                        found2 = true;
                                                                        break;
                                                                    }
                                                                    columnFieldIndex++;
                                                                }
                                                                if (!found2) {
                                                                    continue;
                                                                }
                                                            }
                                                        }
                                                        break inHeader;
                                                    }
                                                }
                                            }
                                        }
                                        // No protection range, table or pivot claimed the cell, so
                                        // it is a body cell.
                                        isHeader = false;
                                        break headerCheck;
                                    }
                                    isHeader = true;
                                }
                                if (isHeader) {
                                    // Headers are always measured right away with the header
                                    // padding, never cached, and stored if wider.
                                    int measureCellWidth = measureCellWidth(lastIndex, cellValue, tableStyleElement, text, true, measureTextHeight, this.sheet.workbook.workbook, layoutSettings);
                                    if (((Integer) this.rowHeights.get((int) column)).intValue() < measureCellWidth) {
                                        this.rowHeights.put((int) column, measureCellWidth);
                                    }
                                } else {
                                    int rotation = tableStyleElement.rotation;
                                    int width;
                                    // Rotated or indented cells are measured directly, because the
                                    // cached groups are measured without rotation or indent.
                                    if (rotation != 0 && rotation != 255 || tableStyleElement.getIndent() != 0) {
                                        width = measureCellWidth(lastIndex, cellValue, tableStyleElement, text, false, measureTextHeight, this.sheet.workbook.workbook, layoutSettings);
                                        if (((Integer) this.rowHeights.get((int) column)).intValue() >= width) {
                                            continue cellLoop;
                                        }
                                    } else {
                                        // Each column keeps a list of font groups built by
                                        // addCachedLine. The groups are measured after the row
                                        // walk.
                                        ArrayList arrayList = (ArrayList) cachedTexts.get((int) column);
                                        if (arrayList == null) {
                                            arrayList = new ArrayList<>();
                                            cachedTexts.put((int) column, arrayList);
                                        }
                                        // Text may spill into the next cell; it is only cached when it cannot
                                        if (tableStyleElement.getOrientation() == 2) {
                                            // At the range's last column the row is searched
                                            // beyond the range. An adjacent cell that holds a
                                            // value, or whose own orientation is not 2, makes the
                                            // text be cached; either way the row is then finished.
                                            if (column == endColumn) {
                                                entryIndex = next.findNextSet(entryIndex, false);
                                                if (entryIndex > -1) {
                                                    cellValue = next.readInto(entryIndex, cellBuffer, 7);
                                                    if (cellValue.kind == column + 1) {
                                                        if (cellValue.type != 0 || Cell7.styleAt(this.sheet, rowOf, cellValue).getOrientation() != 2) {
                                                            addCachedLine(arrayList, tableStyleElement, text);
                                                        }
                                                        break cellLoop;
                                                    }
                                                }
                                                WorksheetCells worksheetCells3 = this.sheet;
                                                // With no adjacent stored cell, the style at column
                                                // + 1 decides. Orientation 2 there ends the row
                                                // without caching; otherwise the text is cached
                                                // below.
                                                if (worksheetCells3.workbook.workbook.getStyleOrDefault(Cell7.styleIndexAt(worksheetCells3, rowOf, column + 1)).getOrientation() == 2) {
                                                    break cellLoop;
                                                }
                                            } else {
                                                // Otherwise the next cell in the range is read
                                                // ahead. It is handed to the next pass with its
                                                // style (readNext false) instead of being read again.
                                                entryIndex = findRange.next();
                                                if (entryIndex >= 0) {
                                                    cellValue = next.readInto(entryIndex, cellBuffer, 7);
                                                    // column still holds the current cell's index,
                                                    // because it was copied before this look-ahead
                                                    // overwrote the shared buffer.
                                                    short nextColumn = cellValue.kind;
                                                    int following = column + 1;
                                                    if (nextColumn == following) {
                                                        // An empty adjacent cell with orientation 2 takes
                                                        // the spill. Nothing is cached, and because readNext is
                                                        // still true that cell is skipped.
                                                        if (cellValue.type == 0) {
                                                            TableStyleElement nextStyle = Cell7.styleAt(this.sheet, rowOf, cellValue);
                                                            if (nextStyle.getOrientation() != 2) {
                                                                addCachedLine(arrayList, tableStyleElement, text);
                                                                readNext = false;
                                                                tableStyleElement = nextStyle;
                                                            }
                                                            continue cellLoop;
                                                        }
                                                        // A non-empty adjacent cell stops the spill, so the
                                                        // current text is cached.
                                                        addCachedLine(arrayList, tableStyleElement, text);
                                                    } else {
                                                        WorksheetCells worksheetCells4 = this.sheet;
                                                        // The next stored cell is further away, so the style
                                                        // at column + 1 decides: orientation 2 there means
                                                        // no caching.
                                                        if (worksheetCells4.workbook.workbook.getStyleOrDefault(Cell7.styleIndexAt(worksheetCells4, rowOf, following)).getOrientation() != 2) {
                                                            addCachedLine(arrayList, tableStyleElement, text);
                                                        }
                                                    }
                                                    // The look-ahead cell, with its style, becomes the
                                                    // next cell to process without another findRange
                                                    // read.
                                                    tableStyleElement = Cell7.styleAt(this.sheet, rowOf, cellValue);
                                                    readNext = false;
                                                    continue cellLoop;
                                                }
                                                WorksheetCells worksheetCells5 = this.sheet;
                                                // The range has no more cells in this row.
                                                // Orientation 2 at column + 1 ends the row uncached;
                                                // otherwise the text is cached and the row ends.
                                                if (worksheetCells5.workbook.workbook.getStyleOrDefault(Cell7.styleIndexAt(worksheetCells5, rowOf, column + 1)).getOrientation() == 2) {
                                                    break cellLoop;
                                                }
                                            }
                                            addCachedLine(arrayList, tableStyleElement, text);
                                            break cellLoop;
                                        }
                                        // Large sheets cache plain text and measure it once per column
                                        if (cacheTexts && (cellValue.type == 4 ? !((IntHolder) cellValue.value).isRich() : true)) {
                                            addCachedLine(arrayList, tableStyleElement, text);
                                            continue cellLoop;
                                        }
                                        // Remaining cells are measured on their own. The result is
                                        // stored below only when it beats the recorded width.
                                        width = measureCellWidth(lastIndex, cellValue, tableStyleElement, text, false, measureTextHeight, this.sheet.workbook.workbook, layoutSettings);
                                        if (((Integer) this.rowHeights.get((int) column)).intValue() >= width) {
                                            continue cellLoop;
                                        }
                                    }
                                    this.rowHeights.put((int) column, width);
                                }
                            }
                            continue cellLoop;
                        }
                    }
                    // Reached only when the cell was skipped. Forcing a fresh read stops a
                    // look-ahead cell from being processed twice.
                    readNext = true;
                }
            }
        }
        // Each column's cached groups are measured now. Every text is measured on its own line,
        // and the widest result across all groups competes with the recorded width.
        Iterator it3 = cachedTexts.keySet().iterator();
        while (true) {
            boolean hasNext = it3.hasNext();
            MapEntry mapEntry;
            if (hasNext) {
                Object next4 = it3.next();
                mapEntry = new MapEntry<>(next4, cachedTexts.get(next4));
            } else {
                mapEntry = null;
            }
            if (!hasNext) {
                break;
            }
            // Every cached column was seeded in rowHeights before its first text was cached, so
            // the lookup below always finds a value.
            ArrayList entries = (ArrayList) (mapEntry != null ? mapEntry.value : null);
            int column = (Integer) (mapEntry != null ? mapEntry.key : null);
            int maxWidth = 0;
            for (int groupIndex = 0; groupIndex < entries.size(); groupIndex++) {
                DataEntry group = (DataEntry) entries.get(groupIndex);
                WorksheetCollection workbookCollection3 = this.sheet.workbook.workbook;
                ArrayList runs = new ArrayList<>();
                int widest = 0;
                for (int itemIndex = 0; itemIndex < group.items.size(); itemIndex++) {
                    // The one-element run list is reused for each text, so measureLines sees a
                    // single run in the group's font.
                    runs.clear();
                    RichTextRun run = new RichTextRun();
                    run.text = (String) group.items.get(itemIndex);
                    run.font = group.style;
                    runs.add(run);
                    int[] lineSize = measureLines(runs, workbookCollection3);
                    // This is the same padding formula measureTextHeight uses for unrotated body
                    // cells. Indent is not needed, because indented cells are never cached.
                    int lineWidth = Calculations.productPlusSum(lineSize[1], 4, lineSize[0], 1);
                    if (widest < lineWidth) {
                        widest = lineWidth;
                    }
                }
                if (maxWidth < widest) {
                    maxWidth = widest;
                }
            }
            if (maxWidth > ((Integer) this.rowHeights.get(column)).intValue()) {
                this.rowHeights.put(column, maxWidth);
            }
        }
        // Columns whose recorded width is 0 are left untouched.
        HashMap heights = this.rowHeights;
        Iterator it4 = heights.keySet().iterator();
        while (true) {
            boolean hasNext = it4.hasNext();
            MapEntry mapEntry2;
            if (hasNext) {
                Object next5 = it4.next();
                mapEntry2 = new MapEntry<>(next5, heights.get(next5));
            } else {
                mapEntry2 = null;
            }
            if (!hasNext) {
                return;
            }
            int intValue = (Integer) (mapEntry2 != null ? mapEntry2.value : null);
            if (intValue != 0) {
                // In printable mode, a column that is already at least the needed width minus one
                // pixel is kept, so columns only widen. Otherwise every measured column is set,
                // which can also narrow it.
                if (layoutSettings.printable && this.sheet.getColumnWidthPixel((Integer) (mapEntry2 != null ? mapEntry2.key : null)) >= intValue - 1) {
                    continue;
                }
                // The pixel width is converted through ZoomMath for this workbook and capped at
                // 255 before it is applied.
                double scaleValue = ZoomMath.scaleValue(intValue, workbookCollection);
                ColumnInfo columnInfo3 = this.sheet.getColumns().get((Integer) (mapEntry2 != null ? mapEntry2.key : null));
                if (scaleValue > 255.0) {
                    scaleValue = 255.0;
                }
                columnInfo3.setWidth(scaleValue);
            }
        }
    }

    /**
     * Adds a cell's text to the font group in items that matches its font name, style bits and
     * whole-number size, and creates the group if none matches. Each group keeps at most 10 texts,
     * longest first, so only the likeliest widest texts are measured later.
     */
    public final void addCachedLine(ArrayList items, TableStyleElement style, String cellText) {
        Style font = style.style;
        int i = 0;
        int visibleColumn;
        String str;
        float f;
        if (font != null) {
            // The style bits are italic 1, bold 2, strike 4 and underline 8, stored in the group's
            // columnIndex field and compared as a whole.
            visibleColumn = font.isItalic() ? 1 : 0;
            if (font.isBold()) {
                visibleColumn |= 2;
            }
            if (font.isUnderline()) {
                visibleColumn |= 8;
            }
            if (font.isStrike()) {
                visibleColumn |= 4;
            }
            str = font.getFontName();
            f = (float) font.getFontSize();
        } else {
            // A missing font groups the text under 10 pt Arial with no style bits, and that
            // group's style stays null.
            f = 10.0F;
            font = null;
            str = "Arial";
            visibleColumn = 0;
        }
        // Wrapped text is represented by its longest line
        if (style.isWrapText()) {
            String[] split = StringUtil.split(cellText, '\n');
            int length = split.length;
            int i5 = 1;
            if (length > 1) {
                if (split[0] == null) {
                    cellText = "";
                } else {
                    cellText = split[0];
                }
                for (; i5 < split.length; i5++) {
                    if (split[i5] != null && split[i5].length() > cellText.length()) {
                        cellText = split[i5];
                    }
                }
            }
        }
        for (int i6 = 0; i6 < items.size(); i6++) {
            DataEntry aq = (DataEntry) items.get(i6);
            // Sizes are compared after truncation to int, so 10 and 10.5 share a group.
            if (StringUtil.equalsSafe(aq.name, str) && aq.columnIndex == visibleColumn && (int) aq.width == (int) f) {
                // Keeps at most 10 texts per font, longest first
                for (; i < aq.items.size(); i++) {
                    String str4 = (String) aq.items.get(i);
                    if (StringUtil.equalsSafe(str4, cellText)) {
                        return;
                    }
                    if (str4.length() < cellText.length()) {
                        aq.items.add(i, cellText);
                        if (aq.items.size() > 10) {
                            aq.items.remove(10);
                        }
                        return;
                    }
                }
                // A text no longer than any stored one is appended only while the group holds
                // fewer than 10.
                if (aq.items.size() < 10) {
                    ByteUtil.add(aq.items, cellText);
                }
                return;
            }
        }
        // There is no matching group yet, so a new one starts with this text and the font it was
        // grouped by.
        DataEntry aq2 = new DataEntry();
        aq2.name = str;
        aq2.width = f;
        aq2.columnIndex = visibleColumn;
        aq2.style = font;
        ByteUtil.add(aq2.items, cellText);
        items.add(aq2);
    }

    /**
     * Returns [0] the summed width of all runs and [1] the digit height of the first run's font.
     * Each run is rounded on its own, so runs of 12.4 and 7.6 pixels give 12 + 8 = 20.
     */
    public final int[] measureLines(ArrayList richTextRuns, WorksheetCollection workbookCollection) throws Exception {
        // Runs whose font cannot show their text take a fallback font first.
        TextMetrics.resolveFontFallbacks(richTextRuns, workbookCollection.workbook, false, new FontFallbackResolver());
        Style style;
        int digitHeight;
        // An empty list, or a first run without a font, gives a digit height of 0; an empty list
        // also gives a width of 0.
        if (richTextRuns.size() > 0 && (style = ((RichTextRun) richTextRuns.get(0)).font) != null) {
            digitHeight = TextMeasurer3.measureDigits(style.getFontName(), (float) style.getFontSize(), style.getFontStyle());
        } else {
            digitHeight = 0;
        }
        Iterator it = richTextRuns.iterator();
        int totalWidth = 0;
        while (it.hasNext()) {
            RichTextRun richTextRun = (RichTextRun) it.next();
            // Each run's font is read directly here, so every run needs a font once fallbacks are
            // resolved.
            int fontStyle = richTextRun.font.getFontStyle();
            Paintable painter = RenderContextHolder.defaultPainter();
            String fontName = richTextRun.font.getFontName();
            FontInfo fontInfo = ((FontManager) painter).getFontInfo(fontName, fontStyle, false);
            float f = 0.0F;
            String str = richTextRun.text;
            for (int charIndex = 0; charIndex < str.length(); charIndex++) {
                f += fontInfo.measureChar(str.charAt(charIndex), (float) richTextRun.font.getFontSize(), fontStyle);
            }
            totalWidth += (int) (f + 0.5);
        }
        return new int[]{totalWidth, digitHeight};
    }

    // Widest wrapped line when the words are wrapped at the given width into at most x lines, or -1 if they do not fit
    public final int findWrapPoint(int width, int x, ArrayList lines) {
        // Example: width 50, x 2, one hard line of words [30, 30]. The second word overflows at
        // 60, so 30 is recorded as fitted, and the word moves to a second line, which is allowed
        // since 1 < 2. The result is 30. With x 1 the overflow exhausts the budget and -1 is
        // returned.
        int lineIndex = 0;
        int linesUsed = -1;
        int widest = 0;
        boolean fits = true;
        lineLoop:
        while (lineIndex < x && lineIndex < lines.size()) {
            // linesUsed counts the lines used, starting at -1. Each hard line and each overflow adds one,
            // and reaching x means the words do not fit.
            if (++linesUsed >= x) {
                return -1;
            }
            ArrayList words = (ArrayList) lines.get(lineIndex);
            int wordIndex = 0;
            int lineWidth = 0;
            while (true) {
                if (wordIndex < words.size()) {
                    int wordWidth = CellsUtils.toInt(words.get(wordIndex));
                    lineWidth += wordWidth;
                    if (lineWidth <= width) {
                        wordIndex++;
                        continue;
                    }
                    // The line that just filled up is measured without the overflowing word, and
                    // it competes for the widest line.
                    int fittedWidth = lineWidth - wordWidth;
                    if (fittedWidth > widest) {
                        widest = fittedWidth;
                    }
                    // The overflowing word is retried at the start of a new line. A word wider
                    // than width on its own keeps overflowing until the line budget runs out, so the
                    // result is -1.
                    wordIndex--;
                    if (++linesUsed < x) {
                        lineWidth = 0;
                        wordIndex++;
                        continue;
                    }
                    // The line budget is spent. The flag stops the word loop and the line loop,
                    // and -1 follows below.
                    fits = false;
                    lineWidth = 0;
                }
                if (!fits) {
                    break;
                }
                // The last partial line of a hard line also competes for the widest line.
                if (lineWidth > widest) {
                    widest = lineWidth;
                }
                lineIndex++;
                continue lineLoop;
            }
            // Reached only after a failure, leaving the line loop with linesUsed at x.
            break;
        }
        // Success means fewer than x lines were used. The returned width can be less than width
        // when no line reached it.
        if (linesUsed < x) {
            return widest;
        }
        return -1;
    }

    /**
     * The page-layout view's scale factors, [0] horizontal and [1] vertical: the page setup's
     * effective print scale, its zoom or else the fit-to-pages scale of the first print area (or
     * the used range), as PageLayoutBuilder works it out. The sheet caches them as its rowHeights
     * until the page setup changes.
     */
    public static double[] computeRowHeights(Worksheet sheet) {
        // The array from PageSizeCalculator.getScale is changed in place and returned.
        PageSetup2 ps = sheet.getPageSetup();
        double[] scale = PageSizeCalculator.getScale(sheet);
        // With useScale set, both entries become the zoom as a fraction, so a zoom of 80 gives 0.8
        // for both.
        if (ps.useScale) {
            scale[0] = scale[1] = ps.zoom / 100.0;
        }
        return scale;
    }

    public void autoFit(WorksheetCells _sheet, int firstRow, int lastRow, int firstColumn, int lastColumn, LayoutSettings layoutSettings) throws Exception {
        // Stored for every measuring method, and kept after the call returns.
        this.sheet = _sheet;
        // A null settings argument is replaced with a default LayoutSettings, so adjustRowHeights
        // always gets one.
        LayoutSettings settings = layoutSettings == null ? new LayoutSettings() : layoutSettings;
        // A range spanning more than three rows (lastRow - firstRow > 2) gets a ColorIndexTable on
        // the sheet for the duration of the pass.
        if (lastRow - firstRow > 2) {
            _sheet.colorIndexTable = new ColorIndexTable(_sheet, 16383);
            try {
                adjustRowHeights(firstRow, lastRow, firstColumn, lastColumn, settings);
            } finally {
                _sheet.colorIndexTable = null;
            }
        } else {
            adjustRowHeights(firstRow, lastRow, firstColumn, lastColumn, settings);
        }
    }
}
