/*
 * Builds, for a table frame and its table style, a grid of cells that each hold a format, shape
 * properties and six border lines, and wraps each cell in a ChartAxisSet. The constructor applies
 * the style in layers, in a fixed order: whole table, row bands, column bands, last column, first
 * column, last row, first row, then the four corners. For each layer, fillCell turns a BorderSet
 * and a ShapeProperties2 into ten out-values, with null for anything unset, and the layer then
 * writes only its non-null values over what earlier layers left. fillHorizontalEdges and
 * fillVerticalEdges paint alternating bands, and fillCorner paints one cell. Each cell stores only
 * its left and top lines, and the right and bottom lines are copied from neighbouring slots at the
 * end.
 */
package app.chart2;

import odf.elements.ChainedNode;
import app.wmf.math.ValueConverter;

/**
 * Its version is the construction id from the static counter, so it identifies the instance and
 * does not count changes.
 */
public class TableGrid implements VersionedNode {
   /**
    * Cached owner that getSheet resolves on its first call; it stays null until then.
    */
   public TableOwner borders;
   /**
    * Source frame: rows come from tableRows, columns from rowCollection, and the style from
    * getTableStyle.
    */
   public GraphicFrame table;
   /**
    * Indexed [row][column] and filled once, at the end of the constructor.
    */
   public ChartAxisSet[][] cells;
   /**
    * Set from nextId as the last step of construction and returned by getVersion.
    */
   public long id;
   /**
    * Next id to hand out; the static block starts it at 1.
    */
   public static long nextId;

