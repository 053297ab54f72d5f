/*
 * Computes a table's column grid and writes it back to the table. The constructor gathers each
 * row's cell spans, the starting column widths and the target table width. buildGrid then turns
 * these into per-column widths and minimums, and applyLayoutToTable or applyCellSpans write the
 * results to the document; applyLayoutToTable reads the grid that only buildGrid sets. Columns
 * carry absolute widths in height, percent widths in width and a minimum in range.spacing, and the
 * percent total is capped at 5000. Many inputs the layout cannot handle raise TableGridException.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.IntStack2;
import app.codec2.MathUtil2;
import app.helpers.Calculations;

import java.util.ArrayList;

public final class TableGridLayout2 {
  /**
   * True when the built grid ends with index 2, which buildGrid sets for example when absolute and
   * percent spans meet in the same columns or when a merged cell's minimum is split by averages.
   */
  public boolean needsRelayout;
  public boolean allowsResize;
  /**
   * Read from the document's compatibility settings and handed to the grid builder.
   */
  public boolean autoFit;
  /**
   * Layout rows that have at least one grid column, in table order; later passes pair them back
   * with row nodes.
   */
  public ArrayList<TableGrid2> rows;
  public boolean hasMixedWidths;
  /**
   * Target width taken from the first row's preferred width. It is 0 when that row has none, and
   * the constructor rejects values above 31680.
   */
  public int tableWidth;
  /**
   * Starting column widths, taken from a wrapped property on continuation rows or from the table's
   * path state, then cut at the first non-positive entry. This may stay null.
   */
  public IntStack2 columnWidths;
  /**
   * Built column table, assigned only by buildGrid.
   */
  public ColumnTable grid;

  public TableGridLayout2(TableElement table, final boolean isContinuationRow) {
    this.autoFit = table.getDocument().environment.compatibility.isAutoFitEnabled();
    this.rows = new ArrayList<>();

    // Keeps only rows that produced grid columns; a table left with none cannot be laid out.
    var rowNodes = table.getRows();
    ElementIterator<DocumentElement> iter = new ElementIterator<>(rowNodes);
    while (iter.hasNext()) {
      DocumentElement row = iter.next();
      TableGrid2 gridRow = new TableGrid2(row, isContinuationRow);
      if (gridRow.gridColumns.size() > 0) {
        ByteUtil.append(this.rows, gridRow);
      }
    }

    if (this.rows.size() == 0) {
      throw new TableGridException("No rows with cells, grid calculation abandoned.");
    }

    if (isContinuationRow) {
      WrappedCopyable wrapped = (WrappedCopyable) table.getProperties().getWrapped(5107);
      if (wrapped != null) {
        this.columnWidths = wrapped.source;
      }
    } else {
      PathState2 state = table.getProperties().getPathState();
      if (state != null) {
        if (state.kind != 5) {
          table.isHeaderRow();
        }
        this.columnWidths = state.list;
      }
    }

    // Cuts the starting widths at their first zero or negative entry; a null list is left as it
    // is.
    removeZeroColumns(this.columnWidths);

    // Stops at the first row with spacing before or a left margin, since one such row is enough.
    var indentRows = table.getRows();
    ElementIterator<DocumentElement> indentIter = new ElementIterator<>(indentRows);
    boolean hasRowIndent = false;
    while (indentIter.hasNext()) {
      DocumentElement row = indentIter.next();
      if (row.properties.getSpacingBefore() != 0 || row.properties.getLeftMargin() != 0) {
        hasRowIndent = true;
        break;
      }
    }

    // Resizing is allowed only when no row has spacing before or a left margin, and the document
    // was not loaded from RTF (load format 30).
    this.allowsResize = !hasRowIndent && table.getDocumentModel().loadFormat != 30;

    // The width stays 0 when the first row has no preferred width.
    int width = 0;
    PreferredWidth preferredWidth = table.getFirstRow().properties.getPreferredWidth();
    if (preferredWidth != null) {
      switch (preferredWidth.effectiveKind) {
        // Kinds 1 and 3 take the stored value directly.
        case 1: {
          width = preferredWidth.value;
          break;
        }
        // Kind 2 needs a known container. For a table inside a cell, the parent's path state must
        // be terminal (header row) or closed; otherwise isNestedInFixedParent decides. Only then
        // is the line width used.
        case 2: {
          boolean containerKnown;
          if (table.isNestedInCell()) {
            TableElement parent = (TableElement) table.findAncestor(5);
            parent.isHeaderRow();
            table.isHeaderRow();
            PathState2 parentState = parent.getProperties().getPathState();
            if (table.isHeaderRow()) {
              containerKnown = PathState2.isTerminal(parentState);
            } else {
              containerKnown = PathState2.isClosed(parentState);
            }
          } else {
            containerKnown = isNestedInFixedParent(table);
          }

          if (!containerKnown) {
            throw new TableGridException("Cannot determine container width for a table with table width in percents.");
          }
          width = DocumentSupport.computeLineWidth(table);
          break;
        }
        case 3: {
          width = preferredWidth.value;
          break;
        }
        default: {
          throw new IllegalStateException("Unexpected preferred width type.");
        }
      }
    }

    this.tableWidth = width;
    if (width > 31680) {
      throw new TableGridException("Table width value is out of bounds.");
    }
  }

  /**
   * Returns false when the top ancestor has node type 19. Otherwise it descends through the first
   * container child of each first row's primary content while that child is a table with cells. It
   * returns false only when it ends on a paragraph whose props are fixed width; no child or any
   * other node gives true.
   */
  public static boolean isNestedInFixedParent(final TableElement table) {
    Node2 ref = table;
    if (table.getTopAncestor().getNodeType() != 19) {
      // Walk down through leading nested tables to the first non-table content.
      do {
        ref = ((TableElement) ref).getFirstRow().getPrimaryContent().firstContainerChild();
      } while (ref != null && ref.getNodeType() == 5 && ((TableElement) ref).hasCells());

      Paragraph paragraph;
      if (ref != null && ref.getNodeType() == 8) {
        paragraph = (Paragraph) ref;
      } else {
        paragraph = null;
      }
      return !(paragraph != null && paragraph.computeParaProps(1).isFixedWidth());
    }
    return false;
  }

  /**
   * A line counts as set when it is present and has a nonzero line type.
   */
  public static boolean isWidthSet(LineAttributes ref) {
    return ref != null && ref.getLineType() != 0;
  }

  /**
   * True when the parent node, last child or previous sibling of the props has such a line.
   */
  public static boolean hasAnyCellWidth(final ParagraphProps props) {
    return isWidthSet(props.getParentNode()) || isWidthSet(props.getLastChild()) || isWidthSet(props.getPrevSibling());
  }

  // Drops the first non-positive width together with everything after it.
  public static void removeZeroColumns(final IntStack2 list) {
    if (list == null) {
      return;
    }

    // list.size is rewritten inside the loop, so the loop bound follows the shortened list.
    for (int index = 0; index < list.size; index++) {
      if (list.get(index) <= 0) {
        // removed counts the entries from index to the end; for example, size 5 with a
        // non-positive value at index 2 gives 3.
        int removed = list.size - index;
        list.removeRange(index, removed);
        if (removed != 0) {
          int updated = list.size - removed;
          list.size = updated;
          // Any entries that still follow the cut are shifted down to index, and the freed slots
          // are cleared afterwards.
          if (index < updated) {
            int[] arr = list.elements;
            ChartXmlWriter.fillValueRange(arr, index + removed, arr, index, updated - index);
          }
          ChartXmlWriter.clearRange(list.elements, list.size, removed);
        }
      }
    }
  }

  // Takes the excess away from the columns up to limit without going below their minimum;
  // returns what could not be taken away.
  public static int distributeRemainder(final ColumnTable grid, final int limit, int count, int excess) {
    // Each pass splits the excess evenly over the count columns still above their minimum, and the
    // first excess % count of them take one more. A column pushed to its minimum leaves the pass
    // and carries its shortfall into the next column. For example, excess 7 over 3 columns takes
    // 3, 2 and 2.
    while (excess > 0 && count > 0) {
      int share = excess / count;
      int extra = excess % count;
      excess = 0;
      // limit is inclusive. Columns already at their minimum are skipped and do not use up the
      // one-unit extras.
      for (int index = 0; index <= limit; index++) {
        PathSegment column = grid.getColumn(index);
        if (column.height != column.range.spacing) {
          int bonus = 1;
          if (extra <= 0) {
            bonus = 0;
          }
          extra--;
          // Here excess is the shortfall carried from the previous clamped column. For example,
          // height 10 and minimum 9 losing 3 clamps to 9 and passes 2 on.
          int newHeight = column.height - share - bonus - excess;
          int minimum = column.range.spacing;
          if (newHeight <= minimum) {
            count--;
            excess = minimum - newHeight;
            newHeight = minimum;
          } else {
            excess = 0;
          }
          column.setHeight(newHeight);
        }
      }
    }
    // The input comes back unchanged when it is not positive; a positive result means count ran
    // out before the excess did.
    return excess;
  }

  /**
   * Grows limit columns, starting at column, from a total of current toward target. Each column
   * gets a part of the gap proportional to its height minus its minimum, over weightTotal. With
   * sizeShouldCountSpacing the result becomes the column minimum; otherwise it becomes the height
   * and rounding is settled by adjustColumnWidths. Columns with hasWidth take part only with
   * includeWidthColumns.
   */
  public static void spreadWidth(final ColumnTable grid, final int column, final int limit, int weightTotal, final int current, final int target, boolean sizeShouldCountSpacing, boolean includeWidthColumns) {
    int extra = Math.max(0, target - current);
    // A non-positive weight total spreads nothing and avoids dividing by zero, so each covered
    // column is set to just its minimum.
    if (weightTotal <= 0) {
      weightTotal = 1;
      extra = 0;
    }

    int[] remainders = new int[limit];
    int added = 0;
    for (int j = 0; j < limit; j++) {
      PathSegment col = grid.getColumn(column + j);
      if (!col.hasWidth() || includeWidthColumns) {
        // For example, with current 200, target 350 and weightTotal 300, a column of height 300
        // and minimum 100 gets 100 + 200*150/300 = 200, and one of height 200 gets 150.
        int scaled = Math.max(0, col.height - col.range.spacing) * extra;
        int share = MathUtil2.quotient(scaled, weightTotal);
        remainders[j] = MathUtil2.remainder(scaled, weightTotal);
        RenderSettings5 range = col.range;
        int value = range.spacing + share;
        if (sizeShouldCountSpacing) {
          range.setSpacing(value);
        } else {
          col.setHeight(value);
        }
        added += share;
      }
    }

    // added - extra is negative when rounding down left the columns short of the target.
    if (!sizeShouldCountSpacing) {
      adjustColumnWidths(grid, remainders, added - extra);
    }
  }

  /**
   * Spreads over every column of the grid and writes heights.
   */
  public static void spreadWidthEvenly(final ColumnTable grid, final int weightTotal, final int current, final int target, boolean includeWidthColumns) {
    spreadWidth(grid, 0, grid.count(), weightTotal, current, target, false, includeWidthColumns);
  }

  /**
   * Scales the height of each column that lacks hasWidth and is not flagged in exclude by
   * target/current, so 300 at current 1200 and target 1600 becomes 400. It then settles rounding
   * so the scaled heights sum toward target.
   */
  public static void scaleUnsetColumns(final ColumnTable grid, final int target, final int current, final int[] exclude) {
    if (exclude != null && exclude.length != grid.count()) {
      throw new IllegalArgumentException("Parameter lengths do not match.");
    }

    int[] remainders = new int[grid.count()];
    int total = 0;
    for (int j = 0; j < grid.count(); j++) {
      boolean isExcluded = exclude != null && exclude[j] != 0;
      if (!isExcluded) {
        PathSegment col = grid.getColumn(j);
        if (!col.hasWidth()) {
          int scaled = MathUtil2.quotient(col.height * target, current);
          remainders[j] = MathUtil2.remainder(col.height * target, current);
          col.setHeight(scaled);
          total += scaled;
        }
      }
    }

    adjustColumnWidths(grid, remainders, total - target);
  }

  /**
   * Nudges by one unit each column whose recorded remainder equals the step, until amountToRemove
   * reaches zero or the columns run out. A positive amount steps down and zero or negative steps
   * up; for example, -2 lifts the first two columns with remainder 1.
   */
  public static void adjustColumnWidths(final ColumnTable grid, final int[] remainders, int amountToRemove) {
    int step;
    if (amountToRemove > 0) {
      step = -1;
    } else {
      step = 1;
    }

    for (int index = 0; index < remainders.length && amountToRemove != 0; index++) {
      if (remainders[index] == step) {
        grid.getColumn(index).setHeight(grid.getColumn(index).height + step);
        amountToRemove += step;
      }
    }
  }

  /**
   * Builds the grid in stages. It places every row's grid-before span and cells, adds fillers and
   * grid-after spans, and derives column widths from the spans ending at each column. It then
   * raises column minimums from single and merged cells, shares leftover width among blank columns
   * and records each row's grid-after. Unless the first row's grid is fixed, it finally fits the
   * columns to the target width.
   */
  public final void buildGrid(TableElement table) {
    boolean isNested = app.codec2.UnplacedHelpers.isSupportedShape(table);
    ArrayList<TableGrid2> rows = this.rows;
    IntStack2 columnWidths = this.columnWidths;
    int tableWidth = this.tableWidth;
    boolean autoFit = this.autoFit;
    TableGridLayout builder = new TableGridLayout(columnWidths, isNested, autoFit);

    boolean leadingEmpty = true;
    for (TableGrid2 row : rows) {
      // Percent grid-before spans are rejected.
      if (row.firstSpan.extent.isPercent()) {
        throw new TableGridException("Grid before in pct is not supported.");
      }

      Dimension2 before = row.firstSpan;
      // With no columns yet, the before span is placed as the first cell; when it is wider than
      // the columns built so far, it is folded into the row's cells instead.
      if (before.size != 0) {
        if (builder.columns.count() == 0) {
          builder.columns.count();
          builder.placeCell(0, row.firstSpan, false);
        } else if (builder.columns.count() < row.firstSpan.size) {
          // Folding gives the first cell the current column count and lets the last cell absorb
          // the overflow. For example, before 3 and a first cell of 2 against 4 columns give a
          // first cell of 4 and 1 more on the last cell.
          Dimension2 first = row.firstSpan;
          int beforeSize = first.size;
          first.setSize(0);
          row.firstSpan.extent = PreferredWidth.AUTO;
          if (row.gridColumns.size() > 0) {
            Dimension2 firstCell = row.gridColumns.get(0);
            int firstCellSize = firstCell.size;
            firstCell.setSize(builder.columns.count());
            int overflow = beforeSize + firstCellSize - builder.columns.count();
            Dimension2 lastCell = (Dimension2) Calculations.getFromSizeMinus(row.gridColumns, 1);
            lastCell.setSize(lastCell.size + overflow);
          }
        } else {
          builder.addCellToRow(0, row.firstSpan);
          builder.clearPendingMerge(0, row.firstSpan.size);
        }
      }

      int position = row.firstSpan.size;
      // missing is measured before this row's cells are placed.
      int missing = row.columnCount - builder.columns.count();
      for (Dimension2 span : row.gridColumns) {
        builder.placeCell(position, span, true);
        position += span.size;
      }

      // No filler is added while every earlier row had no cells. Later rows short by more than one
      // column get a filler of absolute preferred width over the missing columns, unless widths
      // are missing and the row has a fixed grid-after or the builder is in compat mode.
      if (!leadingEmpty && missing > 1) {
        int start = builder.columns.count() - missing;
        int spanWidth = builder.preferredSpan(start, missing);
        boolean widthsMissing = builder.widths == null || builder.columns.count() < builder.widths.size;
        boolean fixedAfter = !row.lastSpan.extent.isAuto();
        if (!(widthsMissing && (fixedAfter || builder.compatMode))) {
          builder.addRows(start + missing - builder.columns.count());
          PreferredWidth fillerWidth = PreferredWidth.ofAbsoluteInt(spanWidth);
          Dimension2 filler = new Dimension2(missing, fillerWidth, (byte) 0);
          (filler.buffer = new RenderSettings5()).setSpacing(0);
          builder.addCellToRow(start, filler);
        }
      }

      leadingEmpty = leadingEmpty && row.gridColumns.size() == 0;
      if (!leadingEmpty) {
        builder.columns.count();
      }
    }

    // hasPercentWidths is true when any built column already holds a width.
    ColumnTable built = builder.columns;
    int builtCount = built.count();
    built.checkRange(0, builtCount);
    int widthTotal = 0;
    for (int i = 0; i < builtCount; i++) {
      widthTotal += built.getColumn(i).width;
    }
    boolean hasPercentWidths = widthTotal > 0;

    for (TableGrid2 row : rows) {
      if (row.lastSpan.extent.isPercent()) {
        throw new TableGridException("Grid after in pct is not supported.");
      }

      // Grid-after covers the columns this row leaves unused; with no width of its own, it gets
      // the preferred width of those columns.
      row.lastSpan.setSize(builder.columns.count() - row.columnCount);
      Dimension2 after = row.lastSpan;
      int afterSize = after.size;
      if (afterSize > 0) {
        if (after.extent.value == 0) {
          int afterWidth = builder.preferredSpan(row.columnCount, afterSize);
          row.lastSpan.extent = PreferredWidth.ofAbsoluteInt(afterWidth);
        }

        // Once percent widths exist, the grid-after is not added as a cell and the grid is marked
        // with index 2.
        if (hasPercentWidths) {
          builder.columns.index = 2;
          continue;
        }

        builder.addCellToRow(row.columnCount, row.lastSpan);
        ColumnTable columns = builder.columns;
        columns.getColumn(columns.count() - 1);
      }
    }

    // Running sums of the absolute and the percent widths up to each column.
    int[] heightOffsets = new int[builder.columns.count() + 1];
    int[] widthOffsets = new int[builder.columns.count() + 1];
    int columnIndex = 0;
    while (columnIndex < builder.columns.count()) {
      int heightOffset = heightOffsets[columnIndex];
      int widthOffset = widthOffsets[columnIndex];
      PathSegment current = builder.columns.getColumn(columnIndex);
      // Spans are looked up by the column they end on, since their start is counted back from it,
      // so every earlier column a span covers is final by then.
      ArrayList<Dimension2> spans = builder.cellsByRow.get(columnIndex);
      if (spans != null) {
        for (Dimension2 span : spans) {
          int startIndex = columnIndex - span.size + 1;
          if (!span.extent.isPercent()) {
            int spanWidth;
            if (span.extent.isAbsolute()) {
              spanWidth = span.extent.value;
            } else {
              span.extent.isAuto();
              spanWidth = builder.preferredSpan(startIndex, span.size);
              // Auto spans become absolute ones of their preferred width here.
              span.extent = PreferredWidth.ofAbsoluteInt(spanWidth);
            }

            // An absolute span over columns that already carry percent width marks index 2, and so
            // does a percent span over absolute width further down.
            if (widthOffset > 0) {
              builder.columns.index = 2;
            }

            // This is the height still needed here for the covered columns to add up to the span.
            // For example, earlier covered columns of 300 and 250 under a span of 900 need 350.
            int needed = spanWidth - (heightOffset - heightOffsets[startIndex]);
            current.setHeight(Math.max(current.height, needed));
            continue;
          }

          span.extent.isPercent();
          int percent = span.extent.value;
          if (heightOffset > 0) {
            builder.columns.index = 2;
          }

          int needed = percent - (widthOffset - widthOffsets[startIndex]);
          current.setWidth(Math.max(current.width, needed));
        }
      }

      columnIndex++;
      // Prefix sums include the column just finished, so later spans can read any range by
      // subtraction.
      heightOffsets[columnIndex] = heightOffset + current.height;
      widthOffsets[columnIndex] = widthOffset + current.width;
    }

    builder.resolveRows(rows, false);

    // Every column gets a minimum of at least 1.
    for (int i = 0; i < builder.columns.count(); i++) {
      RenderSettings5 range = builder.columns.getColumn(i).range;
      range.setSpacing(Math.max(range.spacing, 1));
    }

    for (TableGrid2 row : rows) {
      int position = row.firstSpan.size;
      for (Dimension2 span : row.gridColumns) {
        // A single-column cell raises its column's minimum to the cell's own minimum and resets
        // the column's matchType.
        if (span.size == 1) {
          PathSegment column = builder.columns.getColumn(position);
          RenderSettings5 range = column.range;
          int minimum = range.spacing;
          int required = span.buffer.spacing;
          if (minimum < required) {
            range.setSpacing(required);
          }
          column.matchType = 0;
        }
        position += span.size;
      }
    }

    // Spread the minimum widths of merged cells over the columns they cover.
    for (TableGrid2 row : rows) {
      int position = row.firstSpan.size;
      for (Dimension2 span : row.gridColumns) {
        if (span.size > 1) {
          // The span totals are built from covered minimums (at least the builder depth),
          // preferred widths, averages, min heights and percent widths, plus the largest minimum
          // among unset height-0 columns.
          int depth = builder.maxDepth();
          int maxUnsetMinimum = 0;
          int percentTotal = 0;
          int averageTotal = 0;
          int minHeightTotal = 0;
          int preferredTotal = 0;
          int minimumTotal = 0;
          for (int k = 0; k < span.size; k++) {
            PathSegment column = builder.columns.getColumn(position + k);
            int minimum = Math.max(column.range.spacing, depth);
            minimumTotal += minimum;
            preferredTotal += Math.max(minimum, column.height);
            int height = column.height;
            // The average uses the midpoint of minimum and height when the height is larger; for
            // example, 100 and 300 give 200.
            if (minimum < height) {
              minimum = MathUtil2.quotient(minimum + height, 2);
            }
            averageTotal += minimum;
            minHeightTotal += column.getMinHeight();
            if (column.hasWidth()) {
              percentTotal += column.width;
            } else if (column.height == 0) {
              maxUnsetMinimum = Math.max(maxUnsetMinimum, column.range.spacing);
            }
          }

          // Only spans whose minimum exceeds the covered minimums need work, and the percent total
          // is capped at 5000 first.
          if (span.buffer.spacing > minimumTotal) {
            if (percentTotal > 5000) {
              percentTotal = 5000;
            }

            // The narrow case is when some unset height-0 column has a minimum of at most 2 and no
            // covered column has a width.
            boolean narrowOnly = maxUnsetMinimum > 0 && maxUnsetMinimum <= 2 && percentTotal == 0;
            int required = span.buffer.spacing;
            // If the preferred widths already cover the span's minimum, the minimums are raised
            // toward it, weighted by how far each preferred width exceeds its minimum.
            if (required <= preferredTotal) {
              spreadWidth(builder.columns, position, span.size, preferredTotal - minimumTotal, minimumTotal, required, true, true);
            } else if (narrowOnly) {
              // In the narrow case, each minimum is raised to its getMinHeight share of the span
              // minimum; nothing happens when those shares sum to 0.
              if (minHeightTotal > 0) {
                for (int k = 0; k < span.size; k++) {
                  PathSegment column = builder.columns.getColumn(position + k);
                  int share = MathUtil2.quotient(column.getMinHeight() * span.buffer.spacing, minHeightTotal);
                  RenderSettings5 range = column.range;
                  range.setSpacing(Math.max(range.spacing, share));
                }
              }
            } else {
              int percentUsed = 0;
              for (int k = 0; k < span.size; k++) {
                PathSegment column = builder.columns.getColumn(position + k);
                // For a percent span, each column's share follows its percent width over
                // percentTotal. Once the running percent reaches 5000 without fitToWidth, the
                // crossing column counts only what is left below 5000.
                if (span.extent.isPercent()) {
                  int spanMinimum = span.buffer.spacing;
                  int percent = column.width;
                  int used = percentUsed + percent;
                  if (used >= 5000) {
                    percent = !builder.fitToWidth ? 5000 - percentUsed : percent;
                    used = 5000;
                  }
                  int share = MathUtil2.quotient(spanMinimum * percent, percentTotal);
                  RenderSettings5 range = column.range;
                  range.setSpacing(Math.max(range.spacing, share));
                  percentUsed = used;
                } else if (builder.fitToWidth) {
                  int minimum = Math.max(column.range.spacing, builder.maxDepth());
                  int preferred = Math.max(minimum, column.height);
                  // This simplifies to minimum + preferred * (required - minimumTotal) /
                  // preferredTotal. For example, minimum 100, preferred 300, shortfall 200 and
                  // preferredTotal 600 give 200.
                  int share = MathUtil2.quotient(minimum * (preferredTotal - preferred) + span.buffer.spacing * preferred - (minimumTotal - minimum) * preferred, preferredTotal);
                  RenderSettings5 range = column.range;
                  range.setSpacing(Math.max(range.spacing, share));
                } else {
                  // Otherwise the span minimum is split by each column's average over
                  // averageTotal.
                  builder.columns.index = 2;
                  int minimum = Math.max(column.range.spacing, builder.maxDepth());
                  int height = column.height;
                  if (minimum < height) {
                    minimum = MathUtil2.quotient(minimum + height, 2);
                  }
                  int share = MathUtil2.quotient(span.buffer.spacing * minimum, averageTotal);
                  RenderSettings5 range = column.range;
                  range.setSpacing(Math.max(range.spacing, share));
                }
              }
            }
          }
        }
        position += span.size;
      }
    }

    // Totals keep percent widths and the min heights of columns with height separately.
    ColumnTable summed = builder.columns;
    PathSegment totals = new PathSegment();
    for (int i = 0; i < summed.count(); i++) {
      PathSegment column = summed.getColumn(i);
      if (column.hasWidth()) {
        totals.setWidth(totals.width + column.width);
      } else if (column.height > 0) {
        int height = totals.height;
        totals.setHeight(column.getMinHeight() + height);
      }
    }
    builder.totals = totals;

    // The leftover is none without fitToWidth; otherwise it is what is left below 5000 in percent
    // mode or below the table width in absolute mode.
    int remaining;
    if (!builder.fitToWidth) {
      remaining = 0;
    } else if (totals.hasWidth()) {
      remaining = 5000 - builder.totals.width;
    } else {
      remaining = tableWidth - builder.totals.height;
    }

    // Blank columns split the leftover in proportion to their minimums, written as width or height
    // to match the totals. This is skipped when the totals carry both kinds.
    if (remaining > 0) {
      int autoTotal = 0;
      for (int i = 0; i < builder.columns.count(); i++) {
        PathSegment column = builder.columns.getColumn(i);
        if (column.isBlank()) {
          autoTotal += column.range.spacing;
        }
      }

      if (autoTotal != 0) {
        PathSegment sum = builder.totals;
        if (!(sum.width > 0 && sum.height > 0)) {
          for (int i = 0; i < builder.columns.count(); i++) {
            PathSegment column = builder.columns.getColumn(i);
            if (column.isBlank()) {
              int share = MathUtil2.quotient(column.range.spacing * remaining, autoTotal);
              if (builder.totals.hasWidth()) {
                column.setWidth(share);
              } else {
                column.setHeight(share);
              }
            }
          }
        }
      }
    }

    builder.resolveRows(rows, true);

    // After the second resolve, each row's grid-after is reset to the trailing columns it does not
    // use and their summed width.
    for (TableGrid2 row : rows) {
      int count = builder.columns.count();
      int columnCount = row.columnCount;
      int trailing = count - columnCount;
      int trailingWidth = trailing > 0 ? builder.columns.sumWidths(columnCount, trailing) : 0;
      row.lastSpan.setSize(Math.max(0, trailing));
      row.lastSpan.extent = PreferredWidth.ofAbsoluteInt(trailingWidth);
    }

    var rowNodes = table.getRows();
    int nodeIndex = 0;
    // Row nodes with an empty locator are skipped, so each layout row pairs with the next row node
    // that has content.
    for (TableGrid2 row : rows) {
      DocumentElement rowNode;
      do {
        rowNode = (DocumentElement) rowNodes.getNodeAt(nodeIndex);
        nodeIndex++;
      } while (rowNode.getLocator().getCount() == 0);

      Dimension2 after = row.lastSpan;
      // A new Dimension2 with the same size and extent is stored on the row node.
      rowNode.properties.setProperty(5110, new Dimension2(after.size, after.extent));
    }

    this.grid = builder.columns;
    // needsRelayout captures index 2 before index is overwritten with 3 whatever its value.
    this.needsRelayout = this.grid.index == 2;
    this.grid.index = 3;

    if (!table.getFirstRow().properties.isGridFixed()) {
      int percentSum = 0;
      boolean hasFixed = false;
      int fixedPreferred = 0;
      int fixedMinimum = 0;
      int lastPercentIndex = 0;
      // Columns without width count as fixed. Percent columns are accepted in order until their
      // sum reaches 5000, with the crossing column cut to the rest (3000 then 2500 gives 2000).
      // Later percent columns drop to their minimum and are added to the fixed totals.
      for (int i = 0; i < this.grid.count(); i++) {
        PathSegment column = this.grid.getColumn(i);
        if (column.getMinHeight() > 31680) {
          throw new TableGridException("Calculated column width is out of bounds.");
        }

        int height = column.height;
        int minimum = column.range.spacing;
        // Heights are raised to their minimums before any totals are taken.
        if (height < minimum) {
          column.setHeight(minimum);
        }

        if (!column.hasWidth()) {
          fixedMinimum += column.range.spacing;
          fixedPreferred += column.height;
          hasFixed = true;
        } else {
          int sum = column.width + percentSum;
          if (sum <= 5000) {
            lastPercentIndex = i;
            percentSum = sum;
          } else if (percentSum < 5000) {
            column.setWidth(5000 - percentSum);
            percentSum = 5000;
            lastPercentIndex = i;
          } else {
            int columnMinimum = column.range.spacing;
            fixedMinimum += columnMinimum;
            column.setHeight(columnMinimum);
            fixedPreferred += column.height;
          }
        }
      }

      boolean hasPercentColumns = percentSum > 0;
      if (hasFixed && fixedPreferred == 0) {
        throw new TableGridException("Calculated grid width is 0.");
      }

      if (hasPercentColumns && hasFixed) {
        this.hasMixedWidths = true;
      }

      if (!hasPercentColumns && !hasFixed) {
        throw new TableGridException("Something is wrong: no cell width data.");
      }

      int targetWidth = this.tableWidth;
      if (percentSum > 0) {
        // With no table width, the target becomes the widest width any percent cell needs for its
        // minimum to fit at its percent, capped at the line width. For example, minimum 1000 at
        // 2500 needs 2000.
        if (targetWidth == 0) {
          int lineWidth = DocumentSupport.computeLineWidth(table);
          int widest;
          if (this.tableWidth != 0) {
            widest = 0;
          } else {
            widest = 0;
            for (TableGrid2 row : this.rows) {
              for (Dimension2 span : row.gridColumns) {
                if (span.extent.isPercent()) {
                  int fullWidth = span.buffer.spacing * 5000 / span.extent.value;
                  if (fullWidth > widest) {
                    widest = fullWidth;
                  }
                }
              }
            }
          }
          targetWidth = Math.min(widest, lineWidth);
        }

        ColumnTable layout = this.grid;
        // With fixed columns present, the percent columns are sized against the full 5000, leaving
        // the rest of the target for the fixed ones.
        if (fixedMinimum > 0) {
          percentSum = 5000;
        }

        int adjustable = lastPercentIndex + 1;
        int[] remainders = new int[adjustable];
        int clamped = 0;
        int usedWidth = fixedMinimum;
        for (int i = 0; i <= lastPercentIndex; i++) {
          PathSegment column = layout.getColumn(i);
          if (!column.hasWidth()) {
            adjustable--;
          } else {
            // For example, width 2500 at target 8000 and percentSum 5000 gives 4000. A share at or
            // under the column minimum is clamped to it and stops being adjustable.
            int share = MathUtil2.quotient(column.width * targetWidth, percentSum);
            int remainder = MathUtil2.remainder(column.width * targetWidth, percentSum);
            int minimum = column.range.spacing;
            if (share <= minimum) {
              clamped += minimum - share;
              adjustable--;
              remainder = 0;
              share = minimum;
            }
            usedWidth += share;
            column.setHeight(share);
            remainders[i] = remainder;
          }
        }

        int overflow = usedWidth - targetWidth;
        // Without clamping or fixed columns, only rounding is settled. Otherwise the overflow is
        // taken from unclamped percent columns, and usedWidth drops by what was actually taken.
        if (clamped <= 0 && fixedMinimum <= 0) {
          adjustColumnWidths(layout, remainders, overflow);
        } else {
          usedWidth -= overflow - distributeRemainder(layout, lastPercentIndex, adjustable, overflow);
        }
        // What remains of the target after the percent columns is left for the fixed ones.
        targetWidth -= usedWidth - fixedMinimum;
      }

      if (hasFixed) {
        ColumnTable layout = this.grid;
        // Fixed columns below the target are scaled up proportionally. Above it, each is pulled
        // from its preferred width toward the target by spreading target minus fixedMinimum over
        // the slack between preferred and minimum.
        if (targetWidth != 0 && fixedPreferred != targetWidth) {
          if (fixedPreferred < targetWidth) {
            scaleUnsetColumns(layout, targetWidth, fixedPreferred, null);
          } else {
            int slack = fixedPreferred - fixedMinimum;
            if (slack > 0) {
              spreadWidthEvenly(layout, slack, fixedMinimum, targetWidth, false);
            }
          }
        }
      }
    }
  }

  /**
   * Writes each cell's span count onto its context's properties; it needs only the rows from the
   * constructor, not the grid.
   */
  public final void applyCellSpans() {
    for (TableGrid2 row : this.rows) {
      for (Dimension2 span : row.gridColumns) {
        span.context.properties.setProperty(3999, span.size);
      }
    }
  }

  /**
   * Writes the built grid back to the table, so buildGrid must have run, since every width comes
   * from grid. Vertical merges are applied first.
   */
  public final void applyLayoutToTable(TableElement table) {
    var rows = table.getRows();
    table.mergeVerticalCells();

    Integer zero = 0;
    int index = 0;

    for (TableGrid2 layoutRow : this.rows) {
      DocumentElement row;
      // Uses the same pairing of layout rows with non-empty row nodes as buildGrid.
      do {
        row = (DocumentElement) rows.getNodeAt(index);
        index++;
      } while (row.getLocator().getCount() == 0);

      int beforeSize = layoutRow.firstSpan.size;
      ParagraphProps rowProps = row.properties;
      int beforeWidth;
      // The grid-before width is the sum of the columns it covers.
      if (beforeSize > 0) {
        beforeWidth = this.grid.sumWidths(0, beforeSize);
      } else {
        beforeWidth = 0;
      }

      // A positive grid-before sets both properties; otherwise each is zeroed only when the row
      // reports a left margin or spacing before.
      if (beforeWidth > 0) {
        rowProps.setProperty(4250, beforeWidth);
        rowProps.setProperty(5104, beforeSize);
      } else {
        if (rowProps.getLeftMargin() != 0) {
          rowProps.setProperty(5104, zero);
        }

        if (rowProps.getSpacingBefore() != 0) {
          rowProps.setProperty(4250, zero);
        }
      }

      var elements = row.getLocator();
      int cellPos = layoutRow.firstSpan.size;
      int elementIndex = 0;
      // Cells are taken from the locator in step with the spans. Each gets the summed width of its
      // columns and its span count, and gets its span's extent only when its own preferred width
      // is auto.
      for (Dimension2 span : layoutRow.gridColumns) {
        ContentNode2 cell = elements.getItem(elementIndex);
        elementIndex++;
        int cellWidth = this.grid.sumWidths(cellPos, span.size);
        cell.properties.setProperty(3010, cellWidth);
        cell.properties.setProperty(3999, span.size);
        if (cell.properties.getPreferredWidth().isAuto()) {
          cell.properties.setProperty(3020, span.extent);
        }

        cellPos += span.size;
      }

      Dimension2 last = layoutRow.lastSpan;
      ParagraphProps endProps = row.properties;
      int afterWidth = last.extent.value;
      // A positive grid-after records its width and a size of at least 1; otherwise the end
      // properties are zeroed only where they are set.
      if (afterWidth > 0) {
        endProps.setProperty(4260, afterWidth);
        endProps.setProperty(5105, Math.max(1, last.size));
        continue;
      }

      if (endProps.getRightMargin() != 0) {
        endProps.setProperty(5105, zero);
      }

      if (endProps.getTabStop() != 0) {
        endProps.setProperty(4260, zero);
      }
    }

    // The grid's widths are stored on the table, and its path state kind becomes 5.
    table.getProperties().setProperty(5103, this.grid.toWidthArray());
    table.getProperties().getPathState().kind = 5;
  }
}
