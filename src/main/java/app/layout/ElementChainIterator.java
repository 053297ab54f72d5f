/*
 * Walks LayoutPart2 items across a sequence of LayoutNode9 elements, either a single node or the
 * range a BlockBox collects between its last child and getLastChild(). Within an element, the walk
 * starts at lastChild and follows getNextPart. When that runs out, it skips ahead to the next
 * element whose hasNoLastChild is false. index and current carry the position between calls, and
 * iterator returns this object itself, so it can be walked only once.
 */
package app.layout;

import app.codec2.Rect2;
import java.util.Iterator;

public final class ElementChainIterator implements Iterable<LayoutPart2>, Iterator
{
    public LayoutNode9[] elements;

    public Rect2 bounds;

    public int index = -1;

    public LayoutPart2 current;

    public ElementChainIterator(LayoutNode9 node) throws Exception
    {
        this.elements = new LayoutNode9[1];

        this.elements[0] = node;

        this.bounds = ColumnBalancer.sectionRange(node, node.getOuterHeight());
    }

    public ElementChainIterator(BlockBox parent) throws Exception
    {
        this.elements = parent.collectRange((LayoutNode9)parent.lastChild, parent.getLastChild());

        this.bounds = ColumnBalancer.sectionRange(this.elements[0], this.elements[this.elements.length - 1].getOuterHeight());
    }

    public final int positionOf(LayoutPart2 q) throws Exception
    {
        // Example: a parent block height of 100 and a first element height of 40 give an offset of
        // 60, so a part with outer height 10 gives 70.
        int offset = q.getParentBlock().getHeight() - this.elements[0].height;

        return q.getOuterHeight() + offset;
    }

    public final LayoutPart2 findLastActive()
    {
        for (int i = this.elements.length - 1; i >= 0; i--)
        {
            if (!this.elements[i].hasNoLastChild())
            {
                return this.elements[i].firstChild;
            }
        }

        return null;
    }

    @Override
    public final Iterator<LayoutPart2> iterator()
    {
        return this;
    }

    @Override
    public final boolean hasNext()
    {
        // An index of -1 marks the first call, which searches from element 0. If every element is
        // empty, this returns false at once.
        if (this.index == -1)
        {
            int i = 0;

            while ((i < this.elements.length) && this.elements[i].hasNoLastChild())
            {
                i++;
            }

            if (i != this.elements.length)
            {
                this.index = i;
                this.current = this.elements[i].lastChild;

                return true;
            }

            return false;
        }

        LayoutPart2 next = this.current.getNextPart();

        if (next != null)
        {
            this.current = next;

            return true;
        }
        else if (this.index != this.elements.length - 1)
        {
            int i = this.index + 1;

            while ((i < this.elements.length) && this.elements[i].hasNoLastChild())
            {
                i++;
            }

            if (i != this.elements.length)
            {
                this.index = i;
                this.current = this.elements[i].lastChild;

                return true;
            }

            return false;
        }

        return false;
    }

    @Override
    public final Object next()
    {
        // next does not advance, because hasNext moves to the following part, so call hasNext
        // exactly once before each next.
        return this.current;
    }

    @Override
    public final void remove()
    {
        throw new UnsupportedOperationException();
    }
}
