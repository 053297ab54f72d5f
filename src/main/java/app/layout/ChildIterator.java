package app.layout;

/**
 * The column walk of a row in a table laid out right to left (LayoutStrategy.create picks it for
 * bidiVisual tables): the same columns ChainedCursor visits, from the last one before the end stub
 * back to the first. Uses LayoutStrategy.handler to store the current column.
 */
public final class ChildIterator extends LayoutStrategy
{
    private boolean started;

    public ChildIterator(BlockLayoutBox owner)
    {
        super(owner);
    }

    @Override
    public final boolean needsRedraw()
    {
        // As for ChainedCursor: only a current column that is a stub; the backward walk starts
        // before the end stub, so it never stands on one.
        return this.isTrailing() && ((ColumnNode) this.handler).isStub();
    }

    @Override
    public final boolean isTrailing()
    {
        return this.handler != null;
    }

    @Override
    public final boolean isValid()
    {
        // The first call moves to the last column before the end stub, later calls to the previous
        // column. False once the walk has passed the first column.
        if (!this.started)
        {
            this.started = true;
            LayoutPart2 last = null;
            for (LayoutPart2 column = ((BlockLayoutBox) this.owner).firstChild; column != null && !((ColumnNode) column).isStub(); column = column.getNextPart())
            {
                last = column;
            }
            this.handler = last;
        }
        else if (this.handler != null)
        {
            this.handler = this.handler.getPreviousPart();
        }
        return this.handler != null;
    }
}
