/*
 * Places a field's instruction frame into a layout tree and tracks change flags for it. insertNode
 * climbs to the LayoutEngine2 root and lets each scheduler listener rewrite or stop the run. It
 * then builds the node, splices it next to an anchor or at one end of the parent's children,
 * stamps the run's flags and builds the frame's instructions. markFlags and markArea push flag
 * bits up the chain of parent nodes, and findTopmost stops climbing where extentChanged turns
 * false. acquireHandle creates one RangeRemover and returns a ref; releasing the ref applies the
 * remover and then clears it.
 */
package app.layout;

import app.codec2.Releasable;

public final class LayoutNode12 extends TreeNode4 implements Releasable
{

    public int index;
    public boolean forwardsMark;
    public boolean markedByPrevious;
    public boolean needsLayout;
    public boolean visited;
    public boolean handled;
    /** Set while a field parser records the field result (ContentParser); CursorWalker lets the walk break only then. */
    public boolean hasBreak;
    public int count;
    public int position;
    public int flagsA = 0;
    public int flagsB = 0;
    public LayoutNode12 nextSibling;



    public FieldInstruction2 frame;
    public boolean isRoot;
    public boolean isLocked;
    public RangeRemover pendingHandle;
    public boolean isDetached;
    public Object owner;

    /**
     * Shared marker object; linkAfter stores it in the owner field of the node it links.
     */
    public static Object sentinel = new Object();

    public static boolean hasParent(TreeNode4 node)
    {
        return node.parent != null;
    }
    /**
     * Follows parent links to the node that has no parent and casts it. If that top node is not a
     * LayoutEngine2, the cast throws ClassCastException.
     */
    public static LayoutEngine2 rootOf(TreeNode4 node)
    {
        TreeNode4 current = node;
        while (hasParent(current))
        {
            current = current.parent;
        }
        return (LayoutEngine2)current;
    }

    /**
     * Status 0 or 1 copies into position. Status 2 marks the node detached, so insertNode skips
     * building its instructions. Any other status throws.
     */
    public LayoutNode12(FieldInstruction2 range, boolean isRoot, RunNode result)
    {

            this.frame = range;
            this.isRoot = isRoot;
            this.isLocked = result.locked;

            switch (result.status)
            {
                case 0:
                    this.position = 0;
                    break;
                case 1:
                    this.position = 1;
                    break;
                case 2:
                    this.isDetached = true;
                    break;
                default:
                    throw new IllegalArgumentException();
            }
    }

    public static LayoutNode12 insertNode(FieldInstruction2 range, boolean isRoot, TreeNode4 parent, LayoutNode12 anchor, boolean after) throws Exception
    {

        LayoutEngine2 body = LayoutNode12.rootOf(parent);
        // True whenever the parent is not itself the root, since the root is the only node without
        // a parent.
        boolean isTableRow = parent.parent != null;

        RunNode result = null;
        if (!body.scheduler.isEmpty())
        {
            FieldInstruction2 currentRange = range;
            // Listeners run in order. Status 0 hands the rewritten frame on to the next listener;
            // status 1 or 2 stops the loop. The frame of the last result then replaces range.
            for (SdtCallback listener : body.scheduler.listeners)
            {
                result = listener.createRun(currentRange, isTableRow);
                switch (result.status)
                {
                    case 0:
                        currentRange = result.frame;
                        break;
                    case 1:
                    case 2:
                        break;
                    default:
                        throw new IllegalStateException();
                }
                if (result.status != 0)
                {
                    break;
                }
            }
        }
        if (result != null)
        {
            range = result.frame;
        }
        else
        {
            // This is reached when the scheduler is empty, so the node takes its status and flags
            // from RunNode.EMPTY.
            result = RunNode.EMPTY;
        }

        // A dirty frame returns null before any node is created or linked.
        if (range.isDirty())
        {
            return null;
        }

        LayoutNode12 node = new LayoutNode12(range, isRoot, result);

        LayoutNode12 sibling = anchor;
        // With no anchor, the new node goes after the parent's right end, or before its left end
        // when after is false.
        if (sibling == null)
        {
            sibling = (LayoutNode12) (after ? parent.right : parent.left);
        }

        // An empty child list makes the new node both the left and the right end.
        if (sibling == null)
        {
            parent.left = node;
            parent.right = node;
        }
        else
        {
            // The node takes over the sibling's old neighbor on the chosen side and is linked back
            // to the sibling on the other side. The sibling then points to the node.
            sibling.replaceChild(after, node);

            LayoutNode12 neighbor = (LayoutNode12) (after ? sibling.next : sibling.previous);
            if (after)
            {
                node.next = neighbor;
            }
            else
            {
                node.previous = neighbor;
            }
            node.setNeighbor(after == false, sibling);
            if (after)
            {
                sibling.next = node;
            }
            else
            {
                sibling.previous = node;
            }
        }

        // The parent must be set before markFlags, because markFlags reaches ancestors through
        // hasParentNode and findTopmost.
        node.parent = parent;
        node.markFlags(result.flags);

        if (!node.isDetached)
        {

            FieldInstruction2 nodeFrame = node.frame;
            // The frame points back to its node before buildInstructions runs.
            nodeFrame.rootNode = node;
            nodeFrame.buildInstructions();
        }

        return node;
    }

