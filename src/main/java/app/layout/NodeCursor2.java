/*
 * Tracks a position in a node tree as a node plus an offset, counted in getCount units.
 * moveInternal takes one step in either direction within targetNode, which acts as the root. It
 * tries, in order, an offset step inside a leaf, a descent into the first or last child, a jump to
 * the node's edge, a move to a sibling and a climb to the parent. It reports which of these
 * happened to an optional NodeIterator. The length is cached, so node should be changed through
 * setNode, which clears the cache.
 */
package app.layout;

public final class NodeCursor2 implements Cloneable
{
    /**
     * Shared instance with no node, so isNull is true until a node is assigned.
     */
    public static NodeCursor2 EMPTY = new NodeCursor2(null);

    public NodeCursor2(Node2 node, int offset)
    {
        this.node = node;
        this.offset = offset;
        // -1 marks the length as not yet computed; getCount fills it on first use.
        length = -1;
    }

    public NodeCursor2(Node2 node)
    {
        this.node = node;
        offset = 0;
        length = -1;
    }

    public static NodeCursor2 createAtEnd(Node2 node)
    {
        NodeCursor2 state = new NodeCursor2(node);
        state.moveToEnd();
        return state;
    }

    public static NodeCursor2 createAtStart(Node2 node)
    {
        NodeCursor2 state = new NodeCursor2(node);
        state.offset = 0;
        return state;
    }