   public TableGrid(GraphicFrame table) {
      this.table = table;
      // The row count comes from tableRows and the column count from rowCollection, and every grid
      // below is sized from these two.
      int rowCount = table.tableRows.size();
      int columnCount = table.rowCollection.size();
      // Slots that no layer writes stay null and reach ChartAxisSet as null.
      FormatState2[][] formats = new FormatState2[rowCount][columnCount];
      ShapeProperties2[][] shapes = new ShapeProperties2[rowCount][columnCount];
      // per cell: 0 left, 1 top, 2 right, 3 bottom, 4 and 5 the diagonals
      StateHolder[][][] edges = new StateHolder[rowCount + 1][columnCount + 1][6];
      // edges is one larger in each direction, so the right line of the last column and the bottom
      // line of the last row have a slot. Without a table style, every cell gets a null format, null
      // shape and null edges.
      if(this.table.getTableStyle() != null) {
         // Each cell gets its own ShapeProperties2, so a later merge into one cell leaves the
         // other cells unchanged.
         for(int row = 0; row < rowCount; ++row) {
            for(int column = 0; column < columnCount; ++column) {
               shapes[row][column] = new ShapeProperties2(this.table.getTableStyle());
            }
         }

         // One-element arrays act as out-parameters: fillCell writes all ten of them, and the
         // caller then copies them into locals.
         FormatState2[] formatOut = new FormatState2[1];
         ShapeProperties2[] shapeOut = new ShapeProperties2[1];
         StateHolder[] leftOut = new StateHolder[1];
         StateHolder[] topOut = new StateHolder[1];
         StateHolder[] rightOut = new StateHolder[1];
         StateHolder[] bottomOut = new StateHolder[1];
         StateHolder[] insideHorizontalOut = new StateHolder[1];
         StateHolder[] insideVerticalOut = new StateHolder[1];
         StateHolder[] diagonalDownOut = new StateHolder[1];
         StateHolder[] diagonalUpOut = new StateHolder[1];
         // Base layer for the whole table, read from titleStyle and backFormat.
         boolean found = fillCell(this.table.getTableStyle().titleStyle, this.table.getTableStyle().backFormat, formatOut, shapeOut, leftOut, topOut, rightOut, bottomOut, insideHorizontalOut, insideVerticalOut, diagonalDownOut, diagonalUpOut);
         FormatState2 format = formatOut[0];
         ShapeProperties2 shape = shapeOut[0];
         StateHolder left = leftOut[0];
         StateHolder top = topOut[0];
         StateHolder right = rightOut[0];
         StateHolder bottom = bottomOut[0];
         StateHolder insideHorizontal = insideHorizontalOut[0];
         StateHolder insideVertical = insideVerticalOut[0];
         StateHolder diagonalDown = diagonalDownOut[0];
         StateHolder diagonalUp = diagonalUpOut[0];
         // When the base layer is empty, nothing is written here, but band and edge layers can
         // still fill cells.
         if(found) {
            // Row 0 takes the outer top line, and each later row takes the inside horizontal line,
            // reassigned at the end of each row pass.
            StateHolder rowTop = top;

            for(int row = 0; row < rowCount; ++row) {
               // Column 0 of each row takes the outer left line, and later columns take the inside
               // vertical line.
               StateHolder columnLeft = left;

               for(int column = 0; column < columnCount; ++column) {
                  // Every cell shares this one format reference; no copy is made.
                  formats[row][column] = format;
                  ShapeProperties2 cellShape = shapes[row][column];
                  if(cellShape == null) {
                     throw new NullPointerException();
                  }

                  // Values are copied field by field into the cell's own object rather than
                  // sharing shape, and bumpVersion marks the cell's properties as changed.
                  if(shape != null) {
                     cellShape.flagD = shape.flagD;
                     cellShape.flagE = shape.flagE;
                     cellShape.shadow.copyFrom(shape.shadow);
                     cellShape.effects.copyFrom(shape.effects);
                     cellShape.flagF = shape.flagF;
                     cellShape.flagI = shape.flagI;
                     cellShape.lineStyle.copyFrom(shape.lineStyle);
                     ChainedNode head = shape.fill.format;
                     if(head != null) {
                        // A deep copy gives each cell its own fill chain, so changing one cell's
                        // fill does not change another's.
                        cellShape.fill.format = head.copyDeep();
                     }
                     cellShape.bumpVersion();
                  }

                  edges[row][column][4] = diagonalDown;
                  edges[row][column][5] = diagonalUp;
                  edges[row][column][0] = columnLeft;
                  edges[row][column][1] = rowTop;
                  columnLeft = insideVertical;
               }

               // The table's right line goes in the extra slot past the last column, for example
               // slot 3 when there are 3 columns.
               edges[row][columnCount][0] = right;
               rowTop = insideHorizontal;
            }

            for(int column = 0; column < columnCount; ++column) {
               // The table's bottom line goes in the extra row slot, one entry per column.
               edges[rowCount][column][1] = bottom;
            }
         }

         // When the table has a header row, banding starts at row 1. Rows from rowLimit on are
         // left to the last-row layer.
         int firstRowOffset = this.table.hasFirstRow()?1:0;
         int rowLimit;
         // Example: 5 rows with first and last rows on gives bands over rows 1 to 3, because the
         // loop stops before row 4.
         if(this.table.hasLastRow()) {
            rowLimit = rowCount - 1;
         } else {
            rowLimit = rowCount;
         }

         // Column bands use the same offsets, with the first and last columns left to their own
         // layers.
         int firstColumnOffset = this.table.hasFirstColumn()?1:0;
         int columnLimit;
         if(this.table.hasLastColumn()) {
            columnLimit = columnCount - 1;
         } else {
            columnLimit = columnCount;
         }

         // Bit 32 of the low byte of flags turns on row banding.
         if((this.table.flags & 255 & 32) != 0) {
            formatOut[0] = format;
            shapeOut[0] = shape;
            leftOut[0] = left;
            topOut[0] = top;
            rightOut[0] = right;
            bottomOut[0] = bottom;
            insideHorizontalOut[0] = insideHorizontal;
            insideVerticalOut[0] = insideVertical;
            diagonalDownOut[0] = diagonalDown;
            diagonalUpOut[0] = diagonalUp;
            // First row band, from axisStyle and wallFormat. It covers rows firstRowOffset,
            // firstRowOffset + 2, and so on.
            found = fillCell(this.table.getTableStyle().axisStyle, this.table.getTableStyle().wallFormat, formatOut, shapeOut, leftOut, topOut, rightOut, bottomOut, insideHorizontalOut, insideVerticalOut, diagonalDownOut, diagonalUpOut);
            FormatState2 bandFormat = formatOut[0];
            ShapeProperties2 bandShape = shapeOut[0];
            StateHolder bandLeft = leftOut[0];
            StateHolder bandTop = topOut[0];
            StateHolder bandRight = rightOut[0];
            StateHolder bandBottom = bottomOut[0];
            StateHolder bandInsideHorizontal = insideHorizontalOut[0];
            StateHolder bandInsideVertical = insideVerticalOut[0];
            StateHolder bandDiagonalDown = diagonalDownOut[0];
            StateHolder bandDiagonalUp = diagonalUpOut[0];
            if(found) {
               // Runs only when the band style has at least one value, so an empty band changes
               // nothing.
               this.fillHorizontalEdges(firstRowOffset, rowLimit, formats, shapes, edges, bandFormat, bandShape, bandLeft, bandTop, bandRight, bandBottom, bandInsideHorizontal, bandInsideVertical, bandDiagonalDown, bandDiagonalUp);
            }

            formatOut[0] = bandFormat;
            shapeOut[0] = bandShape;
            leftOut[0] = bandLeft;
            topOut[0] = bandTop;
            rightOut[0] = bandRight;
            bottomOut[0] = bandBottom;
            insideHorizontalOut[0] = bandInsideHorizontal;
            insideVerticalOut[0] = bandInsideVertical;
            diagonalDownOut[0] = bandDiagonalDown;
            diagonalUpOut[0] = bandDiagonalUp;
            // Second row band, from gridStyle and plotFormat. It starts one row later, so the two
            // bands alternate.
            found = fillCell(this.table.getTableStyle().gridStyle, this.table.getTableStyle().plotFormat, formatOut, shapeOut, leftOut, topOut, rightOut, bottomOut, insideHorizontalOut, insideVerticalOut, diagonalDownOut, diagonalUpOut);
            format = formatOut[0];
            shape = shapeOut[0];
            left = leftOut[0];
            top = topOut[0];
            right = rightOut[0];
            bottom = bottomOut[0];
            insideHorizontal = insideHorizontalOut[0];
            insideVertical = insideVerticalOut[0];
            diagonalDown = diagonalDownOut[0];
            diagonalUp = diagonalUpOut[0];
            if(found) {
               // These values stay in the shared locals after this block.
               this.fillHorizontalEdges(firstRowOffset + 1, rowLimit, formats, shapes, edges, format, shape, left, top, right, bottom, insideHorizontal, insideVertical, diagonalDown, diagonalUp);
            }
         }

         // Bit 64 of the low byte of flags turns on column banding.
         if((this.table.flags & 255 & 64) != 0) {
            formatOut[0] = format;
            shapeOut[0] = shape;
            leftOut[0] = left;
            topOut[0] = top;
            rightOut[0] = right;
            bottomOut[0] = bottom;
            insideHorizontalOut[0] = insideHorizontal;
            insideVerticalOut[0] = insideVertical;
            diagonalDownOut[0] = diagonalDown;
            diagonalUpOut[0] = diagonalUp;
            // First column band, from legendStyle and titleFormat. It starts at firstColumnOffset
            // and steps by two columns.
            found = fillCell(this.table.getTableStyle().legendStyle, this.table.getTableStyle().titleFormat, formatOut, shapeOut, leftOut, topOut, rightOut, bottomOut, insideHorizontalOut, insideVerticalOut, diagonalDownOut, diagonalUpOut);
            FormatState2 bandFormat = formatOut[0];
            ShapeProperties2 bandShape = shapeOut[0];
            StateHolder bandLeft = leftOut[0];
            StateHolder bandTop = topOut[0];
            StateHolder bandRight = rightOut[0];
            StateHolder bandBottom = bottomOut[0];
            StateHolder bandInsideHorizontal = insideHorizontalOut[0];
            StateHolder bandInsideVertical = insideVerticalOut[0];
            StateHolder bandDiagonalDown = diagonalDownOut[0];
            StateHolder bandDiagonalUp = diagonalUpOut[0];
            if(found) {
               this.fillVerticalEdges(firstColumnOffset, columnLimit, formats, shapes, edges, bandFormat, bandShape, bandLeft, bandTop, bandRight, bandBottom, bandInsideHorizontal, bandInsideVertical, bandDiagonalDown, bandDiagonalUp);
            }

            formatOut[0] = bandFormat;
            shapeOut[0] = bandShape;
            leftOut[0] = bandLeft;
            topOut[0] = bandTop;
            rightOut[0] = bandRight;
            bottomOut[0] = bandBottom;
            insideHorizontalOut[0] = bandInsideHorizontal;
            insideVerticalOut[0] = bandInsideVertical;
            diagonalDownOut[0] = bandDiagonalDown;
            diagonalUpOut[0] = bandDiagonalUp;
            // Second column band, from seriesStyle and legendFormat, one column later than the
            // first.
            found = fillCell(this.table.getTableStyle().seriesStyle, this.table.getTableStyle().legendFormat, formatOut, shapeOut, leftOut, topOut, rightOut, bottomOut, insideHorizontalOut, insideVerticalOut, diagonalDownOut, diagonalUpOut);
            format = formatOut[0];
            shape = shapeOut[0];
            left = leftOut[0];
            top = topOut[0];
            right = rightOut[0];
            bottom = bottomOut[0];
            insideHorizontal = insideHorizontalOut[0];
            insideVertical = insideVerticalOut[0];
            diagonalDown = diagonalDownOut[0];
            diagonalUp = diagonalUpOut[0];
            if(found) {
               this.fillVerticalEdges(firstColumnOffset + 1, columnLimit, formats, shapes, edges, format, shape, left, top, right, bottom, insideHorizontal, insideVertical, diagonalDown, diagonalUp);
            }
         }

         if(this.table.hasLastColumn()) {
            formatOut[0] = format;
            shapeOut[0] = shape;
            leftOut[0] = left;
            topOut[0] = top;
            rightOut[0] = right;
            bottomOut[0] = bottom;
            insideHorizontalOut[0] = insideHorizontal;
            insideVerticalOut[0] = insideVertical;
            diagonalDownOut[0] = diagonalDown;
            diagonalUpOut[0] = diagonalUp;
            // Last-column layer, from labelStyle and axisFormat.
            found = fillCell(this.table.getTableStyle().labelStyle, this.table.getTableStyle().axisFormat, formatOut, shapeOut, leftOut, topOut, rightOut, bottomOut, insideHorizontalOut, insideVerticalOut, diagonalDownOut, diagonalUpOut);
            format = formatOut[0];
            shape = shapeOut[0];
            left = leftOut[0];
            top = topOut[0];
            right = rightOut[0];
            bottom = bottomOut[0];
            insideHorizontal = insideHorizontalOut[0];
            insideVertical = insideVerticalOut[0];
            diagonalDown = diagonalDownOut[0];
            diagonalUp = diagonalUpOut[0];
            if(found) {
               // The items of this line are read by row index in the loop below.
               AbstractCollection lastColumnLine = this.table.rowCollection.rowAt(columnCount - 1);
               // Starting previousSpan at the first cell's colSpan makes the first pass have equal
               // minimum and maximum, so no columns fall between the two spans.
               int previousSpan = ((TableCell)lastColumnLine.getItem(0)).colSpan;
               StateHolder rowEdge = top;
               int row = 0;

               // The loop steps by each cell's rowSpan, so a cell merged over several rows is
               // handled once.
               while(row < rowCount) {
                  TableCell cell = (TableCell)lastColumnLine.getItem(row);
                  int span = cell.colSpan;
                  // The cell's own column offset is used for the format, shape and left line, so a
                  // cell spanning several columns is styled at the column it reports rather than
                  // at the last column.
                  int cellColumn = cell.getColumnOffset();

                  // The cell's left line and the table's right line are set on every row the cell
                  // covers.
                  for(int offset = 0; offset < cell.rowSpan; ++offset) {
                     if(left != null) {
                        edges[row + offset][cellColumn][0] = left;
                     }

                     if(right != null) {
                        edges[row + offset][columnCount][0] = right;
                     }
                  }

                  if(format != null) {
                     formats[row][cellColumn] = format;
                  }

                  if(shape != null) {
                     shapes[row][cellColumn].merge(shape);
                  }

                  if(diagonalDown != null) {
                     edges[row][cellColumn][4] = diagonalDown;
                  }

                  if(diagonalUp != null) {
                     edges[row][cellColumn][5] = diagonalUp;
                  }

                  int nextRow = cell.rowSpan + row;
                  // Where this cell's colSpan and the one above it differ, columns covered only by
                  // the wider cell get the left line on top, and the shared columns get rowEdge.
                  // Example: 5 columns, previous span 1 and span 3 give the left line on columns 2
                  // and 3 and rowEdge on column 4.
                  int minSpan = ValueConverter.minInt(previousSpan, span);
                  int maxSpan = ValueConverter.maxInt(previousSpan, span);
                  if(left != null) {
                     for(int column = columnCount - maxSpan; column < columnCount - minSpan; ++column) {
                        edges[row][column][1] = left;
                     }
                  }

                  if(rowEdge != null) {
                     for(int column = columnCount - minSpan; column < columnCount; ++column) {
                        edges[row][column][1] = rowEdge;
                     }
                  }

                  row = nextRow;
                  previousSpan = span;
                  // After the first cell, the line between cells is the inside horizontal line and
                  // no longer the outer top line.
                  rowEdge = insideHorizontal;
               }

               if(bottom != null) {
                  // The bottom line spans the colSpan of the cell in the last row.
                  for(int column = columnCount - ((TableCell)lastColumnLine.getItem(rowCount - 1)).colSpan; column < columnCount; ++column) {
                     edges[rowCount][column][1] = bottom;
                  }
               }
            }
         }

         if(this.table.hasFirstColumn()) {
            formatOut[0] = format;
            shapeOut[0] = shape;
            leftOut[0] = left;
            topOut[0] = top;
            rightOut[0] = right;
            bottomOut[0] = bottom;
            insideHorizontalOut[0] = insideHorizontal;
            insideVerticalOut[0] = insideVertical;
            diagonalDownOut[0] = diagonalDown;
            diagonalUpOut[0] = diagonalUp;
            // First-column layer, from markerStyle and gridFormat. It mirrors the last-column
            // layer from the left side.
            found = fillCell(this.table.getTableStyle().markerStyle, this.table.getTableStyle().gridFormat, formatOut, shapeOut, leftOut, topOut, rightOut, bottomOut, insideHorizontalOut, insideVerticalOut, diagonalDownOut, diagonalUpOut);
            format = formatOut[0];
            shape = shapeOut[0];
            left = leftOut[0];
            top = topOut[0];
            right = rightOut[0];
            bottom = bottomOut[0];
            insideHorizontal = insideHorizontalOut[0];
            insideVertical = insideVerticalOut[0];
            diagonalDown = diagonalDownOut[0];
            diagonalUp = diagonalUpOut[0];
            if(found) {
               TableColumn firstColumnLine = this.table.rowCollection.rowAt(0);
               int previousSpan = firstColumnLine.getCell(0).colSpan;
               StateHolder rowEdge = top;
               int row = 0;

               while(row < rowCount) {
                  TableCell cell = firstColumnLine.getCell(row);
                  int span = cell.colSpan;

                  for(int offset = 0; offset < cell.rowSpan; ++offset) {
                     if(left != null) {
                        edges[row + offset][0][0] = left;
                     }

                     if(right != null) {
                        // The right line goes in the slot just past the cell's width, for example
                        // slot 2 for a cell spanning 2 columns.
                        edges[row + offset][span][0] = right;
                     }
                  }

                  if(format != null) {
                     formats[row][0] = format;
                  }

                  if(shape != null) {
                     shapes[row][0].merge(shape);
                  }

                  if(diagonalDown != null) {
                     edges[row][0][4] = diagonalDown;
                  }

                  if(diagonalUp != null) {
                     edges[row][0][5] = diagonalUp;
                  }

                  int nextRow = cell.rowSpan + row;
                  int minSpan = ValueConverter.minInt(previousSpan, span);
                  int maxSpan = ValueConverter.maxInt(previousSpan, span);
                  if(rowEdge != null) {
                     // Example: previous span 2 and span 1 give rowEdge on column 0 and the right
                     // line on column 1, the column covered only by the cell above.
                     for(int column = 0; column < minSpan; ++column) {
                        edges[row][column][1] = rowEdge;
                     }
                  }

                  if(right != null) {
                     for(int column = minSpan; column < maxSpan; ++column) {
                        edges[row][column][1] = right;
                     }
                  }

                  row = nextRow;
                  previousSpan = span;
                  rowEdge = insideHorizontal;
               }

               if(bottom != null) {
                  // The bottom line spans the colSpan of the cell in the last row.
                  TableCell lastCell = (TableCell)firstColumnLine.getItem(rowCount - 1);

                  for(int column = 0; column < lastCell.colSpan; ++column) {
                     edges[rowCount][column][1] = bottom;
                  }
               }
            }
         }

         if(this.table.hasLastRow()) {
            formatOut[0] = format;
            shapeOut[0] = shape;
            leftOut[0] = left;
            topOut[0] = top;
            rightOut[0] = right;
            bottomOut[0] = bottom;
            insideHorizontalOut[0] = insideHorizontal;
            insideVerticalOut[0] = insideVertical;
            diagonalDownOut[0] = diagonalDown;
            diagonalUpOut[0] = diagonalUp;
            // Last-row layer, from areaStyle and seriesFormat. It walks across the last row,
            // stepping by colSpan.
            found = fillCell(this.table.getTableStyle().areaStyle, this.table.getTableStyle().seriesFormat, formatOut, shapeOut, leftOut, topOut, rightOut, bottomOut, insideHorizontalOut, insideVerticalOut, diagonalDownOut, diagonalUpOut);
            format = formatOut[0];
            shape = shapeOut[0];
            left = leftOut[0];
            top = topOut[0];
            right = rightOut[0];
            bottom = bottomOut[0];
            insideHorizontal = insideHorizontalOut[0];
            insideVertical = insideVerticalOut[0];
            diagonalDown = diagonalDownOut[0];
            diagonalUp = diagonalUpOut[0];
            if(found) {
               AbstractCollection lastRowLine = this.table.tableRows.rowAt(rowCount - 1);
               int previousSpan = ((TableCell)lastRowLine.getItem(0)).rowSpan;
               StateHolder columnEdge = left;
               int column = 0;

               while(column < columnCount) {
                  TableCell cell = (TableCell)lastRowLine.getItem(column);
                  int span = cell.rowSpan;
                  // The cell's own row index is used, so a cell that spans rows from above is
                  // styled at the row where it starts.
                  int cellRow = cell.getRowIndex();

                  for(int offset = 0; offset < cell.colSpan; ++offset) {
                     if(top != null) {
                        edges[cellRow][column + offset][1] = top;
                     }

                     if(bottom != null) {
                        // The table bottom goes in the extra row slot for every column the cell
                        // covers.
                        edges[rowCount][column + offset][1] = bottom;
                     }
                  }

                  if(format != null) {
                     formats[cellRow][column] = format;
                  }

                  if(shape != null) {
                     shapes[cellRow][column].merge(shape);
                  }

                  if(diagonalDown != null) {
                     edges[cellRow][column][4] = diagonalDown;
                  }

                  if(diagonalUp != null) {
                     edges[cellRow][column][5] = diagonalUp;
                  }

                  int nextColumn = cell.colSpan + column;
                  int minSpan = ValueConverter.minInt(previousSpan, span);
                  int maxSpan = ValueConverter.maxInt(previousSpan, span);
                  if(top != null) {
                     // Example: 6 rows, previous span 1 and span 2 give the top line at row 4 and
                     // columnEdge at row 5.
                     for(int row = rowCount - maxSpan; row < rowCount - minSpan; ++row) {
                        edges[row][column][0] = top;
                     }
                  }

                  if(columnEdge != null) {
                     for(int row = rowCount - minSpan; row < rowCount; ++row) {
                        edges[row][column][0] = columnEdge;
                     }
                  }

                  column = nextColumn;
                  previousSpan = span;
                  columnEdge = insideVertical;
               }

               if(right != null) {
                  // The right line covers the rows spanned by the last cell in the row.
                  for(int row = rowCount - ((TableCell)lastRowLine.getItem(columnCount - 1)).rowSpan; row < rowCount; ++row) {
                     edges[row][columnCount][0] = right;
                  }
               }
            }
         }

         if(this.table.hasFirstRow()) {
            formatOut[0] = format;
            shapeOut[0] = shape;
            leftOut[0] = left;
            topOut[0] = top;
            rightOut[0] = right;
            bottomOut[0] = bottom;
            insideHorizontalOut[0] = insideHorizontal;
            insideVerticalOut[0] = insideVertical;
            diagonalDownOut[0] = diagonalDown;
            diagonalUpOut[0] = diagonalUp;
            // First-row layer, from pieStyle and pointFormat. Its values stay in separate locals,
            // so the shared ones keep the last-row values.
            found = fillCell(this.table.getTableStyle().pieStyle, this.table.getTableStyle().pointFormat, formatOut, shapeOut, leftOut, topOut, rightOut, bottomOut, insideHorizontalOut, insideVerticalOut, diagonalDownOut, diagonalUpOut);
            FormatState2 firstRowFormat = formatOut[0];
            ShapeProperties2 firstRowShape = shapeOut[0];
            StateHolder firstRowLeft = leftOut[0];
            StateHolder firstRowTop = topOut[0];
            StateHolder firstRowRight = rightOut[0];
            StateHolder firstRowBottom = bottomOut[0];
            StateHolder firstRowInsideHorizontal = insideHorizontalOut[0];
            StateHolder firstRowInsideVertical = insideVerticalOut[0];
            StateHolder firstRowDiagonalDown = diagonalDownOut[0];
            StateHolder firstRowDiagonalUp = diagonalUpOut[0];
            if(found) {
               DataSeries firstRowSeries = this.table.tableRows.rowAt(0);
               // Starting previousSpan at the first cell's rowSpan makes the first pass have equal
               // minimum and maximum.
               int previousSpan = firstRowSeries.getChild(0).rowSpan;
               int column = 0;

               while(column < columnCount) {
                  TableCell cell = firstRowSeries.getChild(column);
                  int span = cell.rowSpan;

                  for(int offset = 0; offset < cell.colSpan; ++offset) {
                     if(firstRowTop != null) {
                        edges[0][column + offset][1] = firstRowTop;
                     }

                     if(firstRowBottom != null) {
                        // The bottom line goes in the row slot just under the cell, for example
                        // slot 2 for a cell spanning 2 rows.
                        edges[span][column + offset][1] = firstRowBottom;
                     }
                  }

                  if(firstRowFormat != null) {
                     formats[0][column] = firstRowFormat;
                  }

                  if(firstRowShape != null) {
                     shapes[0][column].merge(firstRowShape);
                  }

                  if(firstRowDiagonalDown != null) {
                     edges[0][column][4] = firstRowDiagonalDown;
                  }

                  if(firstRowDiagonalUp != null) {
                     edges[0][column][5] = firstRowDiagonalUp;
                  }

                  int nextColumn = column + cell.colSpan;
                  int minSpan = ValueConverter.minInt(previousSpan, span);
                  int maxSpan = ValueConverter.maxInt(previousSpan, span);
                  if(firstRowLeft != null) {
                     // Rows shared with the previous cell get the left line, and rows covered by
                     // only the taller cell get the bottom line.
                     for(int row = 0; row < minSpan; ++row) {
                        edges[row][column][0] = firstRowLeft;
                     }
                  }

                  if(firstRowBottom != null) {
                     for(int row = minSpan; row < maxSpan; ++row) {
                        edges[row][column][0] = firstRowBottom;
                     }
                  }

                  firstRowLeft = firstRowInsideVertical;
                  previousSpan = span;
                  column = nextColumn;
                  firstRowInsideVertical = firstRowLeft;
               }

               if(firstRowRight != null) {
                  // The right line covers the rows spanned by the first row's last cell.
                  TableCell lastCell = (TableCell)firstRowSeries.getItem(columnCount - 1);

                  for(int row = 0; row < lastCell.rowSpan; ++row) {
                     edges[row][columnCount][0] = firstRowRight;
                  }
               }
            }
         }

         // Corners run last, so a corner style overrides every row, column and band layer for that
         // cell.
         if(this.table.hasFirstRow() && this.table.hasFirstColumn()) {
            this.fillCorner(0, 0, formats, shapes, edges, this.table.getTableStyle().errorStyle, this.table.getTableStyle().errorFormat);
         }

         if(this.table.hasFirstRow() && this.table.hasLastColumn()) {
            this.fillCorner(0, columnCount - 1, formats, shapes, edges, this.table.getTableStyle().dataStyle, this.table.getTableStyle().trendFormat);
         }

         if(this.table.hasLastRow() && this.table.hasFirstColumn()) {
            this.fillCorner(rowCount - 1, 0, formats, shapes, edges, this.table.getTableStyle().lineStyle, this.table.getTableStyle().markerFormat);
         }

         if(this.table.hasLastRow() && this.table.hasLastColumn()) {
            this.fillCorner(rowCount - 1, columnCount - 1, formats, shapes, edges, this.table.getTableStyle().barStyle, this.table.getTableStyle().labelFormat);
         }
      }

      // right and bottom edges are the left and top edges of the neighbouring cells
      for(int row = 0; row < rowCount; ++row) {
         for(int column = 0; column < columnCount; ++column) {
            // Example: cell (1, 2) takes its right line from the left slot of (1, 3) and its
            // bottom line from the top slot of (2, 2). The extra row and column slots supply the
            // table's outer lines.
            edges[row][column][2] = edges[row][column + 1][0];
            edges[row][column][3] = edges[row + 1][column][1];
         }
      }

      this.cells = new ChartAxisSet[rowCount][columnCount];

      for(int row = 0; row < rowCount; ++row) {
         for(int column = 0; column < columnCount; ++column) {
            // getCellAt takes the column first and the row second.
            this.cells[row][column] = new ChartAxisSet(this.table.getCellAt(column, row), formats[row][column], shapes[row][column], edges[row][column][0], edges[row][column][1], edges[row][column][2], edges[row][column][3], edges[row][column][4], edges[row][column][5]);
         }
      }

      // The id is taken only after the cells are built.
      this.id = nextId++;
   }