    @Override
    public final void release()
    {
        if (this.pendingHandle != null)
        {
            this.pendingHandle = null;
        }
    }
    /**
     * Every bit is ORed into flagsB. With bit 4 and a parent node present, bit 2 also stays here.
     * Bit 4 is then swapped for bit 1 and the result is sent to the node that findTopmost returns.
     * That node keeps bit 2 only if it already had bit 2 or had no flags at all.
     */
    public final void markFlags(int flags)
    {
        this.flagsB = this.flagsB | flags;

        if ((flags & 4) != 0 && this.hasParentNode())
        {

            this.flagsB = this.flagsB | (flags & 2);

            flags = (flags ^ 4) | 1;

            LayoutNode12 node = this.findTopmost();
            int parentFlags = node.flagsB;

            boolean subtreeA = (flags & 2) != 0;
            boolean subtreeB = subtreeA && ((parentFlags & 2) == 2 || parentFlags == 0);

            node.flagsB = node.flagsB | flags;

            if (!subtreeB)
            {
                // Example: flags 6 whose topmost node holds 1. The flags become 3 and the node
                // becomes 1|3 = 3. It had neither bit 2 nor zero flags, so bit 2 is cleared here,
                // leaving 1.
                node.flagsB &= -3;
            }
        }
    }

    /**
     * Area 0 sets bit 2 on this node and area 1 sets bit 1. Any other area throws before any
     * ancestor changes. Every ancestor node then gets bit 2.
     */
    public final void markArea(int index)
    {

        switch (index)
        {
            case 0:
                this.flagsA |= 2;
                break;
            case 1:
                this.flagsA |= 1;
                break;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: area");
        }

        LayoutNode12 node = this.getParentNode();
        while (node != null)
        {
            node.flagsA |= 2;
            node = node.getParentNode();
        }
    }
    public final void propagateKeep(LayoutNode12 node)
    {
        if (node.needsLayout)
        {
            this.needsLayout = true;
        }
    }

    /**
     * Links node as the next sibling, passes the forwarding mark onto it and copies its
     * needsLayout flag onto this node.
     */
    public final void linkAfter(LayoutNode12 node)
    {
        node.owner = LayoutNode12.sentinel;
        if (this.forwardsMark)
        {
            node.markedByPrevious = true;
        }

        this.propagateKeep(node);
        this.nextSibling = node;
    }

    /**
     * True only when needsLayout is set, the frame has a separator, and the root engine has no
     * source.
     */
    public final boolean needsKeep()
    {
        if (this.needsLayout && this.frame.hasSeparator() && !LayoutNode12.rootOf(this.parent).hasSource)
        {
            return true;
        }
        return false;
    }

    /**
     * Any flagsB bit counts as changed. Otherwise a field of kind 0 counts as unchanged, and any
     * other kind counts as changed when the node is locked or needsKeep is false.
     */
    public final boolean extentChanged()
    {
        if (this.flagsB != 0)
        {
            return true;
        }

        if (NameLookup2.kindOf(this.frame.getFieldType()) == 0)
        {
            return false;
        }

        if (this.isLocked || !this.needsKeep())
        {
            return true;
        }
        return false;
    }

    public final LayoutNode12 getParentNode()
    {

        if (this.hasParentNode())
        {
            return (LayoutNode12)this.parent;
        }
        return null;
    }
    /**
     * True only when the parent itself has a parent, so the root engine is never returned or cast
     * as a node parent.
     */
    public final boolean hasParentNode()
    {
        return this.parent != null && LayoutNode12.hasParent(this.parent);
    }

    /**
     * Applies the pending remover's join using the frame code, then drops the remover, so a second
     * release does nothing.
     */
    public final void releaseHandleNow()
    {
        if (this.pendingHandle != null)
        {
            this.pendingHandle.applyJoin(NameLookup2.frameCode(this.frame));
        }
        if (this.pendingHandle != null)
        {
            this.pendingHandle = null;
        }
    }

    /**
     * At most one remover exists while one is pending. Later calls reuse it and only return a new
     * ref.
     */
    public final Releasable acquireHandle() throws Exception
    {

        if (this.pendingHandle == null)
        {
            RangeRemover comparer = new RangeRemover(this.frame.getRange(1), NameLookup2.frameSpan(this.frame), false);
            this.pendingHandle = comparer;
            comparer.execute();
        }

        return new LayoutHandleRef(this);
    }

    /**
     * Clears the evaluator and rebuilds the instructions of each ancestor node above this one;
     * this node's own frame is left as it is.
     */
    public final void detachChain()
    {

        LayoutNode12 node = this;
        while (node.hasParentNode())
        {

            node = node.getParentNode();
            FieldInstruction2 range = node.frame;
            range.codeEvaluator = null;
            range.buildInstructions();
        }
    }

    /**
     * Climbs while the next ancestor reports extentChanged and returns the last node passed. It
     * returns this node when the direct parent node is absent or unchanged.
     */
    public final LayoutNode12 findTopmost()
    {

        LayoutNode12 prev = this;
        LayoutNode12 current = this.getParentNode();

        while (current != null && current.extentChanged())
        {
            prev = current;
            current = current.getParentNode();
        }

        return prev;
    }
    public final LayoutEngine2 getSection()
    {
        return LayoutNode12.rootOf(this.parent);
    }
    public static final class LayoutHandleRef implements Releasable
    {

        public LayoutHandleRef(LayoutNode12 node)
        {
            this.node = node;
        }
        public LayoutNode12 node;

        @Override
        public final void release()
        {
            this.node.releaseHandleNow();
        }
    }

    public static final class LayoutNodeListener implements Flushable
    {

        public LayoutNodeListener(FieldInstruction2 range)
        {
            this.range = range;
        }
        public FieldInstruction2 range;

        @Override
        public final void flush()
        {
            // Flushing only clears the evaluator; the frame's instructions are not rebuilt here.
            this.range.codeEvaluator = null;
        }
    }

    public Object getOwner() {
        return owner;
    }
}
