/*
 * Static helpers over chains of layout nodes linked through prevSibling and sharing one chainHead.
 * needsLayout checks a node's leading part against the node. relayoutChildren invalidates a chain
 * and places each node with one FloatPlacer until a full pass moves nothing. maxHeight takes the
 * largest extent in a chain, and getPageCount picks a size by part type.
 */
package app.layout;

public final class TableLayout5 {
    public LayoutNode9 layoutBox;

    public static boolean needsLayout(LayoutNode9 node) {
        LayoutPart layoutPart = node.extraStart;
        // No leading part, or a part with no last child, means there is nothing to lay out.
        if (layoutPart == null || layoutPart.hasNoLastChild()) {
            return false;
        }
        // True when the node has no last child, or when the type-2 ancestor found from the style
        // of the part's last child is a different node.
        return node.hasNoLastChild() || StoryNavigator.resolveStyle(node.extraStart.lastChild).findAncestorOfType(2) != node;
    }

    public static void relayoutChildren(LayoutNode9 head, int i) throws Exception {
        // Walks prevSibling from head while the chainHead stays head, so the first node from
        // another chain ends the walk.
        for (LayoutNode9 node = head; node != null && node.chainHead == head; node = (LayoutNode9) node.prevSibling) {
            node.invalidate(5);
        }
        head.setGroupOffset(i);
        head.findLastSibling().endPosition = 1073741823;
        FloatPlacer floatPlacer = new FloatPlacer();
        // Start over from the head whenever placing a node moves it.
        restart:
        while (true) {
            // A node is enabled only when placing it does not move it. Any move restarts from
            // head, so the method returns only after a full pass in which no node moves.
            for (LayoutNode9 node = head; node != null && node.chainHead == head; node = (LayoutNode9) node.prevSibling) {
                boolean moved = floatPlacer.placeNode(node, node.endPosition);
                if (!moved) {
                    node.setEnabled(true);
                }
                if (moved) {
                    continue restart;
                }
            }
            return;
        }
    }

    public static int maxHeight(LayoutNode9 head, boolean withParts) throws Exception {
        // Starts from head.chainHead rather than head and stops at the first node with a different
        // chainHead.
        LayoutNode9 node = head.chainHead;
        int max = 0;
        while (node != null && node.chainHead == head.chainHead) {
            // Type 2 nodes also add the extents of extraStart and extraEnd; e.g. 10, 3 and 4 give
            // 17. An empty chain returns 0.
            int extent = node.getTypeFlags() == 2 ? NodeUtil.getExtent(node, withParts) + NodeUtil.getExtent(node.extraStart, withParts) + NodeUtil.getExtent(node.extraEnd, withParts) : NodeUtil.getExtent(node, withParts);
            if (extent > max) {
                max = extent;
            }
            node = (LayoutNode9) node.prevSibling;
        }
        return max;
    }

    public static int getPageCount(LayoutPart2 layoutPart2) throws Exception {
        int typeFlags = layoutPart2.getTypeFlags();
        // Type 8 uses the block's minimum width and type 32 the node size without parts; any other
        // type throws.
        if (typeFlags != 8) {
            if (typeFlags == 32) {
                return NodeUtil.getSize((LayoutNode10) layoutPart2, false);
            }
            throw new IllegalStateException("Unexpected part type.");
        }
        return ((BlockLayoutBox) layoutPart2).getMinWidth();
    }
}