   /**
    * Static and pure apart from the out-arrays. It fills all ten of them on every call, and its
    * result tells whether the layer has anything to apply.
    */
   public static boolean fillCell(BorderSet borderSet, ShapeProperties2 props, FormatState2[] formatOut, ShapeProperties2[] shapeOut, StateHolder[] leftOut, StateHolder[] topOut, StateHolder[] rightOut, StateHolder[] bottomOut, StateHolder[] insideHorizontalOut, StateHolder[] insideVerticalOut, StateHolder[] diagonalDownOut, StateHolder[] diagonalUpOut) {
      // A format whose flags are 0 counts as unset and is returned as null.
      FormatState2 format = borderSet.outlineEdge;
      if(format.flags == 0) {
         format = null;
      }

      formatOut[0] = format;
      // Shape properties count only when hasValues reports at least one value; otherwise the shape
      // output is null.
      if(props.hasValues()) {
         shapeOut[0] = props;
      } else {
         shapeOut[0] = null;
      }

      StateHolder line = borderSet.left;
      // A state of 0 means no line. Callers skip null lines, so earlier lines stay in place.
      if(line.state == 0) {
         line = null;
      }

      leftOut[0] = line;
      line = borderSet.top;
      if(line.state == 0) {
         line = null;
      }

      topOut[0] = line;
      line = borderSet.right;
      if(line.state == 0) {
         line = null;
      }

      rightOut[0] = line;
      line = borderSet.bottom;
      if(line.state == 0) {
         line = null;
      }

      bottomOut[0] = line;
      line = borderSet.front;
      if(line.state == 0) {
         line = null;
      }

      // Here front feeds the inside horizontal line, back the inside vertical line, diagonal the
      // down diagonal and inner the up diagonal.
      insideHorizontalOut[0] = line;
      line = borderSet.back;
      if(line.state == 0) {
         line = null;
      }

      insideVerticalOut[0] = line;
      line = borderSet.diagonal;
      if(line.state == 0) {
         line = null;
      }

      diagonalDownOut[0] = line;
      line = borderSet.inner;
      if(line.state == 0) {
         line = null;
      }

      diagonalUpOut[0] = line;
      // Returns true when at least one of the ten outputs is non-null; callers skip the layer when
      // it returns false.
      return formatOut[0] != null || shapeOut[0] != null || leftOut[0] != null || topOut[0] != null || rightOut[0] != null || bottomOut[0] != null || insideHorizontalOut[0] != null || insideVerticalOut[0] != null || diagonalDownOut[0] != null || diagonalUpOut[0] != null;
   }