    /**
     * clone is shallow, so the copy shares node but has its own offset and length.
     */
    public final NodeCursor2 duplicate()
    {
        Object copied;
        try
        {
            copied = clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
        return (NodeCursor2) copied;
    }

    public final boolean sameNode(NodeCursor2 state)
    {
        if (state == null)
            return false;
        return node == state.node;
    }

    /**
     * A node of type 21 is treated as a TextSpan2. Without key 885 it counts its text length, so a
     * 5-character span gives 5; with key 885, or for any other node, the count is 1. The result
     * stays cached until setNode.
     */
    public final int getCount()
    {
        if (length == -1)
        {
            if (21 == node.getNodeType() && !((TextSpan2) node).properties.has(885))
                length = node.getTextLength();
            else
                length = 1;
        }
        return length;
    }

    public final boolean moveTo(Node2 targetNode, boolean forward, boolean descend, boolean crossBlocks, boolean advance, boolean strict)
    {
        return moveInternal(targetNode, forward, descend, crossBlocks, advance, strict, null);
    }

    public final boolean moveInternal(Node2 targetNode, boolean forward, boolean descend,
                         boolean crossBlocks, boolean advance, boolean strict, NodeIterator iterator)
    {
        int motion = 0;

        // A null cursor just lands on targetNode, at offset 0 moving forward or at its count
        // moving backward, and that counts as a move.
        if (isNull())
        {
            if (targetNode == null)
                throw new NullPointerException("root");

            node = targetNode;
            length = -1;
            offset = !forward ? getCount() : 0;
            return true;
        }
        else
        {
            // Clamps an out-of-range offset first: on a 5-unit node, -3 becomes 0 and 9 becomes 5.
            offset = Math.min(getCount(), Math.max(0, offset));

            // Offset steps happen only inside nodes that are not ParentNode, and only when advance
            // is set.
            if (!(node instanceof ParentNode) && advance) // Если заданно продолжительное продвижение
            {
                if (forward)
                {
                    // Non-strict stepping needs two units of room. On a 5-unit span, strict
                    // stepping reaches offset 5, while non-strict stepping stops at 4 and falls
                    // through to the later steps.
                    int offsetShift = strict ? 1 : 2;
                    if (offset + offsetShift > getCount())
                        motion = 0;
                    else
                    {
                        ++offset;
                        motion = 1;
                    }
                }
                else
                {
                    // Backward mirrors this: strict stepping reaches offset 0, while non-strict
                    // stepping stops at 1.
                    int offsetShift = strict ? 1 : 2;
                    if (offset - offsetShift < 0)
                        motion = 0;
                    else
                    {
                        --offset;
                        motion = 1;
                    }
                }
            }

            if (motion == 0)
            {
                // Descends only from the edge facing the direction of travel: the start when going
                // forward, the end when going backward.
                if (descend && (forward && isAtStart() || !forward && isAtEnd()))
                {
                    // A boundary node is entered only when crossBlocks is set or the node is
                    // targetNode itself.
                    if (crossBlocks || (node == targetNode || !NodeUtil.isBoundary(node)))
                    {
                        if (node.isComposite() && ((ParentNode) node).hasChildren())
                        {
                            setNode(forward ? ((ParentNode) node).firstChild : ((ParentNode) node).lastChild);
                            // Entering the last child while going backward puts the cursor at its
                            // end, so the next step walks it in reverse.
                            offset = forward ? 0 : getCount();

                            motion = 5;
                        }
                    }
                }
            }

            if (motion == 0)
            {
                boolean movedInternal = false;

                // In strict mode a cursor inside a node first jumps to that node's edge, the end
                // going forward and the start going backward, before it leaves the node.
                if (strict)
                {
                    if (forward)
                    {
                        if (!isAtEnd())
                        {
                            moveToEnd();
                            movedInternal = true;
                        }
                    }
                    else
                    {
                        if (!isAtStart())
                        {
                            offset = 0;
                            movedInternal = true;
                        }
                    }

                    if (movedInternal)
                    {
                        motion = 2;
                    }
                }
                if (!movedInternal)
                {
                    // targetNode's own siblings are never visited, which keeps movement inside it.
                    if (targetNode != node)
                    {
                        if (forward && node.nextSibling != null)
                        {
                            setNode(node.nextSibling);
                            offset = 0;
                            movedInternal = true;
                        }
                        else if (!forward && node.previousSibling != null)
                        {
                            setNode(node.previousSibling);
                            offset = getCount();
                            movedInternal = true;
                        }

                        if (movedInternal)
                        {
                            motion = 3;
                        }
                    }
                    if (!movedInternal)
                    {
                        // Climbing stops at targetNode; a boundary parent is entered only when
                        // crossBlocks is set or the parent is targetNode.
                        if (node != targetNode && node.getParentNode() != null && (crossBlocks || targetNode == node.getParentNode() || !NodeUtil.isBoundary(node.getParentNode())))
                        {
                            setNode(node.getParentNode());
                            // The cursor lands on the parent's far edge in the direction of
                            // travel, so the parent counts as already passed.
                            offset = forward ? getCount() : 0;
                            // In non-strict mode the climb alone is not a stop: moveTo recurses
                            // with strict false to take the next step, and motion 4 is recorded
                            // only if that step succeeds. The recursion does not receive the
                            // iterator.
                            if (strict || moveTo(targetNode, forward, descend, crossBlocks, advance, false))
                            {
                                movedInternal = true;
                            }

                            if (movedInternal)
                            {
                                motion = 4;
                            }
                        }


                    }
                }
            }
        }
        if (motion != 0)
        {
            if (iterator != null)
            {
                // Motion codes: 1 offset step, 2 jump to edge, 3 sibling, 4 climb, 5 descent.
                // After a descent or a climb, the iterator's state is reset to the unwrapped node
                // when unwrapping changes it: at its start for a descent, at its end for a climb.
                switch (motion)
                {
                    case 5:
                        Node2 startNode = iterator.getCurrent();
                        Node2 startContainer = NodeIterator.unwrapParagraph(startNode);
                        if (startContainer != iterator.getCurrent())
                            iterator.state = NodeCursor2.createAtStart(startContainer);
                        break;
                    case 4:
                        Node2 endNode = iterator.getCurrent();
                        Node2 endUnwrapped = NodeIterator.unwrap(endNode);
                        if (endUnwrapped != iterator.getCurrent())
                            iterator.state = NodeCursor2.createAtEnd(endUnwrapped);
                        break;
                    default:
                        break;
                }
                // onDepth receives the motion code for every successful move, including codes 1 to
                // 3.
                iterator.onDepth(motion);
            }

            return true;
        }
        return false;
    }

    public final boolean samePosition(NodeCursor2 state)
    {
        if (state == null)
            return false;

        // Compares node identity and offset, so cursors on distinct but equal nodes differ.
        return sameNode(state) && offset == state.offset;
    }

    public final void moveToEnd()
    {
        offset = getCount();
    }

    public final boolean isAtEnd()
    {
        // Uses <= so an offset past the count still counts as being at the end.
        return getCount() <= offset;
    }

    public final boolean isAtStart()
    {
        return offset <= 0;
    }

    public final boolean isNull()
    {
        return node == null;
    }

    public final void setNode(Node2 node)
    {
        // Clears the cached length so getCount recomputes it for the new node; offset is left for
        // the caller to set.
        this.node = node;
        length = -1;
    }

    public Node2 node;
    public int offset;
    public int length;

    public Node2 getNode() {
        return node;
    }

    public int getOffset() {
        return offset;
    }
}
