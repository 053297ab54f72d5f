/*
 * Returns the layout block that precedes an anchor, or null when the search finds none. The root's
 * document is refreshed first; a null anchor becomes the first child of the extra start of the
 * story findStory returns, and with no story the columns of root's owner are scanned instead. A
 * non-null anchor yields its previous sibling, else a linked block on the same layer, else columns
 * are walked backward from the anchor's ancestor until NodeFinder finds a node with a terminated
 * chain, whose story supplies the block.
 */
package app.layout;


public final class PreviousBlockFinder extends StoryNavigator {

    /**
     * Finds the block before the anchor; without an anchor the search starts
     * at the story of the given node.
     */
    public static LayoutNode10 findPreviousBlock(
            LayoutNode10 anchor, LayoutNode9 root) throws Exception {
        root.getDocument().refresh();
        if (anchor == null) {
            LayoutNode9 story = StoryNavigator.findStory(root, 2);
            if (story == null) {
                // Without a story, root's owner must be a ColumnLayoutNode, or this cast throws
                // ClassCastException.
                ColumnLayoutNode ancestor
                        = (ColumnLayoutNode) root.owner;
                // search the columns of the parent for the first step
                if (ancestor.checkCachedFlag()) {
                    // The scan runs only when checkCachedFlag is true; otherwise null is returned.
                    LayoutNode9 column = ancestor.firstColumn;
                    while (column != null) {
                        FootnoteNode firstItem = NodeFinder
                                .findNextNode(column.lastChild, true, 2, null);
                        if (firstItem != null) {
                            // The first hit decides the result: an unterminated chain gives null
                            // rather than a look at earlier columns.
                            return LayoutNode9.isChainTerminated(firstItem)
                                    ? (LayoutNode10) firstItem.getStory().getFirst() 
                                    : null;
                        }
                        // stop at the given node
                        if (column == root) {
                            return null;
                        }
                        // Columns follow prevSibling links from firstColumn until the chain ends
                        // or root has been checked.
                        column = (LayoutNode9) column.prevSibling;
                    }
                }
                return null;
            } else {
                anchor = (LayoutNode10) story.extraStart.firstChild;
            }
        }
        if (anchor.prevSibling != null) {
            return (LayoutNode10) anchor.prevSibling;
        }
        // a linked block on the same layer
        LayoutNode10 prev = anchor.findNextLinked();
        // A linked block on another layer is skipped and the column walk below runs instead.
        if (prev != null && prev.owner.getLayer() == anchor.owner.getLayer()) {
            return prev;
        }
        LayoutPart2 start = resolveStyle(anchor);
        // find the previous block
        LayoutNode9 column = (LayoutNode9) start.findAncestorOfType(2);
        // The walk stops before root's previous sibling, so no column from that one back is
        // searched.
        while (column != null && column != root.prevSibling) {
            // A null start marks a fresh column, so the search restarts from that column's last
            // child.
            start = start == null ? column.lastChild : start;
            FootnoteNode step = NodeFinder.findNextNode(start, true, 2, null);
            start = step;
            // no block found
            if (start == null) {
                column = (LayoutNode9) column.prevSibling;
                continue;
            }
            if (LayoutNode9.isChainTerminated(start)) {
                LayoutNode5 node = ((StoryNavigator) step.getStory()).firstNode;
                // A node of type 4 is read as a TableLayoutNode and its firstNode is used; the
                // block returned is the first of the chosen node.
                return (LayoutNode10) (node.getNodeType() == 4
                        ? (LayoutNode6) ((TableLayoutNode) node).firstNode : node).getFirst();
            } else {
                // A found node whose chain is not terminated ends the search with null.
                break;
            }
        }
        return null;
    }

    @Override
    public final LayoutNode5 copy() {
        // The new finder carries over none of this node's state.
        return new PreviousBlockFinder();
    }
}