   /**
    * Applies one style to the cell found at the given row and column, using that cell's reported
    * row, column and spans so that a merged corner cell gets lines along its full extent.
    */
   public final void fillCorner(int row, int column, FormatState2[][] formats, ShapeProperties2[][] shapes, StateHolder[][][] edges, BorderSet borderSet, ShapeProperties2 props) {
      FormatState2[] formatOut = new FormatState2[1];
      ShapeProperties2[] shapeOut = new ShapeProperties2[1];
      StateHolder[] leftOut = new StateHolder[1];
      StateHolder[] topOut = new StateHolder[1];
      StateHolder[] rightOut = new StateHolder[1];
      StateHolder[] bottomOut = new StateHolder[1];
      StateHolder[] insideHorizontalOut = new StateHolder[1];
      StateHolder[] insideVerticalOut = new StateHolder[1];
      StateHolder[] diagonalDownOut = new StateHolder[1];
      StateHolder[] diagonalUpOut = new StateHolder[1];
      // When the style is empty, the method returns before looking up the cell, so nothing is
      // written.
      boolean empty = !fillCell(borderSet, props, formatOut, shapeOut, leftOut, topOut, rightOut, bottomOut, insideHorizontalOut, insideVerticalOut, diagonalDownOut, diagonalUpOut);
      FormatState2 format = formatOut[0];
      ShapeProperties2 shape = shapeOut[0];
      StateHolder left = leftOut[0];
      StateHolder top = topOut[0];
      StateHolder right = rightOut[0];
      StateHolder bottom = bottomOut[0];
      StateHolder insideHorizontal = insideHorizontalOut[0];
      StateHolder insideVertical = insideVerticalOut[0];
      StateHolder diagonalDown = diagonalDownOut[0];
      StateHolder diagonalUp = diagonalUpOut[0];
      if(empty) {
         return;
      }

      TableCell cell = (TableCell)((AbstractCollection)this.table.tableRows.getRow(row)).getItem(column);
      // Edges are written from the position the cell reports and not from the row and column
      // passed in.
      int cellColumn = cell.getColumnOffset();
      int cellRow = cell.getRowIndex();

      for(int offset = 0; offset < cell.colSpan; ++offset) {
         if(top != null) {
            edges[cellRow][cellColumn + offset][1] = top;
         }

         if(bottom != null) {
            // Example: a cell at row 0 spanning 2 rows gets its bottom line in row slot 2.
            edges[cell.rowSpan + cellRow][cellColumn + offset][1] = bottom;
         }
      }

      for(int offset = 0; offset < cell.rowSpan; ++offset) {
         if(left != null) {
            edges[cellRow + offset][cellColumn][0] = left;
         }

         if(right != null) {
            // The right line goes in the slot just past the cell's last column, on each row it
            // covers.
            edges[cellRow + offset][cell.colSpan + cellColumn][0] = right;
         }
      }

      if(format != null) {
         formats[cellRow][cellColumn] = format;
      }

      if(shape != null) {
         shapes[cellRow][cellColumn].merge(shape);
      }

      if(diagonalDown != null) {
         edges[cellRow][cellColumn][4] = diagonalDown;
      }

      if(diagonalUp != null) {
         edges[cellRow][cellColumn][5] = diagonalUp;
      }
   }

