/*
 * Holds a header node and a footer node. hasHeader and hasFooter report which of them is set, and
 * releaseNodes detaches any node that still has a parent and then clears both fields.
 */
package app.layout;

public final class HeaderFooterState
{
    public CounterNode header;
    public RowMetrics footer;
    public int position;
    public Comment context;

    public final boolean hasFooter()
    {
        return this.footer != null;
    }

    public final boolean hasHeader()
    {
        return this.header != null;
    }

    public final void releaseNodes()
    {
        if (this.header != null)
        {
            if (this.header.getParentNode() != null) this.header.remove();
            this.header = null;
        }
        if (this.footer != null)
        {
            if (this.footer.getParentNode() != null) this.footer.remove();
            this.footer = null;
        }
    }
}
