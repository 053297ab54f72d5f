package app.chart;

public class WorkbookHolder implements SheetHolder
{
  @Override
  public RecordCursor getCursor()
  {
    return cell;
  }

  @Override
  public FillOwner getLayout()
  {
    return state;
  }

  /**
   * Returns the same object as getLayout.
   */
  public LabelLine getStyleTable() {
    return state;
  }

  public boolean closed = false;
  public Cell6 cell;
  public LabelLine state;

  /**
   * Cell and state wrap the same node. Style value 55 becomes the state id and value 40 the cell's
   * mime type.
   */
  public WorkbookHolder(PlotContext s) {
    cell = new Cell6(s);
    state = new LabelLine(s);
    state.id = s.getStyle(false).getValue(55);
    cell.mimeType = s.getStyle(false).getValue(40);
  }

  /**
   * Only the first call disposes state. The closed flag makes later calls do nothing.
   */
  @Override
  public void dispose() {
    if (closed) { return;
    }
    if (state != null) {
      state.dispose();
    }
    closed = true;
  }

  @Override
  public void finalize() throws Exception {
    if (closed) return;
    closed = true;
  }
}