   /**
    * Paints every second row from row up to but not including endRow. parity, the start row's low
    * bit, decides whether a neighbouring cell counts as inside the same band.
    */
   public final void fillHorizontalEdges(int row, int endRow, FormatState2[][] formats, ShapeProperties2[][] shapes, StateHolder[][][] edges, FormatState2 format, ShapeProperties2 shape, StateHolder left, StateHolder top, StateHolder right, StateHolder bottom, StateHolder insideHorizontal, StateHolder insideVertical, StateHolder diagonalDown, StateHolder diagonalUp) {
      int columnCount = this.table.rowCollection.size();
      int parity = row & 1;
      // previousRow is null on the first painted row, so that row always takes the outer top line.
      AbstractCollection previousRow = null;

      while(row < endRow) {
         DataSeries series = this.table.tableRows.rowAt(row);
         int column = 0;

         while(column < columnCount) {
            TableCell cell = series.getChild(column);
            // Cells that report isSpanned are not painted; the loop advances past them at the end
            // of the pass.
            if(!cell.isSpanned()) {
               int rowSpan = cell.rowSpan;
               // A cell is painted only if its rowSpan ends at or before endRow. Example: endRow
               // 4, row 3 and rowSpan 2 reach row 5, so the cell is skipped.
               if(row + rowSpan <= endRow) {
                  int colSpan = cell.colSpan;

                  for(int offset = 0; offset < colSpan; ++offset) {
                     // After the first painted row, a column whose cell two rows up has an even
                     // rowSpan gets the inside horizontal line; otherwise it gets the outer top
                     // line.
                     if(previousRow != null && (((TableCell)previousRow.getItem(column + offset)).rowSpan & 1) != 1) {
                        if(insideHorizontal != null) {
                           edges[row][column + offset][1] = insideHorizontal;
                        }
                     } else if(top != null) {
                        edges[row][column + offset][1] = top;
                     }

                     // Only a cell with an odd rowSpan writes the bottom line below itself.
                     if(bottom != null && (rowSpan & 1) == 1) {
                        edges[row + rowSpan][column + offset][1] = bottom;
                     }
                  }

                  // The columns on either side are used to compare row-index parity with this
                  // band.
                  AbstractCollection leftColumn;
                  if(column > 0) {
                     leftColumn = this.table.rowCollection.rowAt(column - 1);
                  } else {
                     leftColumn = null;
                  }

                  int nextColumn = colSpan + column;
                  AbstractCollection rightColumn;
                  if(nextColumn < columnCount) {
                     rightColumn = this.table.rowCollection.rowAt(nextColumn);
                  } else {
                     rightColumn = null;
                  }

                  for(int offset = 0; offset < rowSpan; ++offset) {
                     // a neighbour in the same band gets the inside line instead of the outer border
                     if(leftColumn != null && (((TableCell)leftColumn.getItem(row + offset)).getRowIndex() & 1) == parity) {
                        if(insideVertical != null) {
                           edges[row + offset][column][0] = insideVertical;
                        }
                     } else if(left != null) {
                        edges[row + offset][column][0] = left;
                     }

                     // The right line is written at the table's right edge, or where the cell to
                     // the right has a row index of the other parity.
                     if(right != null && (rightColumn == null || (((TableCell)rightColumn.getItem(row + offset)).getRowIndex() & 1) != parity)) {
                        edges[row + offset][nextColumn][0] = right;
                     }
                  }

                  if(format != null) {
                     formats[row][column] = format;
                  }

                  if(shape != null) {
                     shapes[row][column].merge(shape);
                  }

                  if(diagonalDown != null) {
                     edges[row][column][4] = diagonalDown;
                  }

                  if(diagonalUp != null) {
                     edges[row][column][5] = diagonalUp;
                  }

                  column = nextColumn;
                  continue;
               }
            }

            // A spanned cell moves the column on by its anchor's colSpan.
            column += cell.getAnchor().colSpan;
         }

         // bands alternate, so every other row belongs to this band
         row += 2;
         // previousRow holds the row two above the next painted row.
         previousRow = series;
      }
   }

