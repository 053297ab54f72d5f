package app.layout;

import java.util.ArrayList;

/**
 * Layout node that holds an ordered sequence of block boxes (pages).
 */
public final class BoxSequence extends NodeBuilder {

    /**
     * Boxes in sequence order; its cursor marks where a new box is inserted.
     */
    public HistoryList<BlockBox> orderedNodes;
    /**
     * The first box in the sequence.
     */
    public BlockBox first;
    /**
     * The last box in the sequence.
     */
    public BlockBox last;

    public BoxSequence(Layer source) {
        super(source);
        this.orderedNodes = new HistoryList<BlockBox>();
    }

    /** The text style line numbers are drawn in; built by getStyles on first use. */
    public TextStyle3 numberStyle;

    /**
     * The styles the page renderer draws this sequence's extras in: numberStyle is built once from
     * the document's Line Number style (identifier 40) with the style's inherited run attributes.
     */
    public BoxSequence getStyles() throws Exception {
        if (this.numberStyle == null) {
            Document document = this.context.document2;
            ChartDefaults2 props = new ChartDefaults2();
            Style lineNumber = document.eventDispatcher.getByIdentifier(40, true);
            if (lineNumber != null) {
                lineNumber.applyTo(props, 0);
            }
            this.numberStyle = TableStyleConverter.toTextStyle(props, document, this.context.getLayoutBuffer(), 3, null);
        }
        return this;
    }

    /**
     * Parts passed here must be BlockBox, or the cast throws ClassCastException.
     */
    @Override
    public void onLastChanged(LayoutPart2 part) {
        this.last = (BlockBox) part;
    }

    @Override
    public void onFirstChanged(LayoutPart2 part) {
        this.first = (BlockBox) part;
    }

    @Override
    public void onChildChanged(LayoutNode5 layoutNode) throws Exception {
        // layoutNode must be a ColumnLayoutNode. The previous row's box is invalidated before the
        // edited row is handled.
        ColumnLayoutNode row = (ColumnLayoutNode) layoutNode;
        if (row.previous != null) {
            ((ColumnLayoutNode) row.previous).clearDirtyAncestors();
            BlockBox headerBox = (BlockBox) ((ColumnLayoutNode) row.previous).firstContainer;
            if (headerBox != null) {
                headerBox.invalidate(3);
            }
        }
        BlockBox edited = ((BlockBox) row.firstContainer);
        if (edited != null) {
            // A box with no last child is detached. Otherwise this.first must be non-null, and its
            // column becomes the previous row, which may be null.
            boolean removed = edited.hasNoLastChild();
            if (removed) {
                ((BlockBox) row.firstContainer).detach();
            } else {
                this.first.parentRef = ((ColumnLayoutNode) row.previous);
            }
        }
        super.onChildChanged(layoutNode);
    }

    @Override
    public void insertChild(LayoutPart2 container, LayoutPart2 owner, LayoutPart2 block, boolean tracking) {
        // The block is taken out of any chain it was in and linked in at its new place (after
        // owner, else before container, as LayoutNode5.insertChild links), before first, last and
        // the list are updated from its new sibling links.
        block.unlink();
        if (owner != null) {
            block.prevSibling = owner;
            block.nextSibling = owner.nextSibling;
            owner.nextSibling = block;
            if (block.nextSibling != null)
                block.nextSibling.prevSibling = block;
        } else if (container != null) {
            block.nextSibling = container;
            block.prevSibling = container.prevSibling;
            container.prevSibling = block;
            if (block.prevSibling != null)
                block.prevSibling.nextSibling = block;
        }
        block.getParentBlock();
        LayoutPart2 ref = block;
        if (first == null || ((BlockBox) ref.prevSibling) == first) {
            first = (BlockBox) ref;
        }
        if (last == null || ((BlockBox) ref.nextSibling) == last) {
            last = (BlockBox) ref;
        }
        if (((BlockBox) ref.prevSibling) != null) {
            orderedNodes.moveTo((BlockBox) ref.prevSibling);
            HistoryList<BlockBox> nodes = orderedNodes;
            // An empty list takes the box through addItem instead of an indexed insert.
            if (nodes.items.size() == 0) {
                nodes.addItem((BlockBox) ref);
            } else {
                // insert at the cursor and keep the cursor on the new box's successor
                nodes.checkCurrent();
                // Example: with the cursor at 2 on prevSibling, the new box lands at index 2,
                // prevSibling shifts to 3, and the cursor follows it there.
                nodes.items.add(nodes.currentIndex, (BlockBox) ref);
                nodes.currentIndex++;
            }
        }
        else if (((BlockBox) ref.nextSibling) != null) {
            orderedNodes.moveTo((BlockBox) ref.nextSibling);
            orderedNodes.addItem((BlockBox) ref);
        }
        else {
            orderedNodes.addItem((BlockBox) ref);
        }
        // Runs after every insert, whichever branch placed the box.
        clearDirtyAncestors();
    }

    @Override
    public int getDepthLimit() {
        return 1;
    }

    @Override
    public LayoutPart createRenderer(LayoutPart2 part) {
        return null;
    }

    @Override
    public boolean hasInlineInfo() {
        return true;
    }

    @Override
    public LayoutPart2 getFirst() {
        return this.first;
    }

    @Override
    public LayoutPart2 getLast() {
        return this.last;
    }

    @Override
    public ArrayList<LayoutPart2> collectChildren(LayoutPart2 part) {
        // This node does not list its boxes here; every call throws.
        throw new IllegalStateException("Use GetPages instead.");
    }

    @Override
    public void removeChild(LayoutPart2 part) {
        // first and last move to the removed part's neighbours before the part leaves the list.
        if (this.first == part) {
            this.first = (BlockBox) this.first.prevSibling;
        }
        if (this.last == part) {
            this.last = (BlockBox) this.last.nextSibling;
        }
        // A part that is not in orderedNodes only updates first and last.
        if (this.orderedNodes.moveTo((BlockBox) part)) {
            this.orderedNodes.checkCurrent();
            BlockBox box = this.orderedNodes.items.get(this.orderedNodes.currentIndex);
            this.orderedNodes.items.remove(box);
            // Keeps the cursor inside the list. Example: size 3 with cursor 2, remove it, and the
            // cursor becomes 1. Emptying the list leaves the cursor at -1.
            if (this.orderedNodes.currentIndex > this.orderedNodes.items.size() - 1) {
                this.orderedNodes.currentIndex--;
            }
        }
        this.clearDirtyAncestors();
    }

}
