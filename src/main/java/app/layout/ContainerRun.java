package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.PathNode;

public class ContainerRun extends LayoutPart
{
  public int index;
  public InheritableStyle owner8;
  public SpannedNode parent;
  public ContainerRun(SpannedNode parent)
  {
    this.parent = parent;
  }

  @Override
  public final PathNode getApsProperty() throws Exception
  {
    // Built once and cached. Later changes to this run do not rebuild it.
    if (styleSet == null)
    {
      styleSet = app.layout.codec2.ArrayUtil
          .buildDocumentPart(this, true);
    }

    return styleSet;
  }

  @Override
  public final int getTypeFlags()
  {
    return 2048;
  }

  @Override
  public final void removeChild(
      LayoutPart2 currentChild,
      boolean flag)
      throws Exception
  {
    // The caller's flag is ignored and false is always passed: an emptied run stays in its parent.
    super.removeChild(currentChild, false);
  }

  // Falls back to the owning box when no ancestor of this run matches.
  @Override
  public final LayoutPart2 findAncestorOfType(
      int mask)
  {
    LayoutPart2 ancestor = super.findAncestorOfType(mask);

    // parent must be non-null whenever no own ancestor matches.
    if (ancestor == null)
      ancestor = this.parent.findAncestorOfType(mask);
    return ancestor;
  }

  @Override
  public final int getWidth()
  {
    // Width and height are always 0.
    return 0;
  }

  @Override
  public final int getHeight()
  {
    return 0;
  }
}