   /**
    * Column counterpart of fillHorizontalEdges: paints every second column from column up to but
    * not including endColumn, with parity taken from the start column.
    */
   public final void fillVerticalEdges(int column, int endColumn, FormatState2[][] formats, ShapeProperties2[][] shapes, StateHolder[][][] edges, FormatState2 format, ShapeProperties2 shape, StateHolder left, StateHolder top, StateHolder right, StateHolder bottom, StateHolder insideHorizontal, StateHolder insideVertical, StateHolder diagonalDown, StateHolder diagonalUp) {
      int rowCount = this.table.tableRows.size();
      int parity = column & 1;
      // previousColumn is null on the first painted column, so that column always takes the outer
      // left line.
      AbstractCollection previousColumn = null;

      while(column < endColumn) {
         TableColumn tableColumn = this.table.rowCollection.rowAt(column);
         int row = 0;

         while(row < rowCount) {
            TableCell cell = tableColumn.getCell(row);
            if(!cell.isSpanned()) {
               int colSpan = cell.colSpan;
               // A cell is painted only if its colSpan ends at or before endColumn.
               if(column + colSpan <= endColumn) {
                  int rowSpan = cell.rowSpan;

                  for(int offset = 0; offset < rowSpan; ++offset) {
                     // After the first painted column, a row whose cell two columns back has an
                     // even colSpan gets the inside vertical line; otherwise it gets the outer
                     // left line.
                     if(previousColumn != null && (((TableCell)previousColumn.getItem(row + offset)).colSpan & 1) != 1) {
                        if(insideVertical != null) {
                           edges[row + offset][column][0] = insideVertical;
                        }
                     } else if(left != null) {
                        edges[row + offset][column][0] = left;
                     }

                     // Only a cell with an odd colSpan writes the right line past itself.
                     if(right != null && (colSpan & 1) == 1) {
                        edges[row + offset][column + colSpan][0] = right;
                     }
                  }

                  AbstractCollection upperRow;
                  if(row > 0) {
                     upperRow = this.table.tableRows.rowAt(row - 1);
                  } else {
                     upperRow = null;
                  }

                  int nextRow = rowSpan + row;
                  AbstractCollection lowerRow;
                  if(nextRow < rowCount) {
                     lowerRow = this.table.tableRows.rowAt(nextRow);
                  } else {
                     lowerRow = null;
                  }

                  for(int offset = 0; offset < colSpan; ++offset) {
                     // a neighbour in the same band gets the inside line instead of the outer border
                     if(upperRow != null && (((TableCell)upperRow.getItem(column + offset)).getColumnOffset() & 1) == parity) {
                        if(insideHorizontal != null) {
                           edges[row][column + offset][1] = insideHorizontal;
                        }
                     } else if(top != null) {
                        edges[row][column + offset][1] = top;
                     }

                     // The bottom line is written at the table's bottom edge, or where the cell
                     // below has a column offset of the other parity.
                     if(bottom != null && (lowerRow == null || (((TableCell)lowerRow.getItem(column + offset)).getColumnOffset() & 1) != parity)) {
                        edges[nextRow][column + offset][1] = bottom;
                     }
                  }

                  if(format != null) {
                     formats[row][column] = format;
                  }

                  if(shape != null) {
                     shapes[row][column].merge(shape);
                  }

                  if(diagonalDown != null) {
                     edges[row][column][4] = diagonalDown;
                  }

                  if(diagonalUp != null) {
                     edges[row][column][5] = diagonalUp;
                  }

                  row = nextRow;
                  continue;
               }
            }

            // A spanned cell moves the row on by its anchor's rowSpan.
            row += cell.getAnchor().rowSpan;
         }

         // bands alternate, so every other column belongs to this band
         column += 2;
         // previousColumn holds the column two to the left of the next painted column.
         previousColumn = tableColumn;
      }
   }

   @Override
   public final TableOwner getSheet() {
      // Resolves the owner once through MathUtil.resolveInto, which writes into a one-element
      // holder; if it yields null, the next call tries again.
      if(this.borders == null) {
         Class ownerClass = TableOwner.class;
         TableOwner[] holder = new TableOwner[1];
         MathUtil.resolveInto(ownerClass, this.table, holder);
         this.borders = holder[0];
      }

      return this.borders;
   }

   @Override
   public final long getVersion() {
      // Fixed for the life of the instance, because it is the construction id.
      return this.id;
   }

   @Override
   public final ParentProvider getParent() {
      // The parent is the table frame the grid was built from.
      return this.table;
   }

   static {
      // Ids start at 1.
      nextId = 1L;
   }
}
