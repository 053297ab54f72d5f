/*
 * Node of a linked structure in which a parent points to its first child (left) and last child
 * (right), and siblings are chained both ways through previous and next. unlink detaches a node by
 * relinking its neighbours, or by moving the parent's end pointers when the node sits at an end.
 * The iterator walks a node's children from left along next.
 */
package app.layout;

import java.util.Iterator;

public abstract class TreeNode4 implements Iterable<TreeNode4>
{
    public TreeNode4 right;
    public TreeNode4 left;
    public TreeNode4 parent;
    public TreeNode4 previous;
    public TreeNode4 next;

    public static void unlink(TreeNode4 item)
    {
        // A node without a parent is treated as already detached. Its own previous and next fields
        // are not cleared.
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

    public final void setNeighbor(boolean isNext, TreeNode4 neighbor)
    {
        if(isNext)
            next = neighbor;
        else
            previous = neighbor;
    }

    /**
     * If this node is the parent's end on that side, the parent's end pointer is replaced;
     * otherwise the neighbour on that side is relinked to child. For example, unlinking the middle
     * node B of A, B, C sets A.next to C and C.previous to A.
     */
    public final void replaceChild(boolean isNext, TreeNode4 child)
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
    public Iterator<TreeNode4> iterator()
    {
        return new NodeIterator(this);
    }

    public static final class NodeIterator implements Iterator
    {
        public TreeNode4 owner;
        public TreeNode4 current;

        public NodeIterator(TreeNode4 node)
        {
            owner = node;
        }

        /**
         * hasNext moves the cursor itself, so each call advances one node and callers must
         * alternate it with next. next throws if it is called before the first hasNext.
         */
        @Override
        public final boolean hasNext()
        {
            TreeNode4 next;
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
