/*
 * Deletes the nodes covered by an ElementRange and can then join the containers cut at its edges.
 * While walk() runs, the walker callbacks only collect: onEnter adds containers to targetCells as
 * join candidates, and onLeave and onOther add nodes to nodesToRemove. execute detaches the
 * collected nodes only after the walk has finished. applyJoin then handles each candidate that is
 * still attached: mode 0 does nothing, mode 1 merges the candidate into the node that follows it,
 * and mode 2 pulls that following node into the candidate.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public class RangeRemover extends ElementWalker
{
    public ArrayList<Node2> nodesToRemove = new ArrayList<>();
    public ArrayList<ParentNode> targetCells = new ArrayList<>();
    public int joinMode;
    public boolean allowMerge;
    public boolean skipped;
    
    /**
     * Ranges whose hasCursor() is true are rejected before any state is stored. joinMode is
     * validated only later, in applyJoin.
     */
    public RangeRemover(ElementRange range, int joinMode, boolean allowMerge)
    {
        super(range);
        if (range.hasCursor())
        {
            throw new IllegalArgumentException("Table column bookmark range removal is not supported.\r\nParameter name: range");
        }
        this.joinMode = joinMode;
        this.allowMerge = allowMerge;
    }

    public static void removeRange(ElementRange range, int joinMode, boolean allowMerge) throws Exception
    {
        RangeRemover obj = new RangeRemover(range, joinMode, allowMerge);
        obj.execute();
    }

    /**
     * Builds the range from explicit start and end nodes, each with its own inclusion flag, and
     * never allows merging with the node before the start.
     */
    public static void removeRangeBetween(Node2 start, boolean includeStart, Node2 end, boolean includeEnd, int joinMode) throws Exception
    {
        ElementRange range = new ElementRange(start, includeStart, end, includeEnd);
        RangeRemover obj = new RangeRemover(range, joinMode, false);
        obj.execute();
    }

    @Override
    public final void onEnter()
    {
        // Containers entered that are not the merge target next to the range start become join
        // candidates; the cast requires onEnter to see only ParentNode nodes.
        if (!canMergeWithPrevious(getCurrent()))
        {
            ByteUtil.addItem(targetCells, (ParentNode)getCurrent());
        }
    }

    @Override
    public final void onLeave()
    {
        if (skipped)
        {
            return;
        }
        // The merge target itself is kept. The loop walks down through the chain of first
        // significant children while each one is composite and not category 6, and queues the
        // siblings before each child it steps into. It then queues every child of the deepest node
        // reached, so that container is emptied but survives for joining.
        if (canMergeWithPrevious(getCurrent()))
        {
            ParentNode node = (ParentNode)getCurrent();
            for (;;)
            {
                Node2 child = node.firstSignificantChild();
                if (child == null || !child.isComposite())
                {
                    break;
                }
                if (child.getPositionCategory() == 6)
                {
                    break;
                }
                node = (ParentNode)child;
                for (Node2 sib = child.previousSibling; sib != null; sib = sib.previousSibling)
                {
                    ByteUtil.addItem(nodesToRemove, sib);
                }
            }
            // Only adding to the list happens here; the tree is not changed while it is being
            // iterated, because removal waits until execute.
            for (Node2 child : (Iterable<Node2>) node)
            {
                ByteUtil.addItem(nodesToRemove, child);
            }
        }
        else
        {
            ByteUtil.addItem(nodesToRemove, getCurrent());
        }
    }

    @Override
    public void onOther()
    {
        if (skipped)
        {
            return;
        }
        ByteUtil.addItem(nodesToRemove, getCurrent());
    }

    /**
     * If nodes were removed during walk(), the walker would be traversing a tree that changes
     * under it. Joining comes last, so that neighbours are found in the tree after the removals.
     */
    public final void execute() throws Exception
    {
        walk();
        for (Node2 node : nodesToRemove)
        {
            node.remove();
        }
        applyJoin(joinMode);
    }

    /**
     * True only when merging is allowed, the range's start node is a merge candidate whose nearest
     * preceding non-empty node is the given node, and the start is not category 6.
     */
    public final boolean canMergeWithPrevious(Node2 node)
    {
        Node2 prev = context.start.node;
        return allowMerge && NodeUtil.isMergeCandidate(prev) && prev.getPreviousSkippingEmpty() == node && 
               prev.getPositionCategory() != 6;
    }

    public final void applyJoin(int mode)
    {
        switch (mode)
        {
            case 0:
                break;

            // Candidates already detached by the removal pass are skipped. The neighbour is the
            // next non-empty node, or simply the next sibling for category 6. For example, a cell
            // followed by two empty nodes and then a paragraph takes the paragraph as its
            // neighbour.
            case 1:
                for (ParentNode cell : targetCells)
                {
                    if (cell.getParentNode() == null)
                    {
                        continue;
                    }
                    Node2 neighbor = (cell.getPositionCategory() != 6)
                        ? cell.getNextSkippingEmpty()
                        : cell.nextSibling;
                    if (neighbor == null)
                    {
                        continue;
                    }
                    // No join is made when either node has type 5 or the neighbour has type 28.
                    if (neighbor.getNodeType() == 5 ||
                        cell.getNodeType() == 5 ||
                        neighbor.getNodeType() == 28)
                    {
                        continue;
                    }
                    Node2 insertionPoint;
                    Node2 transferParent;
                    // A composite neighbour takes the cell's content after its own last child. For
                    // a leaf neighbour, the content goes into the leaf's parent, right after the
                    // leaf.
                    if (neighbor.isComposite())
                    {
                        ParentNode comp = (ParentNode)neighbor;
                        insertionPoint = comp.lastChild;
                        transferParent = neighbor;
                    }
                    else
                    {
                        transferParent = neighbor.getParentNode();
                        insertionPoint = neighbor;
                    }
                    // For sections (type 2), the source header's children are appended after the
                    // target header's last child. transferBookmarks then gives the source's helper
                    // entries to the preceding sibling section, if there is one.
                    if (cell.getNodeType() == 2)
                    {
                        Section target = (Section)transferParent;
                        Section source = (Section)cell;
                        ParentNode sourceHead = source.getHeader();
                        ParentNode targetHead = target.getHeader();
                        targetHead.moveChildrenAfter(sourceHead.firstChild, null, targetHead.lastChild);
                        Node2 prevSect = source.previousSibling;
                        if (prevSect != null)
                        {
                            transferBookmarks(source, (Section)prevSect);
                        }
                    }
                    else
                    {
                        ParentNode target = (ParentNode)transferParent;
                        target.moveChildrenAfter(cell.firstChild, null, insertionPoint);
                        // A second move starts at the sibling just before the cell's next
                        // non-empty node and is bounded by the cell itself.
                        if (cell.getPositionCategory() != 6)
                        {
                            Node2 bookmark = cell.getNextSkippingEmpty().previousSibling;
                            target.moveChildrenAfter(bookmark, cell, insertionPoint);
                        }
                    }
                    // The cell has been emptied into its neighbour, so detaching it completes the
                    // join.
                    cell.remove();
                }
                break;

            // This is the reverse of mode 1: the following node's content is placed before the
            // cell's first child, and the neighbour is removed instead of the cell.
            case 2:
                for (ParentNode cell : targetCells)
                {
                    Node2 neighbor = (cell.getPositionCategory() != 6)
                        ? cell.getNextSkippingEmpty()
                        : cell.nextSibling;
                    if (cell.getParentNode() == null || neighbor == null)
                    {
                        continue;
                    }
                    // A leaf neighbour of a cell other than category 6 is replaced by its parent,
                    // whose whole child list is then moved; a category 6 cell has nothing to join.
                    if (!neighbor.isComposite())
                    {
                        if (cell.getPositionCategory() == 6)
                        {
                            continue;
                        }
                        neighbor = neighbor.getParentNode();
                    }
                    // For sections, the neighbour's header children go before the cell's first
                    // header child, and the neighbour's helper entries go to the cell.
                    if (cell.getNodeType() == 2)
                    {
                        Section src = (Section)neighbor;
                        Section dst = (Section)cell;
                        ParentNode srcHead = src.getHeader();
                        ParentNode dstHead = dst.getHeader();
                        dstHead.moveChildrenBefore(srcHead.firstChild, null, dstHead.firstChild);
                        transferBookmarks(src, dst);
                    }
                    else
                    {
                        if (cell.getPositionCategory() != 6)
                        {
                            cell.moveChildrenBefore(neighbor.previousSibling, cell, cell.firstChild);
                        }
                        cell.moveChildrenBefore(((ParentNode)neighbor).firstChild, null, cell.firstChild);
                    }
                    neighbor.remove();
                }
                break;

            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: joinMode");
        }
    }

    /**
     * For each source entry, the destination entry with the same alignment is looked up. The
     * source entry is added when there is no such entry, or after removing one that has content.
     * An existing entry without content is kept, and the source entry is dropped.
     */
    public static void transferBookmarks(Section src, Section dst)
    {
        for (AlignedCell bookmark : src.getHelper().toArray2())
        {
            int align = bookmark.getAlignment();
            AlignedCell existing = dst.getHelper().findByAlignment(align);
            if (existing == null || existing.hasContent())
            {
                if (existing != null)
                {
                    existing.remove();
                }
                dst.getHelper().add(bookmark);
            }
        }
    }

    /**
     * Removes start and its following siblings up to end; end itself stays. A null end removes
     * start and everything after it.
     */
    public static void removeNodesBetween(Node2 start, Node2 end)
    {
        if (end != null && end.getParentNode() != start.getParentNode())
        {
            throw new IllegalArgumentException("Start and end nodes must have the same parent.");
        }
        while (start != end)
        {
            // The next sibling is read before remove(), which detaches start.
            Node2 next = start.nextSibling;
            start.remove();
            start = next;
        }
    }
}
