package app.layout;

/** Uses LayoutStrategy.handler to store the current node. */
public final class ChainedCursor extends LayoutStrategy
{
    public ChainedCursor(BlockLayoutBox owner)
    {
        super(owner);
    }

    @Override
    public final boolean needsRedraw()
    {
        // Only a current column that is a stub needs a redraw. An unstarted cursor never does.
        return this.isTrailing() && ((ColumnNode)this.handler).isStub();
    }

    @Override
    public final boolean isTrailing()
    {
        return this.handler != null;
    }

    @Override
    public final boolean isValid()
    {
        // A null handler means not started, so the first call moves to the owner's first column.
        // Later calls advance unless the current column is a stub.
        if(!this.isTrailing())
        {
            // (a block's parts run from its lastChild by getNextPart)
            this.handler = (ColumnNode)((BlockLayoutBox)this.owner).lastChild;
        }
        else if(!this.needsRedraw())
        {
            this.handler = this.handler.getNextPart();
        }

        // False while the cursor is on a stub. Once getNextPart() gives null, the following call starts
        // again from the first column.
        return !this.needsRedraw();
    }
}
