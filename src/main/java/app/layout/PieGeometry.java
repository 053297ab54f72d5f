/*
 * Builds a column grid for a table from every row's cell boundary offsets, then lays each row out
 * as one entry per grid column, filling gaps and multi-column spans with extra entries. Later
 * passes compute horizontal and vertical merge spans, mark rows whose every cell continues a merge
 * from above as hidden, and add their height to the preceding visible row. When some row leaves
 * grid columns uncovered, border edges are also copied between neighbouring entries. The
 * rowIndex/cellIndex cursor then walks the result, skipping entries with a spacing rule unless
 * mode bit 1 is set.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Color2;
import app.codec2.GlyphList;
import app.codec2.TextMeasurer;
import java.util.ArrayList;
import java.util.Iterator;

public final class PieGeometry {
   public TableElement source;
   /**
    * Cell boundary offsets from all rows; later passes turn offsets into column indices through
    * this grid, and columnCount is its size minus one.
    */
   public GlyphList<Object> grid = new GlyphList<>();
   /**
    * Set true by the constructor; makes copyBorderProperty read cached values instead of direct
    * properties.
    */
   public boolean useSourceValues;
   public LineAttributes borderStyle;
   /**
    * One TableData per source row, in source order.
    */
   public ArrayList<TableData> rows = new ArrayList<>();
   public boolean flagIndirect;
   public boolean flagSingle;
   /**
    * Cursor position. nextRow leaves cellIndex unchanged, so resetCursor must follow it to start
    * at the new row's first usable column.
    */
   public int rowIndex;
   public int cellIndex;
   public boolean mergeFlag;
   public boolean hasRowBoundary;
   public boolean hasEmptyRow;
   public boolean hasMergedCell;
   public boolean hasLeftBorder;
   public boolean hasRightBorder;
   public boolean hasTopBorder;
   public boolean hasBottomBorder;
   public boolean hasInsideBorder;
   public boolean hasInsideHBorder;

   public PieGeometry(TableElement source, int mode) {
      this.source = source;
      this.useSourceValues = true;
      this.hasRowBoundary = false;
      // Mode bit 0 makes copyFlagProperty read cached values, and bit 1 makes advanceCell step one
      // column at a time; mode 3 sets both.
      this.flagIndirect = (mode & 1) != 0;
      this.flagSingle = (mode & 2) != 0;

      // Collect every cell boundary offset of every row into the grid.
      for (int ri = 0; ri < this.source.getRows().getCount(); ++ri) {
         TableRow elementRow = this.source.getRows().getItemAt(ri);
         int offset = rowStartOffset(elementRow);
         this.grid.put(offset, null);
         ChartArea bounds = elementRow.getLocator();
         if (bounds == null) {
            // A row without a locator makes throw null raise a NullPointerException.
            throw null;
         }

         IterableAdapter cellIterator = new IterableAdapter(bounds);
         while (cellIterator.hasNext()) {
            ContentNode2 cell = (ContentNode2) cellIterator.next();
            offset += cell.properties.mutableCopy().getWidth();
            this.grid.put(offset, null);
         }
      }

      ParagraphList2 rowList = this.source.getRows();
      int rowCount = rowList.getCount();
      this.hasEmptyRow = false;

      for (int i = 0; i < rowCount; ++i) {
         TableData tableRow = new TableData(this.columnCount(), rowList.getItemAt(i));
         ByteUtil.addTo(this.rows, tableRow);
         // Column index of the row's start boundary, which equals the number of grid columns to
         // the left of the row's first cell.
         int cellWidth = this.grid.indexOf(rowStartOffset(tableRow.style));

         // Grid columns before the row's first cell get empty placeholders.
         for (int j = 0; j < cellWidth; ++j) {
            tableRow.rows[j] = new ListNumbering3(new StyleProperties3(), null);
         }

         TableRow rowElement = tableRow.style;
         // Column index of the boundary just past the row's last cell.
         int cellX = this.grid.indexOfKey(columnStart(rowElement, rowElement.getLocator().getCount()));

         // Grid columns after the row's last cell get empty placeholders.
         for (int j = cellX; j < this.columnCount(); ++j) {
            tableRow.rows[j] = new ListNumbering3(new StyleProperties3(), null);
         }

         // An uncovered column on either side of the row turns on the border pass at the end of
         // the constructor.
         if (cellWidth > 0 || cellX < this.columnCount()) {
            this.hasMergedCell = true;
         }

         ChartArea rowCells = tableRow.style.getLocator();
         int cellCount = rowCells.getCount();
         boolean rowHasNonMergedCell = false;

         for (int index = 0; index < cellCount; ++index) {
            ContentNode2 cell = rowCells.getItem(index);
            StyleProperties3 cellStyle = cell.properties.mutableCopy();
            int span = cellStyle.getWidth();
            // A cell with a spacing rule and zero width gets no entry. Any other cell is placed at
            // the column of its start boundary and covers columns up to its end boundary: with
            // grid keys 0, 100, 250, 400, a cell at offset 100 with width 300 gives startCell 1
            // and endCell 3.
            if (!cellStyle.hasSpacingRule() || span != 0) {
               StyleProperties3 props = (StyleProperties3) cellStyle.deepClone();
               ListNumbering3 formatting = new ListNumbering3(props, cell);
               int columnOffset = columnStart(tableRow.style, index);
               int startCell = this.grid.indexOf(columnOffset);
               int endCell = this.grid.indexOf(span + columnOffset);
               tableRow.rows[startCell] = formatting;

               // Last cell of the same row that continues this cell's merge.
               ContentNode2 verticalMergeEnd = cell;
               // Only a cell whose getRowSpan is 1 scans the following cells of its row, stopping
               // at the first one whose value is not 2.
               if (cellStyle.getRowSpan() == 1) {
                  for (int next = index + 1; next < cellCount; ++next) {
                     ContentNode2 cell2 = rowCells.getItem(next);
                     StyleProperties3 cellStyle2 = cell2.properties.mutableCopy();
                     if (cellStyle2.getRowSpan() != 2) {
                        break;
                     }

                     verticalMergeEnd = cell2;
                  }
               }

               // Last cell in the following rows, at the same offset, that continues this cell's merge.
               ContentNode2 horizontalMergeEnd = cell;
               // Only a cell whose getSpacing is 1 searches later rows. Each row is walked to the
               // cell starting at this column offset, and the search stops once a row has no such
               // cell or that cell's getSpacing is not 2.
               if (cellStyle.getSpacing() == 1) {
                  for (int next = i + 1; next < rowCount; ++next) {
                     TableRow nextRow = rowList.getItemAt(next);
                     int nextOffset = rowStartOffset(nextRow);
                     ContentNode2 belowCell = null;
                     if (nextOffset <= columnOffset) {
                        ChartArea cells2 = nextRow.getLocator();
                        if (cells2 == null) {
                           throw null;
                        }

                        IterableAdapter cellIterator = new IterableAdapter(cells2);
                        while (cellIterator.hasNext()) {
                           ContentNode2 cell2 = (ContentNode2) cellIterator.next();
                           if (nextOffset == columnOffset) {
                              belowCell = cell2;
                              break;
                           }

                           nextOffset += cell2.properties.mutableCopy().getWidth();
                        }
                     }

                     if (belowCell == null || belowCell.properties.mutableCopy().getSpacing() != 2) {
                        break;
                     }

                     horizontalMergeEnd = belowCell;
                  }
               }

               StyleProperties3 cellProps = formatting.list;
               // Edge 3130, which the border pass pairs with hasBottomBorder, comes from
               // horizontalMergeEnd (the last cell merged from later rows). Edge 3140, paired with
               // hasRightBorder, comes from verticalMergeEnd (the last cell merged along this
               // row).
               copyBorderProperty(cellProps, cell, 3110);
               copyBorderProperty(cellProps, cell, 3120);
               copyBorderProperty(cellProps, horizontalMergeEnd, 3130);
               copyBorderProperty(cellProps, verticalMergeEnd, 3140);
               copyBorderProperty(cellProps, cell, 3150);
               copyBorderProperty(cellProps, cell, 3160);
               copyFlagProperty(cellProps, cell, 3070);
               copyFlagProperty(cellProps, cell, 3090);
               copyFlagProperty(cellProps, cell, 3080);
               copyFlagProperty(cellProps, cell, 3100);

               // Each grid column after the first one the cell covers gets its own entry. That
               // entry clones the cell's properties, sets top margin 2, resets its edges from the
               // cell's border getters and refers to the same source cell.
               for (int j = startCell + 1; j < endCell; ++j) {
                  ListNumbering3 spacingFormatting = new ListNumbering3((StyleProperties3) cellProps.deepClone(), cell);
                  StyleProperties3 spacingStyle = spacingFormatting.list;
                  spacingStyle.setTopMargin(2);
                  spacingStyle.setProperty(3110, cellProps.getBottomBorder());
                  spacingStyle.setProperty(3120, cellProps.getLeftBorder());
                  spacingStyle.setProperty(3130, cellProps.getTopBorder());
                  spacingStyle.setProperty(3140, cellProps.getRightBorder());
                  spacingStyle.setProperty(3150, (LineAttributes) cellProps.getProperty(3150));
                  spacingStyle.setProperty(3160, (LineAttributes) cellProps.getProperty(3160));
                  tableRow.rows[j] = spacingFormatting;
               }

               // Set only when some cell covers more than one grid column; a row with no such cell
               // sets hasEmptyRow.
               if (endCell - startCell > 1) {
                  rowHasNonMergedCell = true;
               }
            }
         }

         if (!rowHasNonMergedCell) {
            this.hasEmptyRow = true;
         }
      }

      // Walks each row from right to left. A value-2 entry extends the running span, and the next
      // 0 or 1 entry to its left takes that span as columnSpan and the grid width it covers. Row
      // types 1, 2, 2 give the first entry columnSpan 3 and width keyAt(3) - keyAt(0). Other
      // values throw.
      for (int r = 0; r < this.rows.size(); ++r) {
         int span = 1;
         for (int c = this.columnCount() - 1; c >= 0; --c) {
            ListNumbering3 formatting = this.rows.get(r).rows[c];
            int cellMerge = formatting.list.getRowSpan();
            switch (cellMerge) {
            case 0:
            case 1:
               formatting.list.setWidthValue(this.mergeSpan(c, span));
               formatting.columnSpan = span;
               span = 1;
               break;
            case 2:
               ++span;
               break;
            default:
               throw new IllegalStateException("Unknown CellMerge type.");
            }
         }
      }

      // Applies the same accumulation to each column, bottom to top, using getSpacing. A start
      // entry's currentNumber becomes the number of rows it covers, which is 1 for an unmerged
      // entry.
      for (int c = 0; c < this.columnCount(); ++c) {
         int span = 1;
         for (int r = this.rows.size() - 1; r >= 0; --r) {
            ListNumbering3 cellData = this.rows.get(r).rows[c];
            int mergeType = cellData.list.getSpacing();
            switch (mergeType) {
            case 0:
            case 1:
               cellData.currentNumber = span;
               span = 1;
               break;
            case 2:
               ++span;
               break;
            default:
               throw new IllegalStateException("Unknown CellMerge type.");
            }
         }
      }

      // A row is hidden when all of its cells continue a merge from above.
      int hiddenCount = 0;
      for (TableData rowData : this.rows) {
         boolean isHidden = true;
         for (ListNumbering3 cell : rowData.rows) {
            if (cell.list.getSpacing() != 2) {
               isHidden = false;
               break;
            }
         }

         if (isHidden) {
            ++hiddenCount;
         }

         rowData.hidden = isHidden;
         // count is the running total of hidden rows up to and including this one.
         rowData.count = hiddenCount;
      }

      // Hidden rows add their height to the last visible row before them.
      TableData rowData = this.rows.get(0);
      // Needs at least one row, since rows.get(0) throws on an empty list. A visible row of height
      // 10 followed by hidden rows of height 4 and 6 gets ratio 20.
      double height = 0.0D;
      Iterator<TableData> rowIterator = this.rows.iterator();

      while (rowIterator.hasNext()) {
         TableData rd2 = rowIterator.next();
         if (rd2.hidden) {
            height += rowHeight(rd2.style);
         } else {
            if (height > 0.0D) {
               rowData.ratio = rowHeight(rowData.style) + height;
            }

            height = 0.0D;
            rowData = rd2;
         }
      }

      // Hidden rows at the end of the table are folded in after the loop.
      if (height > 0.0D) {
         rowData.ratio = rowHeight(rowData.style) + height;
      }

      // For each vertically merged entry, increment becomes the number of visible rows it covers.
      // With currentNumber 3 at row 0 and rows 1 and 2 hidden, counts are 0 and 2, span is 2 and
      // increment is 1.
      for (int r = 0; r < this.rows.size(); ++r) {
         TableData current = this.rows.get(r);
         for (ListNumbering3 cd2 : current.rows) {
            if (cd2.currentNumber > 1) {
               TableData tableRow = this.rows.get(cd2.currentNumber + r - 1);
               int span = tableRow.count - current.count;
               cd2.increment = cd2.currentNumber - span;
            }
         }
      }

      if (this.hasMergedCell) {
         if (this.hasRowBoundary) {
            WritableBase props = this.source.getFirstRow().properties.getRowFormat();
            this.hasLeftBorder = props.containsKey(4060);
            this.hasRightBorder = props.containsKey(4080);
            this.hasTopBorder = props.containsKey(4050);
            this.hasBottomBorder = props.containsKey(4070);
            this.hasInsideBorder = props.containsKey(4090);
            this.hasInsideHBorder = props.containsKey(4100);
            LineAttributes darkTheme = null;
            if (this.hasLeftBorder || this.hasRightBorder || this.hasTopBorder || this.hasBottomBorder || this.hasInsideBorder || this.hasInsideHBorder) {
               darkTheme = new LineAttributes(0, 0, Color2.Transparent);
            }

            this.borderStyle = darkTheme;
         }

         // From each end of every row, edges are applied to consecutive entries for which
         // isFiller() is true, stopping at the first one for which it is false.
         for (int r = 0; r < this.rows.size(); ++r) {
            TableData current = this.rows.get(r);
            for (int c = 0; this.applyBorderEdges(current.rows[c], r, c); ++c) {
            }

            for (int c = this.columnCount() - 1; this.applyBorderEdges(current.rows[c], r, c); --c) {
            }
         }
      }
   }

   /**
    * Grid distance from boundary startIndex to the boundary span columns later: keys 0, 100, 250,
    * 400 give mergeSpan(1, 2) = 400 - 100 = 300.
    */
   public int mergeSpan(int startIndex, int span) {
      int n1 = this.grid.keyAt(startIndex);
      int n2 = this.grid.keyAt(span + startIndex);
      return n2 - n1;
   }

   /**
    * Null values are skipped, so the target keeps the value it had from the clone.
    */
   public void copyBorderProperty(StyleProperties3 target, ContentNode2 cell, int id) {
      Object value;
      if (this.useSourceValues) {
         value = cell.getCachedProperty(id);
      } else {
         value = cell.properties.getProperty(id);
      }

      if (value != null) {
         target.setProperty(id, value);
      }

   }

   /**
    * Works like copyBorderProperty, but the source is chosen by mode bit 0 instead of
    * useSourceValues.
    */
   public void copyFlagProperty(StyleProperties3 target, ContentNode2 cell, int id) {
      Object value;
      if (this.flagIndirect) {
         value = cell.getCachedProperty(id);
      } else {
         value = cell.properties.getProperty(id);
      }

      if (value != null) {
         target.setProperty(id, value);
      }

   }

   /**
    * n columns have n + 1 boundaries, so keys 0, 100, 250 give 2 columns.
    */
   public int columnCount() {
      return this.grid.size - 1;
   }

   /**
    * The row's leading offset plus its container's grid offset; every column position is measured
    * from here.
    */
   public static int rowStartOffset(TableRow row) {
      ParagraphProps props = row.properties.getRowFormat();
      int gridOffset = row.getContainer().getGridOffset();
      return props.getLeadingOffset() + gridOffset;
   }

   /**
    * Font-based height is (leading - line spacing + ascent + descent) / 1000 from the first run's
    * metrics: 1200 - 200 + 800 + 200 = 2000 gives 2.0. The larger of that and the explicit height
    * is returned, so a row without a first run uses its explicit height, floored at 0.0.
    */
   public static double rowHeight(TableRow row) {
      double rowHeightValue = 0.0D;
      if (row.getPrimaryContent() != null && row.getPrimaryContent().getFirstRun() != null) {
         TextFormattingProps props = row.getPrimaryContent().getFirstRun().getTextFormat();
         TextMeasurer tm = row.getDocument().getSettings().getMetrics(props.getPreferredText(), (float) props.getFontSize(), 0);
         int lineHeightNorm = tm.getLeadingPx() - tm.getLineSpacing();
         lineHeightNorm += tm.getAscentPx();
         lineHeightNorm += tm.getDescentPx();
         rowHeightValue = lineHeightNorm / 1000.0F;
      }

      double explicitHeight = row.getConnector().getHeight();
      return Math.max(explicitHeight, rowHeightValue);
   }

   /**
    * Row start plus the widths of the cells before cellIndex: a start of 50 with widths 100 and
    * 200 gives 350 for index 2. An index equal to the cell count gives the row's end boundary.
    */
   public static int columnStart(TableRow row, int cellIndex) {
      int x = rowStartOffset(row);
      ChartArea bounds = row.getLocator();

      for (int i = 0; i < cellIndex; ++i) {
         ContentNode2 cell = bounds.getItem(i);
         StyleProperties3 props = cell.properties.mutableCopy();
         int width = props.getWidth();
         x += width;
      }

      return x;
   }

   /**
    * Does nothing and returns false unless cell.isFiller(). Ids 3110/3130 are checked with
    * hasTopBorder/hasBottomBorder, and 3120/3140 with hasLeftBorder/hasRightBorder. Each edge
    * first takes the facing edge of its neighbour, but left and right neighbours are consulted
    * only when borderStyle is set. With borderStyle set, outer table edges and unfilled inside
    * edges get that style.
    */
   public boolean applyBorderEdges(ListNumbering3 cell, int rowIndex, int cellIndex) {
      boolean exists = cell.isFiller();
      if (exists) {
         StyleProperties3 props = cell.list;
         boolean firstRow = rowIndex == 0;
         boolean lastRow = rowIndex == this.rows.size() - 1;
         TableData topRow = null;
         boolean topApplied = false;
         if (!firstRow) {
            topRow = this.rows.get(rowIndex - 1);
            topApplied = copyPropertyIfPresent(props, 3110, topRow.rows[cellIndex].list, 3130);
         }

         boolean bottomApplied = false;
         if (!lastRow) {
            TableData bottomRow = this.rows.get(rowIndex + 1);
            bottomApplied = copyPropertyIfPresent(props, 3130, bottomRow.rows[cellIndex].list, 3110);
         }

         if (this.borderStyle != null) {
            if (firstRow && this.hasTopBorder || !firstRow && this.hasInsideBorder && !topApplied) {
               props.setProperty(3110, this.borderStyle);
            }

            if (lastRow && this.hasBottomBorder || !lastRow && this.hasInsideBorder && !bottomApplied) {
               props.setProperty(3130, this.borderStyle);
            }

            boolean firstCol = cellIndex == 0;
            boolean lastCol = cellIndex == this.columnCount() - 1;
            boolean leftApplied = false;
            if (!firstCol) {
               leftApplied = copyPropertyIfPresent(props, 3120, this.rows.get(rowIndex).rows[cellIndex - 1].list, 3140);
            }

            boolean rightApplied = false;
            if (!lastCol) {
               rightApplied = copyPropertyIfPresent(props, 3140, this.rows.get(rowIndex).rows[cellIndex + 1].list, 3120);
            }

            if (firstCol && this.hasLeftBorder || !firstCol && this.hasInsideHBorder && !leftApplied) {
               props.setProperty(3120, this.borderStyle);
            }

            if (lastCol && this.hasRightBorder || !lastCol && this.hasInsideHBorder && !rightApplied) {
               props.setProperty(3140, this.borderStyle);
            }
         }
      }

      return exists;
   }

   /**
    * Returns whether the source had the value, letting callers skip the fallback style.
    */
   public static boolean copyPropertyIfPresent(StyleProperties3 target, int targetId, StyleProperties3 source, int sourceId) {
      Object value = source.getProperty(sourceId);
      boolean isSet = value != null;
      if (isSet) {
         target.setProperty(targetId, value);
      }

      return isSet;
   }

   /**
    * Null once rowIndex is past the last row.
    */
   public TableData currentRow() {
      return this.rowIndex < this.rows.size() ? this.rows.get(this.rowIndex) : null;
   }

   public ListNumbering3 currentCell() {
      if (this.currentRow() != null && this.cellIndex < this.columnCount()) {
         return this.currentRow().rows[this.cellIndex];
      }

      return null;
   }

   /**
    * Starting at -1 lets the first advance land on column 0, or, in skipping mode, on the first
    * column without a spacing rule.
    */
   public void resetCursor() {
      this.cellIndex = -1;
      this.advanceCell();
   }

   /**
    * Skipping stops at the row end because currentCell returns null once cellIndex reaches
    * columnCount.
    */
   public void advanceCell() {
      if (this.flagSingle) {
         ++this.cellIndex;
         return;
      }

      do {
         ++this.cellIndex;
      } while (this.currentCell() != null && this.currentCell().list.hasSpacingRule());
   }

   public void nextRow() {
      ++this.rowIndex;
   }
}
