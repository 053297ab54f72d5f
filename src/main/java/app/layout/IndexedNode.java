/*
 * A Span whose type code is the index fixed at construction.
 */
package app.layout;

public abstract class IndexedNode extends Span
{
    public int index;

    public IndexedNode(int index)
    {
        this.index = index;
    }

    @Override
    public int getTypeCode()
    {
        return index;
    }
}
