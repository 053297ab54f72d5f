/*
 * Cursor over a doubly linked list whose head (first), tail (second) and index counter sit in a
 * header object. On each node getParent6 is the next link and getChild the previous one, as
 * moveNext and moveToLast use them. current is the cursor position and previous its predecessor.
 * Both null means the cursor is before the head, and moveNext leaves that state for the head.
 */
package app.layout;

public final class LinkedCursor
{
    public TreeNode2 current;

    /**
     * Head, tail and the counter that setIndex receives from on some inserts.
     */
    public EdgePair header;

    public TreeNode2 previous;

    public LinkedCursor()
    {
        header = new EdgePair();
    }

    /**
     * Links node after current, between current and the node getParent6 returns, or makes it the
     * only node of an empty list. node must not already be linked (isEmpty true), and a non-empty
     * list needs a current node. If the following node's getLevel exceeds current's by more than
     * one (4 and 7), setIndex gets 5. Otherwise setIndex gets current's getLevel and setLevel gets
     * current's getCount plus one, and normalizeIndices runs from node.
     */
    public final boolean insertBefore(TreeNode2 node)
    {
        if (!node.isEmpty())
            throw new IllegalStateException("An object already included into list.");

        if (isEmpty())
        {
            node.setIndex(header.count++);
            header.first = node;
            header.second = node;
            previous = node;
        }
        else
        {
            if (current == null)
                throw new IllegalStateException("There is no current object.");

            TreeNode2 parent = current.getParent6();

            current.removeChild(node);
            node.addChild(current);

            node.removeChild(parent);

            if (parent == null)
            {
                header.second = node;
                node.setIndex(header.count++);
            }
            else
            {
                parent.addChild(node);

                if (parent.getLevel() > current.getLevel() + 1)
                {
                    node.setIndex(current.getLevel() + 1);
                }
                else
                {
                    node.setIndex(current.getLevel());
                    node.setLevel(current.getCount() + 1);
                    normalizeIndices(node);
                }
            }
        }

        return true;
    }

    /**
     * Despite its name, this links node ahead of current, between current and its getChild
     * neighbour, and afterwards previous is node. At the head, node becomes header.first and
     * setIndex gets current's getLevel minus one. Otherwise the same level rule as insertBefore
     * applies against the preceding node.
     */
    public final void insertAfter(TreeNode2 node)
    {
        if (!node.isEmpty())
            throw new IllegalStateException("An object already included into list.");

        if (isEmpty())
        {
            node.setIndex(header.count++);
            header.first = node;
            header.second = node;
            previous = node;
        }
        else
        {
            if (current == null)
                throw new IllegalStateException("There is no current object.");

            node.addChild(current.getChild());

            current.addChild(node);

            node.removeChild(current);

            if (node.getChild() == null)
            {
                node.setIndex(node.getParent6().getLevel() - 1);
                header.first = node;
            }
            else
            {
                node.getChild().removeChild(node);

                if (node.getParent6().getLevel() > node.getChild().getLevel() + 1)
                {
                    node.setIndex(node.getChild().getLevel() + 1);
                }
                else
                {
                    node.setIndex(node.getChild().getLevel());
                    node.setLevel(node.getChild().getCount() + 1);
                    normalizeIndices(node);
                }
            }

            previous = current.getChild();
        }
    }

    /**
     * Positions the cursor on node. A node that is not linked (isEmpty) is refused with false and
     * the cursor stays where it was.
     */
    public final boolean seek(TreeNode2 node)
    {
        if (node.isEmpty())
            return false;

        current = node;
        previous = node.getChild();

        return true;
    }

    public final void seekOrThrow(TreeNode2 node)
    {
        if (!seek(node))
            throw new IllegalStateException("Object is not in the list.");
    }

    /**
     * Unlinks current by joining its two neighbours, and updates header.first or header.second
     * when current was at an end. The cursor then sits on the following node, or null past the
     * tail, with previous set to the removed node's predecessor. Does nothing when there is no
     * current node.
     */
    public final void removeCurrent()
    {
        if (current == null)
            return;

        TreeNode2 prev = current.getChild();
        TreeNode2 next = current.getParent6();

        if (prev == null)
            header.first = next;
        else
            prev.removeChild(next);

        if (next == null)
            header.second = prev;
        else
            next.addChild(prev);

        current.clear();

        current = next;
        previous = prev;
    }

    public final TreeNode2 peekNext()
    {
        if (current == null)
            return null;

        return current.getParent6();
    }

    /**
     * When current has been unlinked, steps forward along getParent6 to the first node still
     * linked and resyncs previous; returns null if none is found.
     */
    public final TreeNode2 skipDeleted()
    {
        if (current == null)
            return null;

        if (current.isEmpty())
        {
            while (current != null && current.isEmpty())
                current = current.getParent6();

            previous = current != null ? current.getChild() : null;
        }

        return current;
    }

    public final boolean isCurrentHead()
    {
        if (current == null)
            throw new IllegalStateException("There is no current object.");

        return current == header.first;
    }

    public final boolean isCurrentTail()
    {
        if (current == null)
            throw new IllegalStateException("There is no current object.");

        return current == header.second;
    }

    /**
     * Returns current without the null check that getOrThrow does.
     */
    public final TreeNode2 take()
    {
        return current;
    }

    /** The current node; without one this throws, as the other current-node checks do. */
    public final TreeNode2 getOrThrow()
    {
        if (current == null)
            throw new IllegalStateException("There is no current object.");

        return current;
    }

    public final boolean isEmpty()
    {
        return header.first == null;
    }

    /**
     * With no current node, a null previous means the cursor is before the head, so it moves to
     * the head. A non-null previous means it has run past the tail, so it stays there and returns
     * false.
     */
    public final boolean moveNext()
    {
        if (isEmpty())
            return false;

        if (current == null)
        {
            if (previous == null)
                return moveToFirst();

            return false;
        }

        previous = current;
        current = current.getParent6();
        return current != null;
    }

    /**
     * previous is first resynced from current's getChild link in case it no longer matches. With
     * no predecessor the cursor moves before the head (both null) and returns false. From past the
     * tail it steps back onto previous.
     */
    public final boolean movePrevious()
    {
        if (isEmpty())
            return false;

        if (current != null && current.getChild() != previous)
            previous = current.getChild();

        if (previous == null)
        {
            if (current == null)
                return false;

            clearCurrent();
            return false;
        }

        current = previous;
        previous = current.getChild();

        return true;
    }

    public final boolean moveToFirst()
    {
        if (isEmpty())
            return false;

        current = header.first;
        previous = null;
        return true;
    }

    public final boolean moveToLast()
    {
        if (isEmpty())
            return false;

        current = header.second;
        previous = current.getChild();
        return true;
    }

    public final void clearCurrent()
    {
        previous = null;
        current = null;
    }

    /**
     * Walks forward from node while the next node has the same getLevel and getCount, and sets
     * that next node's level to its count plus one. For example, if both report level 3 and count
     * 2, the next node gets setLevel(3).
     */
    public static void normalizeIndices(TreeNode2 node)
    {
        while (node.getParent6() != null && node.getLevel() == node.getParent6().getLevel() &&
            node.getCount() == node.getParent6().getCount())
        {
            node.getParent6().setLevel(node.getParent6().getCount() + 1);
            node = node.getParent6();
        }
    }

    /**
     * Copies the position and shares the same header object, so both cursors walk one list and see
     * each other's inserts and removals.
     */
    public LinkedCursor(LinkedCursor lst)
    {
        header = lst.header;
        current = lst.current;
        previous = lst.previous;
    }
}
