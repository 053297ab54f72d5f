/*
 * Base for layout parts that can be chained to neighbouring parts, across owners and across
 * stories. findPrevLinked and findNextLinked first try the cached sibling in the same owner, then
 * the owner's adjacent node. For parts under a BaseTokenHandler inside a StoryNavigator they then
 * try the nearest non-empty story, and fromNode turns that node into its edge part.
 * getPreviousPart and getNextPart repeat these steps until they reach a part in the same parent
 * block. The container supplies the level and column used by getEffectiveLevel and getTableColumn.
 */
package app.layout;

public abstract class LayoutNode10 extends LayoutPart {

    /**
     * Integer.MIN_VALUE means unset, so getEffectiveLevel falls back to the container or the
     * parent block.
     */
    public int explicitLevel;
    /**
     * Returned by getOwner2 here. When it is null, getTableColumn returns 0 and getEffectiveLevel
     * goes straight to the parent block's group offset.
     */
    public FloatLayoutBox container;

    public LayoutNode10() {
        this.explicitLevel = Integer.MIN_VALUE;
    }

    /**
     * Maps a node to its first or last part. Type 4 tables use the head of their first node or the
     * tail of their last node, and types 8 and 32 use getFirst or getLast. Any other type, and a
     * null node, give null.
     */
    public static LayoutNode10 fromNode(LayoutNode5 node, boolean first) {
        if (node == null) {
            return null;
        } else {
            LayoutPart2 part = null;
            switch (node.getNodeType()) {
                case 4:
                    TableLayoutNode table = (TableLayoutNode) node;
                    part = first ? ((LayoutNode6) table.firstNode).head : ((LayoutNode6) table.lastNode).tail;
                    break;
                case 8:
                case 32:
                    part = first ? node.getFirst() : node.getLast();
            }
            return (LayoutNode10) part;
        }
    }

    public LayoutNode5 getStartEdge() {
        return this.owner.next;
    }

    public LayoutNode5 getEndEdge() {
        return this.owner.previous;
    }

    public final LayoutNode10 findPrevLinked() {
        // The cached link is the part before this one in its owner (a line of its paragraph; parts link backwards,
        // as the owner's list runs from its first renderer through prevSibling).
        if (this.nextSibling instanceof LayoutNode10 && this.nextSibling.getOwner() == this.owner) {
            return (LayoutNode10) this.nextSibling;
        } else {
            LayoutNode5 edge;
            // With no adjacent node in the owner, the search crosses into other stories only for a
            // part under a BaseTokenHandler whose type-2 ancestor is a StoryNavigator. Otherwise
            // edge stays null, and so does the result.
            if ((edge = this.getStartEdge()) == null) {
                LayoutNode5 ancestor = (Story) this.owner.findAncestor(2);
                boolean linked = this.getParent() instanceof BaseTokenHandler && ancestor instanceof StoryNavigator;
                edge = null;
                if (linked) {
                    Story story;
                    // skip empty stories
                    for (story = (Story) ancestor.next; story != null && story.isEmpty(); story = (Story) story.next) {
                    }
                    if (story != null) {
                        edge = story.lastNode;
                    }
                }
            }

            // The edge node is entered from its end, so its last part is returned.
            return fromNode(edge, false);
        }
    }

    public final LayoutNode10 findNextLinked() {
        if (this.prevSibling instanceof LayoutNode10 && this.prevSibling.getOwner() == this.owner) {
            return (LayoutNode10) this.prevSibling;
        } else {
            LayoutNode5 edge;
            // This mirrors findPrevLinked: earlier stories are scanned and the first part of the
            // found node is returned.
            if ((edge = this.getEndEdge()) == null) {
                LayoutNode5 ancestor = (Story) this.owner.findAncestor(2);
                boolean linked = this.getParent() instanceof BaseTokenHandler && ancestor instanceof StoryNavigator;
                edge = null;
                if (linked) {
                    Story story;
                    // skip empty stories
                    for (story = (Story) ancestor.previous; story != null && story.isEmpty(); story = (Story) story.previous) {
                    }
                    if (story != null) {
                        edge = story.firstNode;
                    }
                }
            }

            return fromNode(edge, true);
        }
    }

