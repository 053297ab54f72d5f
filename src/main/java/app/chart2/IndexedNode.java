/*
 * An IntKey that also carries a settable index, exposed as its PositionCursor position.
 */
package app.chart2;

import static app.registry.ObjectConverter.isInstanceOfType;

public class IndexedNode extends IntKey implements PositionCursor
{
    public int index;

    /**
     * Matches only another IndexedNode with the same key value and the same index; anything else
     * gives false.
     */
    @Override
    public boolean sameValue(Tag5 zf)
    {
        boolean same = false;
        if (isInstanceOfType(zf, IndexedNode.class))
        {
            PositionCursor g = (PositionCursor) zf;
            same = (g != null && ((IndexedNode) g).value == value && ((IndexedNode) g).index == index);
        }
        return same;
    }

    public IndexedNode(int value)
    {
        super(value);
    }

    @Override
    public final int getPosition()
    {
        return this.index;
    }

    @Override
    public final void setPosition(final int value)
    {
        this.index = value;
    }
}
