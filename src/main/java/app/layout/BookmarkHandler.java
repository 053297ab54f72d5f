/*
 * Keeps at most one trailing RunNodeView on a LayoutNode9 through its extraEnd field. visitNode
 * detaches and clears it. createChild creates, parents and inserts it on demand between the
 * siblings that findSiblings returns. The handler reports a depth limit of 3 and no line flowing.
 */
package app.layout;

public final class BookmarkHandler extends BaseTokenHandler
{

    public BookmarkHandler(Layer layout)
    {
        super(layout);
    }

    @Override
    public final void visitNode(LayoutNode9 node)
    {
        if (node.extraEnd != null)
        {
            node.extraEnd.setParentRef(null);
            node.extraEnd = null;
        }
    }

    @Override
    public final int getDepthLimit()
    {
        return 3;
    }

    @Override
    public final ShapeRun createChild(LayoutNode9 node, boolean allow) throws Exception
    {
        // Builds a new end only when none exists and allow is true; otherwise it returns the
        // existing end, which may be null.
        if (node.extraEnd == null && allow)
        {
            RunNodeView end = new RunNodeView();
            if (node.extraEnd != null)
            {
                node.extraEnd.setParentRef(null);
            }
            end.setParentRef(node);
            node.extraEnd = end;
            ShapeRun[] siblings = this.findSiblings(node);
            this.insertChild(siblings[0], siblings[1], node.extraEnd, false);
        }
        return node.extraEnd;
    }

    @Override
    public final boolean canFlowLines()
    {
        return false;
    }

}
