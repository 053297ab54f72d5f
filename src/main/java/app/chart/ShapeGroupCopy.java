package app.chart;

/**
 * A cell of a shared or an array formula; the formula's area and tokens live in its extra state.
 * Sharing, exclusion and resizing all follow whether it is an array formula, and hiding is always
 * refused.
 */
public class ShapeGroupCopy extends ByteValue
{
  public BytesFontSource extraState;

  @Override
  public ByteValue copyAt(int fromCol, int fromRow, WorksheetCollection altSheets, WorksheetCollection toSheet,
      SheetMapper map)
  {

    // The copy gets its own BytesFontSource, so the rewrite below does not touch the source's state.
    ShapeGroupCopy copy = new ShapeGroupCopy(fromCol, fromRow, new BytesFontSource());
    copy.copyFrom(this);

    copy.data = MethodRewriter.rewrite(this.data, -1, fromCol, fromRow, map, this);

    BytesFontSource stateA = copy.extraState;
    BytesFontSource stateB = this.extraState;

    stateA.bytes = MethodRewriter.rewrite(stateB.bytes, -1, stateB.rect.firstRow, stateB.rect.firstCol,
      map, stateA);

    // move the bounds by the offset of the copy, keeping their size
    stateA.rect = new CellRect();
    // For example, fromCol 5, source first row 3 and row 2 give first row 6; the last row then
    // keeps the source height.
    stateA.rect.firstRow = fromCol + stateB.rect.firstRow - this.row;
    stateA.rect.firstCol = fromRow + stateB.rect.firstCol - this.col;
    stateA.rect.lastRow = stateA.rect.firstRow + stateB.rect.lastRow - stateB.rect.firstRow;
    stateA.rect.lastCol = stateA.rect.firstCol + stateB.rect.lastCol - stateB.rect.firstCol;
    return copy;
  }

  /**
   * Gets the bounds of the object.
   */
  @Override
  public CellRect getBounds()
  {
    return this.extraState.rect;
  }

  public ShapeGroupCopy(int col, int row, BytesFontSource extraState)
  {
    super(col, row);
    this.extraState = extraState;
  }

  @Override
  public boolean isShared()
  {
    return !isArrayFormula();
  }

  @Override
  public boolean isExcluded()
  {
    return isArrayFormula();
  }

  @Override
  public BytesFontSource getExtraState()
  {
    return extraState;
  }

  @Override
  public boolean isGroup()
  {
    return true;
  }

  @Override
  public boolean canResize(boolean canResize)
  {
    return isArrayFormula();
  }

  /**
   *
   * @see app.chart.ByteValue#setHidden(boolean)
   */
  @Override
  public boolean setHidden(boolean hidden)
  {
    return false;
  }

}
