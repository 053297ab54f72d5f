package app.layout;

/**
 * Drives a pass over layout parts. process filters a part, records it as currentPart, adjusts the
 * flag, and dispatches on its first visible part: type 32 goes to processStruct, type 8 to
 * processPart. processPart hands a block's columns to processChildren, which recurses into nested
 * blocks and passes other content to processItem. Subclasses supply accepts, processItem and
 * processStruct. The flag is narrowed wherever a node cannot split, and the boolean result is true
 * when any nested call returned true. mergeParts moves nodes between parts.
 */
public abstract class RecordProcessor2
{
    /**
     * Set by process before adjustFlag reads it; adjustFlag and mergeParts dereference it, so they
     * rely on process having run first.
     */
    public LayoutPart currentPart;
    
    /**
     * The flag changes only for a type-2 part whose layout is inactive; there it becomes b OR
     * isContinuation. For example, b false on an inactive type-2 continuation gives true. For
     * every other part, b passes through unchanged.
     */
    public boolean adjustFlag(final boolean b) {
        boolean b2;
        if (this.currentPart.getPartType() == 2 && !this.currentPart.getLayout().isActive()) {
            if (!b && !((LayoutNode9)this.currentPart).isContinuation()) {
                b2 = false;
            }
            else {
                b2 = true;
            }
        }
        else {
            b2 = b;
        }
        return b2;
    }
    
    public boolean processPart(final LayoutNode10 layoutNode10, final boolean b) throws Exception {
        // A block whose parent layout is inactive is not visited and reports false.
        if (!layoutNode10.getParentNode().getLayout().isActive()) {
            return false;
        }
        final BlockLayoutBox blockLayoutBox = (BlockLayoutBox)layoutNode10;
        // The flag survives only when the caller allows it and this block can split.
        return this.processChildren(blockLayoutBox, b && layoutNode10.canSplit());
    }
    
    /**
     * When node10 can split and b is set, node11 is moved onto a part split off its type-2 child.
     * Otherwise node10 itself moves to the part after its parent, and the result is true. It
     * returns false only in the split branch: when the current part is not type 2, node10's layout
     * is inactive, or the child is fixed.
     */
    public final boolean mergeParts(final LayoutNode10 layoutNode10, final LayoutNode10 layoutNode11, final boolean b) throws Exception {
        if (layoutNode10.canSplit() && b) {
            if (this.currentPart.getPartType() == 2 && layoutNode10.getLayout().isActive()) {
                layoutNode11.getLayout();
                final LayoutNode9 uc = (LayoutNode9)layoutNode11.getChildOfType(2);
                if (uc.isFixed()) {
                    return false;
                }
                // split(false) yields the part node11 moves into; uc and the nodes after it are
                // then flagged dirty.
                layoutNode11.moveTo(uc.split(false));
                // The dirty walk stops at the end of the chain or at the first node whose group
                // differs from uc's.
                for (LayoutNode9 layoutNode12 = uc; layoutNode12 != null && layoutNode12.group == uc.group; layoutNode12 = (LayoutNode9)layoutNode12.next) {
                    layoutNode12.dirty = true;
                }
                this.getClass().getName();
                layoutNode11.getParentNode();
                return true;
            }
            else {
                return false;
            }
        }
        else {
            this.getClass().getName();
            layoutNode10.getParentNode();
            final LayoutPart parentPart = (LayoutPart)layoutNode10.getParentNode().next;
            ((LayoutNode9)layoutNode10.getChildOfType(2)).dirty = true;
            layoutNode10.moveTo((LayoutPart)layoutNode10.getParentNode().next);
            return true;
        }
    }
    
    public final boolean process(final LayoutPart currentPart, final boolean b) throws Exception {
        // Deleted or collapsed parts, parts rejected by accepts, and parts without visible content
        // return false before currentPart is touched.
        if (currentPart.isDeleted() || currentPart.isCollapsed()) {
            return false;
        }
        if (!this.accepts(currentPart)) {
            return false;
        }
        final LayoutNode10 firstVisiblePart = LayoutPart.findFirstVisiblePart(currentPart);
        if (firstVisiblePart == null) {
            return false;
        }
        this.currentPart = currentPart;
        final boolean adjustFlag = this.adjustFlag(b);
        // Only types 32 and 8 are handled; any other first-visible-part type throws
        // IllegalStateException.
        switch (firstVisiblePart.getPartType()) {
            default: {
                throw new IllegalStateException("Unexpected part type.");
            }
            case 32: {
                return this.processStruct(firstVisiblePart, adjustFlag);
            }
            case 8: {
                return this.processPart(firstVisiblePart, adjustFlag);
            }
        }
    }
    
    public boolean processChildren(final BlockLayoutBox blockLayoutBox, final boolean b) throws Exception {
        // A block that already has overflow is not processed and reports false.
        if (blockLayoutBox.overflow != null) {
            return false;
        }
        boolean b3 = false;
        for (ColumnNode columnNode = (ColumnNode)blockLayoutBox.firstChild; columnNode != null; columnNode = (ColumnNode)columnNode.nextSibling()) {
            if (!columnNode.isDeleted()) {
                // Deleted and stub columns are skipped: they add nothing to the result and are not
                // marked processed.
                if (columnNode.isStub()) {
                    continue;
                }
                boolean b4;
                // A cell with a non-zero position type adds false but still reaches the processed
                // marking below.
                if (((GridCell)columnNode.owner).getPositionType() != 0) {
                    b4 = false;
                }
                else {
                    final LayoutNode10 firstVisiblePart = LayoutPart.findFirstVisiblePart(columnNode);
                    if (firstVisiblePart.getPartType() == 8) {
                        final BlockLayoutBox childBox = (BlockLayoutBox)firstVisiblePart;
                        b4 = this.processChildren(childBox, b && childBox.canSplit());
                    }
                    else {
                        b4 = this.processItem(columnNode, firstVisiblePart, b);
                    }
                }
                // Results are ORed, so one true child makes the whole call return true.
                b3 |= b4;
                // Processing a child may detach this block; the loop then stops and returns what
                // has accumulated so far.
                if (!blockLayoutBox.isAttached()) {
                    return b3;
                }
                // If the child was deleted during processing, the block moves to the part after
                // its parent. The loop then ends without visiting or marking the remaining
                // columns.
                if (columnNode.isDeleted()) {
                    this.getClass().getName();
                    blockLayoutBox.getParentNode();
                    final LayoutPart parentPart = (LayoutPart)blockLayoutBox.getParentNode().next;
                    blockLayoutBox.moveTo((LayoutPart)blockLayoutBox.getParentNode().next);
                    return b3;
                }
                columnNode.processed = true;
            }
        }
        // The block is marked processed and its cached sizes reset once, the first time the loop
        // completes without an early return.
        if (!blockLayoutBox.processed) {
            blockLayoutBox.processed = true;
            blockLayoutBox.resetCachedSizes();
        }
        return b3;
    }
    
    public abstract boolean accepts(final LayoutPart p0);
    
    /**
     * Called for each non-positioned column whose first visible part is not type 8, with the
     * caller's flag unchanged.
     */
    public abstract boolean processItem(final ColumnNode p0, final LayoutNode10 p1, final boolean p2) throws Exception;
    
    public abstract boolean processStruct(final LayoutNode10 p0, final boolean p1) throws Exception;
}
