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
   * Cell and state wrap the same node. Colour 55 of the normal palette becomes the fill's primary
   * colour (state) and colour 40 the line colour (cell).
   */
  public WorkbookHolder(PlotContext s) {
    cell = new Cell6(s);
    state = new LabelLine(s);
    state.primary = s.getStyle(false).getColor(55);
    cell.data = s.getStyle(false).getColor(40);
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