    /**
     * Uses the explicit level first, then the owner's offset when set, and otherwise the parent
     * block's group offset.
     */
    public final int getEffectiveLevel() {
        if (this.explicitLevel != Integer.MIN_VALUE) {
            return this.explicitLevel;
        } else {
            return this.getOwner2() != null && this.getOwner2().getOffset() != Integer.MIN_VALUE ? this.getOwner2().getOffset() : this.getParentBlock().groupOffset;
        }
    }

    public final int getTableColumn() throws Exception {
        // The float's base area is made with the column it starts in (pendingState, the type-2 ancestor of its
        // container); that column's index in its chain is the column number.
        if (this.getOwner2() == null) {
            return 0;
        }
        this.getOwner2().getBaseArea();
        return this.getOwner2().pendingState.indexInChain();
    }

    public FloatLayoutBox getOwner2() {
        return this.container;
    }

    /**
     * Returns false without a container, when this is both the part's last child and the first
     * content of its parent block's last child, or when the parent block has a last child.
     * Otherwise only the blocked test can refuse the move.
     */
    public boolean isMovable(LayoutPart part) throws Exception {
        if (!this.hasContainer()) {
            return false;
        } else if (part != null && this == part.lastChild && this == ((LayoutNode9) part.getParentBlock().lastChild).findFirstContent()) {
            return false;
        } else if (!this.getParentBlock().hasNoLastChild()) {
            return false;
        } else {
            boolean blocked;
            // The blocked test applies only with no APS property and with part equal to this
            // part's parent block, and all five conditions must hold. These include that this is
            // the next part after the reference node of the last linked part's container, and that
            // the owner block's leading list has an active entry.
            if (this.getApsProperty() == null && part != null && part == this.getParentBlock()) {
                BlockBox block = this.getOwnerBlock();
                LayoutNode10 last;
                blocked = block.lastChild == this.getParentBlock()
                        && NodeUtil.isLinked(last = (LayoutNode10) this.getParentBlock().lastChild)
                        && (this.getTypeFlags() != 8 || NodeUtil.isLinked(this))
                        && this == last.getOwner2().referenceNode.getNextPart()
                        && block.getLeadingList(true).findFirstActive() != null;
            } else {
                blocked = false;
            }

            return !blocked;
        }
    }

    @Override
    public final LayoutPart2 getPreviousPart() {
        LayoutNode10 linked = this;
        // Walks link by link. Parts without a parent block are skipped, and so are parts in a
        // different block of type 256 or 512. A part in any other block ends the walk with null.
        while (true) {
            if ((linked = linked.findPrevLinked()) == null) {
                return null;
            }

            if (linked.getParentBlock() != null) {
                if (linked.getParentBlock() != this.getParentBlock()) {
                    // links through blocks of type 256 or 512 are followed further
                    if (linked.getParentBlock().getTypeFlags() != 256 && linked.getParentBlock().getTypeFlags() != 512) {
                        return null;
                    }

                    continue;
                }

                linked.getParentBlock();
                this.getParentBlock();
                return linked;
            }
        }
    }

    /**
     * Forward counterpart of getPreviousPart, with the same skipping rules.
     */
    @Override
    public final LayoutPart2 getNextPart() {
        LayoutNode10 linked = this;
        while (true) {
            if ((linked = linked.findNextLinked()) == null) {
                return null;
            }

            if (linked.getParentBlock() != null) {
                if (linked.getParentBlock() != this.getParentBlock()) {
                    // links through blocks of type 256 or 512 are followed further
                    if (linked.getParentBlock().getTypeFlags() != 256 && linked.getParentBlock().getTypeFlags() != 512) {
                        return null;
                    }

                    continue;
                }

                linked.getParentBlock();
                this.getParentBlock();
                return linked;
            }
        }
    }
}
