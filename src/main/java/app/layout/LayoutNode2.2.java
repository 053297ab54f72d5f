package app.layout;

import java.util.Iterator;

/**
 * Children form a doubly linked list, with left as the first child, right as the last, and
 * previous and next as siblings.
 */
public abstract class LayoutNode2 implements Iterable<LayoutItem>
{
    public LayoutItem right;
    public LayoutItem left;
    public LayoutNode2 parent;
    public LayoutItem previous;
    public LayoutItem next;

    /**
     * Links the item's neighbours, or the parent's ends, past the item. Its own previous and next
     * fields are left unchanged.
     */
    public static void unlink(LayoutItem item)
    {
        if(item.parent == null)
            return;

        item.replaceChild(false, item.next);
        item.replaceChild(true, item.previous);
        item.parent = null;
    }

    public final boolean hasLeftChild()
    {
        return left != null;
    }

    public final void setNeighbor(boolean isNext, LayoutItem neighbor)
    {
        if(isNext)
            next = neighbor;
        else
            previous = neighbor;
    }

    /**
     * If this is the parent's first or last child, the parent's end pointer is replaced. Otherwise
     * the neighbour's back link is replaced.
     */
    public final void replaceChild(boolean isNext, LayoutItem child)
    {
        if(this == (isNext ? parent.right : parent.left))
        {
            if(isNext)
                parent.right = child;
            else
                parent.left = child;
        }
        else
        {
            (isNext ? next : previous).setNeighbor(!isNext, child);
        }
    }

    @Override
    public Iterator<LayoutItem> iterator()
    {
        return new NodeIterator(this);
    }

    public static final class NodeIterator implements Iterator
    {
        public LayoutNode2 owner;
        public LayoutItem current;

        public NodeIterator(LayoutNode2 node)
        {
            owner = node;
        }

        @Override
        public final boolean hasNext()
        {
            LayoutItem next;
            if(current == null)
                next = owner.left;
            else
                next = current.next;

            current = next;
            return current != null;
        }

        @Override
        public final Object next()
        {
            if(current == null)
                throw new IllegalStateException();

            return current;
        }

        @Override
        public final void remove()
        {
            throw new UnsupportedOperationException();
        }

    }

}
