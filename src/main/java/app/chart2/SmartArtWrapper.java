/*
 * Wraps a parent graphic frame: the sheet is resolved once through a slot array and then kept, the
 * layout handler is built once and refreshed on each read, and the version comes from the frame's
 * lock flags.
 */
package app.chart2;

public class SmartArtWrapper implements VersionedNode
{
  public TableOwner sheet;

  @Override
  public final TableOwner getSheet()
  {
    if (sheet == null)
    {
      // The slot is filled through the array
      TableOwner[] slot = {sheet};
      ChartRenderer.resolveSlot(TableOwner.class, owner, slot);
      sheet = slot[0];
    }

    return sheet;
  }

  public ChartFormatHandler layout;

  public final ChartFormatHandler getLayout()
  {
    if (layout == null)
    {
      layout = new ChartFormatHandler(this);
    }

    layout.refresh();

    return layout;
  }

  public GraphicFrame owner;

  public SmartArtWrapper(ParentProvider parent)
  {
    this.owner = (GraphicFrame) parent;
    helper = new FillFormat(this);
  }

  public FillFormat helper;

  @Override
  public final long getVersion()
  {
    // Masks the lock flags to their unsigned 32-bit value, so a negative int flag becomes a large
    // positive version rather than a negative long.
    return (((long) 0)) + ((long) owner.getLocks().flags & 0xFFFFFFFFL) & 0xFFFFFFFFL;
  }

  @Override
  public final ParentProvider getParent()
  {
    return owner;
  }
}
