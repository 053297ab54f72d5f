/*
 * Holds rectangular cell areas with inclusive row and column bounds and searches them in list
 * order. It can find the area that contains a cell and turn it into a range through the worksheet
 * cells. It can remove one area, matched either by a contained cell or by exact bounds. It can
 * also pick, on one row, the area starting at a column or nearest after it.
 */
package app.chart;

public class CellRectList extends ItemList
{
  @Override
  public Object get(int index)
  {
    return (CellRect)this.items.get(index);
  }

  public CellItem findRange(WorksheetCells cells, int zeroBasedRow, int zeroBasedCol)
  {
    for (int i = 0; i < this.items.size(); i++)
    {
      CellRect area = (CellRect)this.items.get(i);
      // Bounds are inclusive and the first containing area wins, so an area over rows 2 to 4 and
      // columns 1 to 3, asked for cell (3, 2), yields createRange(2, 1, 3, 3).
      if ((area.firstRow > zeroBasedRow) || (area.lastRow < zeroBasedRow) || (area.firstCol > zeroBasedCol) || (area.lastCol < zeroBasedCol))
        continue;
      return cells.createRange(area.firstRow, area.firstCol, area.lastRow - area.firstRow + 1, area.lastCol - area.firstCol + 1);
    }

    return null;
  }

  public void removeRange(int zeroBasedFirstRow, int zeroBasedFirstCol, int totalRows, int totalColumns)
  {
    if ((totalRows == 0) || (totalColumns == 0))
      throw new IllegalArgumentException("Row number or column number cannot be zero");
    // Converts counts to inclusive last indexes, so first row 5 with 3 rows gives last row 7.
    int zeroBasedLastRow = zeroBasedFirstRow + totalRows - 1;
    int zeroBasedLastCol = zeroBasedFirstCol + totalColumns - 1;
    int i;
    Preconditions.checkArea(zeroBasedFirstRow, zeroBasedFirstCol, zeroBasedLastRow, zeroBasedLastCol);

    // A single cell removes the first area containing it; larger requests remove only an area
    // whose four bounds match exactly.
    if ((totalRows == 1) && (totalColumns == 1))
    {
      for (i = 0; i < this.items.size(); i++) {
        CellRect area = (CellRect)this.items.get(i);
        if ((area.firstRow > zeroBasedFirstRow) || (area.lastRow < zeroBasedFirstRow) || (area.firstCol > zeroBasedFirstCol) || (area.lastCol < zeroBasedFirstCol))
          continue;
        this.items.remove(i);
        break; }
    }
    else
    {
      for (i = 0; i < this.items.size(); i++) {
        CellRect area = (CellRect)this.items.get(i);
        if ((area.firstRow != zeroBasedFirstRow) || (area.lastRow != zeroBasedLastRow) || (area.firstCol != zeroBasedFirstCol) || (area.lastCol != zeroBasedLastCol)) {
          continue;
        }
        this.items.remove(i);
        break;
      }
    }
  }

  public CellRect getRange(int index)
  {
    return (CellRect)this.items.get(index);
  }

  public CellRect item(int index)
  {
    return getRange(index);
  }

  /** The merged area of the row starting at columnIndex, else the one starting nearest after it before maxColumnIndex; EMPTY when none. */
  public CellRect findMergedArea(int row, int columnIndex, int maxColumnIndex)
  {
    return findRangeAfterColumn(row, columnIndex, maxColumnIndex);
  }

  // Returns the area on the row that starts at columnIndex, otherwise the one
  // starting nearest after it and before maxColumnIndex.
  public CellRect findRangeAfterColumn(int row, int columnIndex, int maxColumnIndex)
  {
    CellRect range = CellRect.EMPTY;

    for (int i = 0; i < this.items.size(); i++) {
      CellRect area = (CellRect)this.items.get(i);
      if ((area.firstRow > row) || (area.lastRow < row))
        continue;
      int col = area.firstCol;
      if (col >= maxColumnIndex) {
        continue;
      }

      if (col > columnIndex)
      {
        range = area;
        // Lowering the limit keeps only nearer starts: with columnIndex 2 and limit 10, areas
        // starting at 7 then 4 leave the area at 4.
        maxColumnIndex = col;
      }
      else {
        if (col != columnIndex) {
          continue;
        }

        return area;
      }
    }

    return range;
  }
}
