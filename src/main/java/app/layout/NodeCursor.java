/*
 * Steps through container nodes, keeping the current node and a running position that grows by
 * each passed node's extent. The constructor fixes the start; advance first lands on it, then
 * follows getNextPart links. A part with type flags 8 is replaced by the first renderer of its
 * owning table's line box, and the walk stops if that box is missing or its first child is marked.
 */
package app.layout;

/** Walks a chain of layout nodes, tracking the current node and its running position. */
public final class NodeCursor {
    public ContainerNode currentNode;
    public int position;
    /**
     * Only the constructor sets this; if it stays null, advance always returns false.
     */
    public ContainerNode nextNode;

    public NodeCursor(TextLayoutMetrics context) throws Exception {
        LayoutPart2 root = context.getRootNode();
        if (root.getTypeFlags() == 8) {
            TableLayoutNode table = (TableLayoutNode) ((LayoutNode6) ((LayoutNode10) root).owner)
                    .owner;
            LineBox line = NodeUtil.findLineBox(table);
            if (line != null && !BitMasks.isMarked(((Span) line.firstRenderer.firstChild).getTypeCode())) {
                nextNode = line.firstRenderer;
            }
        } else {
            nextNode = (ContainerNode) root;
        }
    }

    /** Advances to the next position returning whether the advance succeeded. */
    public final boolean advance() throws Exception {
        if (nextNode == null) {
            return false;
        } else {
            if (currentNode == null) {
                currentNode = nextNode;
                position = nextNode.offset;
            } else {
                LayoutPart2 next = currentNode.getNextPart();
                // The extent is read before currentNode is replaced. With offset 10 and extent 5,
                // the second advance gives position 15.
                int skip = currentNode.extent;
                if (next == null) {
                    return false;
                }

                if (next.getTypeFlags() == 8) {
                    TableLayoutNode table = (TableLayoutNode) ((LayoutNode6) ((LayoutNode10) next).owner)
                            .owner;
                    LineBox line = NodeUtil.findLineBox(table);
                    if (line == null || BitMasks.isMarked(((Span) line.firstRenderer.firstChild).getTypeCode())) {
                        return false;
                    }

                    currentNode = line.firstRenderer;
                } else {
                    currentNode = (ContainerNode) next;
                }

                position += skip;
            }

            return true;
        }
    }
}
