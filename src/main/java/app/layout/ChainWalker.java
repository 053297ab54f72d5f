package app.layout;

public final class ChainWalker extends LayoutNode2 {

    /**
     * Chains this node to the neighbours of the floating box anchored on the same target. No links
     * are made when no walk is needed, no list exists or nothing is found.
     */
    public ChainWalker(LayoutPart2 box) throws Exception {
        super(box);
        BlockLayoutBox flowBox = (BlockLayoutBox) box;
        if (flowBox.isFloating()) {
            ShapeList2 map;
            // When the parent block's type flags equal 16, that parent is treated as a ColumnNode
            // and its list is used.
            if (box.getParentBlock().getTypeFlags() == 16)
                map = ((ColumnNode) box.getParentBlock()).getOrCreateList(false);
            else
                map = box.getChildBox().getTrailingList(false);

            if (map != null) {
                TableLayoutNode start = (TableLayoutNode) ((LayoutNode6) flowBox.owner).owner;
                FloatLayoutBox floating = map.find(start);
                if (floating != null) {
                    setLeft(floating.getBaseArea().bounds.x / 1000f);
                    setTop(floating.getBaseArea().bounds.y / 1000f);
                }
            }
        }
    }

    @Override
    public void layout(ProtocolVisitor out) throws Exception {
        // A nesting depth of 3 emits nothing at all.
        int buffer = LayoutNode2.getNestingDepth((BlockLayoutBox) this.element);
        if (buffer == 3)
            return;

        // The end event comes before the parts and the start event after them; the visitor sees
        // them in that order.
        out.onChainWalkerEnd(this);

        boolean active = false;
        this.next = (BlockLayoutBox) this.element;
        while (!active && this.next != null) {
            // Depth 2 is re-read for each part; any other depth stays fixed for the whole chain.
            if (buffer == 2)
                buffer = LayoutNode2.getNestingDepth(this.next);

            if (buffer != 3)
                new TimedPosition(this.next).layout(out);
            // Walks continued parts until the table's last row (no row after it: rows run from firstNode through
            // previous) or the chain runs out. This leaves next pointing past the last part laid out.
            active = this.next.owner.isFirst();
            this.next = this.next.getNextPart();
        }
        out.onChainWalkerStart(this);
    }
}
