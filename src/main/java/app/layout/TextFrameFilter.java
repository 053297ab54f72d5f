/*
 * A parent node carrying an index, with node type 35, that accepts any child. Accepting a visitor
 * only visits its children; its own start and end hooks do nothing and return 0.
 */
package app.layout;

public final class TextFrameFilter extends ParentNode<Node2>
{
    public int index;
    
    public TextFrameFilter(Document context, int index)
    {
        super(context);
        this.index = index;
    }
    
    @Override
    public final int visitStart(Visitor visitor)
    {
        return 0;
    }

    @Override
    public final int visitEnd(Visitor visitor)
    {
        return 0;
    }

    @Override
    public final int getNodeType()
    {
        return 35;
    }

    @Override
    public final boolean accept(Visitor visitor)
        throws Exception
    {
        return visitChildren(visitor);
    }

    @Override
    public final boolean canAcceptChild(Node2 element)
    {
        return true;
    }
}
