/*
 * Node type 16 in the layout tree. accept passes the node to visitor.visitBookmark, and
 * Node2.isContinueAction on that result decides whether the traversal goes on.
 */
package app.layout;

public final class BookmarkNode extends LayoutNode7
{
    public BookmarkNode(Document2 document, int type, int position)
    {
        super(document, type, position);
    }

    @Override
    public final boolean accept(Visitor visitor) throws Exception
    {
        return Node2.isContinueAction(visitor.visitBookmark(this));
    }

    @Override
    public final int getNodeType()
    {
        return 16;
    }
}
