/*
 * Presents an array of RangeView areas as one reference laid out in fixed blocks: position p
 * belongs to area p / blockCols at offset p % blockCols, so cell lookups and crops go to one area,
 * while slicing, resizing and binding build a new MultiAreaRef from per-area results. The
 * constructor drops areas without a start and derives overall bounds. areaIndex and currentArea
 * form a shared iterator: refresh or hasCell positions it, and isLocked, advanceNext, getIndex,
 * getStart, getPriority and getActiveCell read or move it, so those need a positioned current
 * area.
 */
package app.chart;

public class MultiAreaRef
  extends AbstractMatrixView
{
  public int firstRow;
  public int firstCol;
  public int lastRow;
  public int lastCol;
  public RangeView[] areas;
  public RangeView currentArea;
  public int areaIndex;
  public int blockRows;
  public int blockCols;
  
  public MultiAreaRef(RangeView[] _areas, int _blockCols, int _blockRows)
  {
    // The array is stored, not copied, so areas nulled by the loop below are also null in the
    // caller's array.
    this.areas = _areas;
    this.blockCols = _blockCols;
    this.blockRows = _blockRows;
    int linkScrollRange = Integer.MAX_VALUE;int linkScroll = -1;int linkCol = -1;
    int focusLimit = _blockRows - 1;
    int focusRange = -1;
    // Bounds come from areas with a non-negative start: firstRow takes the last such area's start
    // plus i * blockCols, firstCol the first such area's order plus i * blockCols. With blockCols
    // 10 and starts 2 in area 0 and 3 in area 1, firstRow is 13.
    for (int i = 0; i < _areas.length; i++) {
      if ((this.currentArea = _areas[i]) != null)
      {
        int r = this.currentArea.getRowStart();
        if (r > -1)
        {
          linkScroll = r + i * _blockCols;
          if (linkCol < 0) {
            linkCol = this.currentArea.getOrder() + i * _blockCols;
          }
          // The minimum of getFirstRow is tracked only while it stays positive, and the maximum
          // end only while it stays below blockRows - 1; once a bound crosses its limit it stops
          // changing.
          if (linkScrollRange > 0) {
            linkScrollRange = Math.min(this.currentArea.getFirstRow(), linkScrollRange);
          }
          if (focusRange < focusLimit) {
            focusRange = Math.max(this.currentArea.getEnd(), focusRange);
          }
        }
        else
        {
          // areas without a start are dropped
          _areas[i] = null;
        }
      }
    }
    // When no area had a start, all four bounds are -1, which makes refresh return without
    // positioning anything.
    if (linkScroll < 0)
    {
      this.firstRow = -1;
      this.firstCol = -1;
      this.lastRow = -1;
      this.lastCol = -1;
    }
    else
    {
      this.firstRow = linkScroll;
      this.firstCol = linkCol;
      this.lastRow = focusRange;
      this.lastCol = linkScrollRange;
    }
    // Setting areaIndex to the length leaves the iterator exhausted until refresh or hasCell is
    // called, so isLocked returns false until then.
    this.areaIndex = this.areas.length;
  }
  
  public MultiAreaRef(MultiAreaRef other, CellCalculator config)
  {
    // Each non-null area is re-resolved against config; null slots stay null and the bounds are
    // copied rather than recomputed.
    this.areas = new RangeView[other.areas.length];
    for (int i = 0; i < this.areas.length; i++) {
      if (other.areas[i] != null) {
        this.areas[i] = other.areas[i].resolveRef(config);
      }
    }
    this.blockCols = other.blockCols;this.blockRows = other.blockRows;
    this.firstRow = other.firstRow;
    this.firstCol = other.firstCol;
    this.lastRow = other.lastRow;
    this.lastCol = other.lastCol;
  }
  
  @Override
  public RangeView resolveRef(CellCalculator config)
  {
    return new MultiAreaRef(this, config);
  }
  
  @Override
  public RangeView copyView()
  {
    return null;
  }
  
  @Override
  public int getColumnCount()
  {
    return this.areas.length * this.blockCols;
  }
  
  @Override
  public Formattable getCellOrNull(int row, int col)
  {
    // With blockCols 4, row 9 reads row 1 of area 2; a dropped area yields null.
    int area = row / this.blockCols;
    if (this.areas[area] == null) {
      return null;
    }
    return this.areas[area].getCellOrNull(row % this.blockCols, col);
  }
  
  @Override
  public int getWidth()
  {
    return this.blockRows * getColumnCount();
  }
  
  @Override
  public int getHeight()
  {
    return this.blockRows;
  }
  
  @Override
  public RangeView cropView(int firstRow, int firstCol, int rowCount, int colCount)
  {
    int i = this.blockCols;int area = firstRow / i;
    if (this.areas[area] == null) {
      // A dropped area yields a ConstantArray rather than null.
      return new ConstantArray(null, colCount, 1, rowCount);
    }
    return this.areas[area].cropView(firstRow % i, firstCol, rowCount, colCount);
  }
  
  @Override
  public RangeView sliceColumn(int firstCol)
  {
    int i = this.blockCols;int area = firstCol / i;
    if (this.areas[area] == null) {
      return new ConstantArray(null, 11, 1, this.blockRows);
    }
    return this.areas[area].sliceColumn(firstCol % i);
  }
  
  @Override
  public RangeView sliceRow(int row)
  {
    // Every area is sliced at the same row and the result is one row tall; the constructor again
    // drops slices without a start.
    RangeView[] gps = new RangeView[this.areas.length];
    for (int i = 0; i < gps.length; i++) {
      if (this.areas[i] != null) {
        gps[i] = this.areas[i].sliceRow(row);
      }
    }
    return new MultiAreaRef(gps, this.blockCols, 1);
  }
  
  @Override
  public RangeView resizeView(int rowOffset, int colOffset, int rowCount, int colCount)
  {
    RangeView[] gps = new RangeView[this.areas.length];
    for (int i = 0; i < gps.length; i++) {
      if (this.areas[i] != null) {
        gps[i] = this.areas[i].offsetView(rowOffset, colOffset, rowCount);
      }
    }
    return new MultiAreaRef(gps, this.blockCols, 1);
  }
  
  @Override
  public boolean isEditable()
  {
    for (int i = 0; i < this.areas.length; i++) {
      if ((this.areas[i] != null) && (!this.areas[i].isEditable())) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public boolean isVisible()
  {
    return true;
  }
  
  @Override
  public boolean isLocked()
  {
    // The current area is asked first; if it is not locked, advanceNext searches the areas after
    // it.
    if (this.areaIndex >= this.areas.length) {
      return false;
    }
    if (this.currentArea.isLocked()) {
      return true;
    }
    return advanceNext();
  }
  
  @Override
  public boolean isFormula()
  {
    for (int i = 0; i < this.areas.length; i++) {
      if ((this.areas[i] != null) && (!this.areas[i].isFormula())) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean isActive()
  {
    return false;
  }
  
  @Override
  public boolean isMerged()
  {
    return false;
  }
  
  @Override
  public Formattable getActiveCell()
  {
    return this.currentArea.getActiveCell();
  }
  
  @Override
  public int getIndex()
  {
    // With areaIndex 2, blockCols 5 and inner index 3 the result is 2 * 5 + 3 = 13.
    return this.areaIndex * this.blockCols + this.currentArea.getIndex();
  }
  
  @Override
  public int getStart()
  {
    // With blockCols 5, blockRows 4, areaIndex 1, inner index 2 and priority 3 the result is 1*5*4
    // + 2*4 + 3 = 31.
    return this.areaIndex * this.blockCols * this.blockRows + this.currentArea.getIndex() * this.blockRows + this.currentArea.getPriority();
  }
  
  @Override
  public int getEnd()
  {
    return this.lastRow;
  }
  
  @Override
  public int getOrder()
  {
    return this.firstCol;
  }
  
  @Override
  public int getRowStart()
  {
    return this.firstRow;
  }
  
  @Override
  public int getRowCount()
  {
    return 11;
  }
  
  @Override
  public int getFirstRow()
  {
    return this.lastCol;
  }
  
  @Override
  public int getPriority()
  {
    return this.currentArea.getPriority();
  }
  
  @Override
  public void setInverted(boolean inverted)
  {
    for (int i = 0; i < this.areas.length; i++) {
      if (this.areas[i] != null) {
        this.areas[i].setInverted(inverted);
      }
    }
  }
  
  // moves to the next non-empty area that is locked after refreshing it
  public final boolean advanceNext()
  {
    // The pre-increment skips the current area, and when no later area is locked the loop leaves
    // areaIndex equal to the length, so later isLocked calls return false.
    while (++this.areaIndex != this.areas.length)
    {
      this.currentArea = this.areas[this.areaIndex];
      if (this.currentArea != null)
      {
        this.currentArea.refresh();
        if (this.currentArea.isLocked()) {
          return true;
        }
      }
    }
    return false;
  }
  
  @Override
  public void refresh()
  {
    if (this.firstRow < 0) {
      return;
    }
    this.areaIndex = 0;
    // Starts at area 0 and steps to the first non-null area, refreshing only that one; if every
    // slot is null areaIndex ends at the length.
    if ((this.currentArea = this.areas[this.areaIndex]) != null)
    {
      this.currentArea.refresh();
      return;
    }
    do
    {
      if (++this.areaIndex == this.areas.length) {
        return;
      }
      this.currentArea = this.areas[this.areaIndex];
    } while (this.currentArea == null);
    this.currentArea.refresh();
  }
  
  @Override
  public boolean hasCell(int row, int column)
  {
    // hasCell repositions the iterator to the area holding the row, so it changes what getIndex
    // and getActiveCell report; a miss falls through to advanceNext, whose answer is returned
    // instead.
    this.areaIndex = (row / this.blockCols);
    this.currentArea = this.areas[this.areaIndex];
    if ((this.currentArea != null) && (this.currentArea.hasCell(row % this.blockCols, column))) {
      return true;
    }
    return advanceNext();
  }
  
  @Override
  public boolean isColumnSet(int column)
  {
    // The column is split by blockRows into a block index and a column: column 7 with blockRows 3
    // checks hasCell(2, 1).
    int col = column % this.blockRows;
    int i = column / this.blockRows;
    return hasCell(i, col);
  }
  
  @Override
  public boolean isReadOnly()
  {
    return this.blockRows < 2;
  }
  
  @Override
  public RangeView getBinding(CellCalculator context)
  {
    // No new array is made until some area's binding differs from the area itself; earlier slots
    // are then copied as they are and later ones bound, and if nothing changed this same object is
    // returned.
    RangeView[] newAreas = null;
    for (int i = 0; i < this.areas.length; i++) {
      if (this.areas[i] != null)
      {
        RangeView binding = this.areas[i].getBinding(context);
        if (binding != this.areas[i])
        {
          newAreas = new RangeView[this.areas.length];
          System.arraycopy(this.areas, 0, newAreas, 0, i);
          newAreas[i] = binding;
          for (i++; i < this.areas.length; i++) {
            if (this.areas[i] != null) {
              newAreas[i] = this.areas[i].getBinding(context);
            }
          }
          break;
        }
      }
    }
    if (newAreas != null) {
      return new MultiAreaRef(newAreas, this.blockCols, this.blockRows);
    }
    return this;
  }
  
  @Override
  public boolean isContiguous()
  {
    for (int i = 0; i < this.areas.length; i++) {
      if ((this.areas[i] != null) && (!this.areas[i].isContiguous())) {
        return true;
      }
    }
    return false;
  }
}
