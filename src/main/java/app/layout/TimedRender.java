package app.layout;

public final class TimedRender extends LayoutNode2
{

  public TimedRender(LayoutPart2 div, long times, int flags)
  {
    super(div);
    this.startTime = times;
    this.duration = flags;
  }

  public long startTime = 0L;
  public int duration;

  /**
   * Places the part at stop / 1000. The visitor sees onLayoutNodeStart, then the chain, then onLayoutNodeEnd.
   */
  public static void renderAnimation(
      ProtocolVisitor visitor, LayoutPart start, int stop)
      throws Exception
  {
    final LayoutNode2 node = new LayoutNode2(start);
    node.setTop(stop / 1000f);

    visitor.onLayoutNodeStart(node);
    LayoutNode2.layoutChain(visitor, start.lastChild);
    visitor.onLayoutNodeEnd(node);
  }

  public static void renderChildren(
      ProtocolVisitor visitor, ShapeRun parent)
      throws Exception
  {
    if (parent != null && !parent.isEmpty())
    {
      // Parts are stacked: primary (the separator) at height, parent after the separator's size,
      // secondary after the parent's content extent too. For height 1000, size 200 and extent 50,
      // that gives 1000, 1200 and 1250.
      renderAnimation(
          visitor, parent.getPrimaryPart(), parent.getHeight());
      renderAnimation(
          visitor,
          parent,
          parent.getHeight() + parent.getPrimaryPart().computeMinWidth());
      // The secondary part is only rendered when its delegate shares the owner page.
      if (parent.getSecondaryPart() == null)
        return;
      ShapeWrapper badState = parent.getSecondaryPart();
      badState.getParentBlock();
      // Skips the secondary part unless its delegate has a target and both ends sit on the same
      // page.
      if (!((badState.resolveDelegate().secondary != null)
          && (badState.resolveDelegate().primary.getChildBox()
          == ((LayoutPart) badState.resolveDelegate().secondary).lastChild.getChildBox()))) return;
      renderAnimation(
          visitor,
          parent.getSecondaryPart(),
          parent.getHeight()
              + parent.getPrimaryPart().computeMinWidth()
              + parent.getMinimumWidth());
    }
  }

  @Override
  public final void layout(ProtocolVisitor visitor) throws Exception
  {
    final LayoutNode9 node = (LayoutNode9) element;

    visitor.onTimedRenderStart(this);
    LayoutNode2.layoutChain(visitor, node.lastChild);
    renderChildren(visitor, node.extraStart);
    renderChildren(visitor, node.extraEnd);
    visitor.onTimedRenderEnd(this);
  }

  @Override
  public final float getLeft()
  {
    // The low 32 bits of startTime offset the left edge, and the high 32 bits offset the top in
    // getElapsed.
    return (element.getWidth() - (int) startTime) / 1000f;
  }

  @Override
  public final float getTop() throws Exception
  {
    return getElapsed() / 1000f;
  }

  public final int getElapsed() throws Exception
  {
    return element.getHeight() - (int) (startTime >> 32);
  }

  public final int getDelayOffset() throws Exception
  {
    final LayoutNode9 node = (LayoutNode9) element;
    if (node.isChainHead()
        || node.isEmpty()
        || !
        ((ParagraphStyle)
            ((ColumnLayoutNode) node.owner).style)
            .keepLines)
    {
      // Integer.MIN_VALUE marks that there is no offset: the first column, empty, or keepLines unset.
      return Integer.MIN_VALUE;
    }
    final int n = element.getWidth() - (int) startTime;
    // Half the tab stop at this node's chain index. A stop of 100 gives 50, so the result is left
    // minus 50, or left plus 50 plus extent when reversed.
    final int n2 = ((ParagraphStyle)
        ((ColumnLayoutNode) node.owner).style)
        .tabStops[node.chainHead.indexInChain()] / 2;
    final int n3;
    if (node.isPlaceholder())
    {
      n3 = n + n2 + element.computeMaxWidth();
    }
    else
    {
      n3 = n - n2;
    }
    return n3;
  }
}
