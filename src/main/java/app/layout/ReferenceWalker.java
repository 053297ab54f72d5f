package app.layout;

/**
 * Fits the parts of a layout node into an extent: walks the node's parts in order, adding each
 * part's extent (computeMinWidth, the size parts are stacked by), and stops at the part the
 * limit falls in, or after a page break.
 */
public final class ReferenceWalker {
    /** 0 before any walk, 1 when the last walk stopped inside the node, 9 when it took every part. */
    public int state;
    /** True when the last walk took at least one part. */
    public boolean matched;
    /** When set, a first part larger than the limit is not forced in. */
    public boolean strict;
    /** The node last walked. */
    public LayoutPart current;
    /** The part the limit fell in, or null when every part was taken. */
    public LayoutPart2 currentNode;
    private int taken;
    private final TextRunResolver resolver = new TextRunResolver();

    /**
     * Walks the parts of the node until the limit, going on from the last stop when resuming the
     * same node. Unless strict, forceFirst takes the first part even when it exceeds the limit.
     * Returns true when every part was taken.
     */
    public boolean walk(LayoutPart node, int limit, boolean forceFirst, boolean resume) throws Exception {
        if (!resume || node != this.current || this.state == 0) {
            this.current = node;
            // As in LayoutPart.getChildrenBetween, a node's parts run from lastChild by getNextPart.
            this.currentNode = node == null ? null : node.lastChild;
            this.taken = 0;
        }
        this.matched = false;
        LayoutPart2 part = this.currentNode;
        while (part != null) {
            if (part.getParentBlock() != this.current) {
                // The chain has left this node: every part of it was taken.
                part = null;
                break;
            }
            // A part not laid out yet is laid out first, in the room the limit leaves (a line is fitted,
            // any other part goes through the layout engine); a line is stacked by its advance.
            if (!part.isActive() && part instanceof LayoutNode10) {
                LayoutPart2 before = part.getPreviousPart();
                this.resolver.resolveState((LayoutNode10) part, limit - this.taken, true);
                // Lines split off the line's paragraph stand before it: the walk goes on from the first of them
                while (part.getPreviousPart() != before) {
                    part = part.getPreviousPart();
                }
            }
            int extent = part instanceof ContainerNode ? ((ContainerNode) part).sortKey : part.computeMinWidth();
            if (this.taken + extent > limit && !(forceFirst && !this.strict && this.taken == 0)) {
                break;
            }
            this.taken += extent;
            this.matched = true;
            // In a page's column, a line ending in a page break (21514) ends the walk: the parts after it start a new page
            Span end = part instanceof ContainerNode && this.current instanceof LayoutNode9 ? ((ContainerNode) part).getEndMark() : null;
            part = part.getNextPart();
            if (end != null && end.getTypeCode() == 21514) {
                break;
            }
        }
        this.currentNode = part;
        this.state = part == null ? 9 : 1;
        return part == null;
    }

    /** Walks the node afresh. */
    public boolean relayout(LayoutPart node, int limit, boolean forceFirst, boolean resume) throws Exception {
        this.state = 0;
        return walk(node, limit, forceFirst, resume);
    }

    /** The extent taken so far. */
    public int position() {
        return this.taken;
    }

    /** The extent taken so far. */
    public int computeOffset() {
        return this.taken;
    }
}
