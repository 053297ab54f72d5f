package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;

import java.util.ArrayList;

public final class TableGrid {
  /** Grid lines of each row of the table. */
  public ArrayList<ElementList3> columns = new ArrayList<ElementList3>();

  /** The table being processed. */
  public TableLayoutNode table;

  public PreferredWidth context;
  public int currentIndex;

  public boolean isUniform;
  public int startIndex;
  public int endIndex;
  public ArrayList<FrameSortKey> segments;

  public BoxMetrics[] cells;

  /**
   * Builds the grid lines of every row of the specified table.
   */
  public TableGrid(TableLayoutNode table) throws Exception {
    this.table = table;
    context = ((RenderSettings) table.style).fontFace;
    currentIndex = 0;

    // Add the grid lines of each row
    LayoutNode6 row = (LayoutNode6) this.table.firstNode;
    int rowIndex = 0;
    while (row != null) {
      ElementList3 list = new ElementList3();
      ByteUtil.add(columns, list);

      // Grid positions start after the gridBefore columns. A leading entry marked -1 covers that
      // gap.
      int offset = ((ShapeSettings) row.style).offset;
      if (((ShapeSettings) row.style).offset > 0) {
        FrameSortKey entry = new FrameSortKey((GridCell) row.firstNode, 0, rowIndex, -1);
        ByteUtil.add(list.items, entry);
      }
      // For each row, add a gridline per cell border

      // The cells run from firstNode through previous to the row's end mark, which has no previous link.
      GridCell cell = (GridCell) row.firstNode;
      while (cell != null && !cell.isFirst()) {
        // Add line between cells
        FrameSortKey columnline = new FrameSortKey(cell, offset, rowIndex, 0);
        if (((RenderSettings) this.table.style).boldEnabled) {
          // With boldEnabled, the cell's narrowest and widest content widths are used as lower bounds.
          columnline.offsetStart = Math.max(columnline.offsetStart, cell.getWidth());
          columnline.offsetEnd = Math.max(columnline.offsetEnd, cell.getSizes().minDepth);
        } else {
          RenderSettings4 frame = (RenderSettings4) cell.style;
          if (frame.opacity.isAbsolute() && frame.opacity.value > 0) {
            columnline.offsetStart = columnline.offsetEnd = ((RenderSettings4) cell.style).opacity.value;
          }
        }
        // Defaults keep lines usable: offsetEnd 0 becomes 1440, offsetStart is at least 20, and
        // offsetEnd is never below offsetStart. For example, 0 and 0 become 20 and 1440.
        if (columnline.offsetEnd == 0)
          columnline.offsetEnd = 1440;

        columnline.offsetStart = Math.max(columnline.offsetStart, 20);
        columnline.offsetEnd = Math.max(columnline.offsetEnd, columnline.offsetStart);

        ByteUtil.add(list.items, columnline);

        // Each cell advances the grid position by its lineCap.
        offset += ((RenderSettings4) cell.style).lineCap;
        cell = (GridCell) cell.previous;
      }

      // Add line for end of row
      if (((ShapeSettings) row.style).alignment > 0) {
        // The cell before the last child is used, matching the loop that stops at the end marker.
        // It is marked 1.
        FrameSortKey last = new FrameSortKey((GridCell) ((GridCell) row.lastNode).next, offset, rowIndex, 1);
        ByteUtil.add(list.items, last);
      }

      // The rows run from firstNode through previous.
      row = (LayoutNode6) row.previous;
      rowIndex++;
    }

    // One slot per grid column of the widest row. For example, gridBefore 1, gridAfter 2 and cells
    // of lineCap 1 and 3 give 7.
    cells = new BoxMetrics[maxRowWidth(table)];

    // Every slot gets its own instance, so none is null.
    for (int i = cells.length - 1; i >= 0; i--)
      cells[i] = new BoxMetrics();
  }

  /**
   * Calculates maximum width of table rows
   */
  public static int maxRowWidth(TableLayoutNode table) {
    int maxWidth = 0;
    LayoutNode6 row = (LayoutNode6) table.firstNode;
    while (row != null) {
      int width = ((ShapeSettings) row.style).offset + ((ShapeSettings) row.style).alignment;
      GridCell cell = (GridCell) row.firstNode;
      while (cell != null && !cell.isFirst()) {
        width += ((RenderSettings4) cell.style).lineCap;
        cell = (GridCell) cell.previous;
      }
      maxWidth = Math.max(maxWidth, width);
      row = (LayoutNode6) row.previous;
    }
    return maxWidth;
  }

  /**
   * Finds cell in row and gridLine which is not less than given index in the grid
   * @param row Table's row index
   * @param index Index of grid line where the cell should be found
   * @return Cell found in given row at index or on the top of the index which includes the index  
   */
  public final FrameSortKey getCell(int row, int index) {
    ElementList3 list = columns.get(row);
    // A non-negative index is a list position and throws past the end.
    if (index >= 0) {
      return list.items.get(index);
    } else if (index < 0) {
      // A negative index adds each entry's sortColumn until it reaches zero. For example, -2 with
      // sortColumn 1 on each entry returns entry 2. Overshooting past zero or running out of
      // entries returns null.
      for (int idx = 0; idx < list.items.size(); idx++) {
        FrameSortKey currentCell = list.items.get(idx);
        if (index == 0)
          return currentCell;
        else {
          index += currentCell.sortColumn;
          if (index > 0)
            break;
        }
      }
    }
    return null;
  }

  /**
   * Sums the left margin and half the left border of the first cell and the right margin and half the right border
   * of the last cell of the first row.
   */
  public final int computeOffset() {
    // Only the first row is measured, and its real last cell is the one before lastChild.
    int offset = ((RenderSettings4) ((GridCell) ((LayoutNode6) table.firstNode).firstNode).style).marginLeft;
    // Integer halving rounds down, so a border width of 15 adds 7.
    offset += app.doc.layout.codec.ArrayUtil.getStyleValue((GridCell) ((LayoutNode6) table.firstNode).firstNode, 1) / 2;

    offset += ((RenderSettings4) ((GridCell) ((GridCell) ((LayoutNode6) table.firstNode).lastNode).next).style).marginRight;
    offset += app.doc.layout.codec.ArrayUtil.getStyleValue((GridCell) ((GridCell) ((LayoutNode6) table.firstNode).lastNode).next, 2) / 2;
    return offset;
  }
}
