package app.chart;

/**
 * A group shape whose bounds live in its extra state. Sharing, exclusion and resizing all follow
 * isFlagged, and hiding is always refused.
 */
public class ShapeGroupCopy extends ByteValue
{
  public ExtraState extraState;

  @Override
  public ByteValue copyAt(int fromCol, int fromRow, WorksheetCollection altSheets, WorksheetCollection toSheet,
      SheetMapper map)
  {

    // The copy gets its own ExtraState, so the rewrite below does not touch the source's state.
    ShapeGroupCopy copy = new ShapeGroupCopy(fromCol, fromRow, new ExtraState());
    copy.copyFrom(this);

    copy.data = DrawingContext.rewrite(this.data, -1, fromCol, fromRow, map, this);

    ExtraState stateA = copy.extraState;
    ExtraState stateB = this.extraState;

    stateA.data = DrawingContext.rewrite(stateB.data, (int) -1, stateB.bounds.left, stateB.bounds.top,
      map, stateA);

    // move the bounds by the offset of the copy, keeping their size
    stateA.bounds = new CellRect();
    // For example, fromCol 5, source left 3 and offsetX 2 give left 6; right then keeps the source
    // width.
    stateA.bounds.left = fromCol + stateB.bounds.left - this.offsetX;
    stateA.bounds.top = fromRow + stateB.bounds.top - this.offsetY;
    stateA.bounds.right = stateA.bounds.left + stateB.bounds.right - stateB.bounds.left;
    stateA.bounds.bottom = stateA.bounds.top + stateB.bounds.bottom - stateB.bounds.top;
    return copy;
  }

  /**
   * Gets the bounds of the object.
   */
  @Override
  public CellRect getBounds()
  {
    return this.extraState.bounds;
  }

  public ShapeGroupCopy(int col, int row, ExtraState extraState)
  {
    super(col, row);
    this.extraState = extraState;
  }

  @Override
  public boolean isShared()
  {
    return isFlagged();
  }

  @Override
  public boolean isExcluded()
  {
    return !isFlagged();
  }

  @Override
  public ExtraState getExtraState()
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
    return !isFlagged();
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
