/*
 * A parent node of type 35 that refuses every child; accept returns true and both visit hooks
 * return 1 without calling the visitor.
 */
package app.layout;

public final class NoOpLayoutHandler extends ParentNode
{
    @Override
    public final int getNodeType()
    {
        return 35;
    }

    @Override
    public final boolean canAcceptChild(Node2 child)
    {
        return false;
    }

    @Override
    public final int visitEnd(Visitor visitor)
    {
        return 1;
    }

    @Override
    public final int visitStart(Visitor visitor)
    {
        return 1;
    }

    @Override
    public final boolean accept(Visitor visitor)
    {
        return true;
    }
}
