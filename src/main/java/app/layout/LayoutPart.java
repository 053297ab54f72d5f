/*
 * Base for layout parts that hold a chain of child parts between firstChild and lastChild, and
 * that track an active flag, a lock and a cached style set. Children are walked from lastChild
 * through getNextPart. attachChild, removeChild and moveChildrenTo keep both ends pointing into
 * that chain while invalidating the parts involved. invalidate pushes dirtiness up to the parent
 * block, deactivates the part or reaches down to the children, depending on its flags.
 * registerNode and removeMarked maintain the document's pendingNodes list, tagging nodes with the
 * part's order key.
 */
package app.layout;

import app.codec2.PathNode;
import java.util.ArrayList;

public abstract class LayoutPart extends LayoutPart2
{
    /**
     * The active flag: setEnabled stores into it and isActive returns it, so true means the part
     * is active.
     */
    public boolean detached;
    
    public LayoutPart2 firstChild;
    
    public LayoutPart2 lastChild;
    
    /**
     * While set, invalidate returns true at once and changes nothing.
     */
    public boolean locked;
    /** Set while the part's content is being split or laid out again (UnplacedHelpers.layoutLinesUpTo). */
    public boolean layoutPending;
    
    public int startPosition;
    
    public int endPosition;
    /** How far the content of this column is moved down as a group (thousandths), as column balancing spreads free space (LayoutEngine); its children read it as their level (LayoutNode10.getEffectiveLevel). */
    public int groupOffset;
    
    public PathNode styleSet;

    /**
     * Both positions start at Integer.MIN_VALUE, meaning unset. setHeight writes startPosition,
     * which computeMaxWidth returns; setWidth writes endPosition, which computeMinWidth returns.
     */
    public LayoutPart() {
        this.startPosition = -2147483648;
        this.endPosition = -2147483648;
    }
    
    public int getMarginEnd() throws Exception {
        return 0;
    }
    
    /**
     * Max width less the end margin; getFreeWidth also subtracts end padding. For example, max
     * width 5000, margin 200 and padding 100 give a span of 4800 and a free width of 4700.
     */
    public final int getAvailableSpan() throws Exception {
        return this.computeMaxWidth() - this.getMarginEnd();
    }
    
    public int getPaddingEnd() {
        return 0;
    }
    
    public final int getFreeWidth() throws Exception {
        return this.getAvailableSpan() - this.getPaddingEnd();
    }
    
    public int getSpacingBefore() {
        return 0;
    }
    
    /**
     * Walks body's children from firstChild while they still belong to body. It returns the first
     * block (flag 8) without height, or the first line container (flag 32) whose line box does not
     * all fit. For a fitting line container, the walk resumes at the next sibling of its line
     * box's first renderer. Any other type throws, and null means nothing was found.
     */
    public static LayoutNode10 findFirstVisiblePart(final LayoutPart body) throws Exception {
        for (LayoutPart2 navPart = body.firstChild; navPart != null && navPart.getParentBlock() == body; navPart = navPart.getNextSibling()) {
            switch (navPart.getTypeFlags()) {
                case 8: {
                    final BlockLayoutBox block = (BlockLayoutBox)navPart;
                    if (!block.hasHeight()) {
                        return block;
                    }
                    continue;
                }
                case 32: {
                    final ContainerNode gn = (ContainerNode)navPart;
                    if (!((LineBox)gn.lineBox).allFit()) {
                        return gn;
                    }
                    navPart = ((LineBox)gn.lineBox).firstRenderer;
                    continue;
                }
                default: {
                    throw new IllegalStateException("Unexpected part type.");
                }
            }
        }
        return null;
    }
    
    public int getOrderKey() {
        return 0;
    }
    
    /**
     * Stamps node.flags with this part's order key and appends the node to the document's
     * pendingNodes. A part with no document fails with a NullPointerException from throw null.
     */
    public final void registerNode(LayoutNode5 node) {
        getDocument();
        final Layer baseLayout = this.getDocument();
        if (baseLayout == null) {
            throw null;
        }
        node.flags = getOrderKey();
        baseLayout.pendingNodes.add(node);
    }
    
    @Override
    public final void setHeight(final int value) {
        this.startPosition = value;
    }
    
    @Override
    public final void setWidth(final int value) {
        this.endPosition = value;
    }
    
    @Override
    public int computeMinWidth() throws Exception {
        return this.endPosition;
    }
    
    @Override
    public int computeMaxWidth() throws Exception {
        return this.startPosition;
    }
    
    public boolean isPlaceholder() {
        return false;
    }
    
    public int getKind() {
        return 0;
    }
    
    public final boolean hasNoLastChild() {
        return this.lastChild == null;
    }

    /** The part's kind, the type flag it answers with (8 table, 16 cell, 32 line ...). */
    public final int getNodeType() {
        return getTypeFlags();
    }

    /** A container part is blank when it has no children. */
    @Override
    public boolean isBlank() {
        return isEmpty();
    }

    /** A part without children is empty. */
    public boolean isEmpty() {
        return hasNoLastChild();
    }
    
    /**
     * lastChild must not be null. The walk follows getNextPart from lastChild while parts are
     * active. For the last active part of that run it returns the part's height plus the larger of
     * its min width and wrap height; for example, height 300, min width 120 and wrap height 80
     * give 420. It returns 0 when lastChild is inactive.
     */
    public final int computeLastChildExtent() throws Exception {
        LayoutPart2 next;
        for (LayoutPart2 lastNode = this.lastChild; lastNode.isActive(); lastNode = next) {
            next = lastNode.getNextPart();
            if (next == null || !next.isActive()) {
                final int markerBox = lastNode.getHeight();
                final int markerTextWidth = Math.max(lastNode.computeMinWidth(), lastNode.getWrapHeight());
                return markerBox + markerTextWidth;
            }
        }
        return 0;
    }

    @Override
    public final void reset() {
        // Every child reached from lastChild through getNextPart is reset.
        for (LayoutPart2 child = this.lastChild; child != null; child = child.getNextPart()) {
            child.reset();
        }
    }

    /** Drops the children's cached layout, as reset does, before the part is laid out again; parts that cache nothing override it. */
    public void refresh() throws Exception {
        reset();
    }
    
    @Override
    public void setAps(final PathNode pathNode) {
        this.styleSet = null;
    }
    
    @Override
    public PathNode getApsProperty() throws Exception {
        return this.styleSet;
    }
    
    /**
     * Prepares part, deactivates it, invalidates this part upward (flags 3) and sets part's
     * parent. Part must already be linked into the sibling chain, because the ends move by
     * comparing its links: firstChild becomes part when part's getFirstChild is the current first,
     * and lastChild becomes part when its getNextPart is the current last. An empty end also takes
     * part.
     */
    public void attachChild(final LayoutPart2 part) throws Exception {
        part.prepare();
        part.invalidate(1);
        this.invalidate(3);
        part.setParentRef(this);
        if (this.firstChild == null || part.getFirstChild() == this.firstChild) {
            this.firstChild = part;
        }
        if (this.lastChild == null || part.getNextPart() == this.lastChild) {
            this.lastChild = part;
        }
    }
    
    /** Removes this part from its parent block, if it has one; an emptied parent follows. */
    /** An emptied part leaves its parent block and its owner (a renderer: its line). */
    public final void removeFromParent() throws Exception {
        this.detach();
    }

    /**
     * The reverse of attachChild: the ends step past part along its links before part's parent is
     * cleared. With recurse, a part left without children removes itself from its parent.
     */
    public void removeChild(final LayoutPart2 part, final boolean recurse) throws Exception {
        part.prepare();
        part.markDirty(this);
        this.invalidate(3);
        if (this.lastChild == part) {
            this.lastChild = part.getNextPart();
        }
        if (this.firstChild == part) {
            this.firstChild = part.getFirstChild();
        }
        part.setParentRef(null);
        if (recurse && this.hasNoLastChild()) {
            this.removeFromParent();
        }
    }
    
    /**
     * Moves the children of the parts that follow target into target, up to and including next. A
     * null target means a part split off this one (as LayoutNode9's override does).
     */
    public void moveChildrenTo(final LayoutPart2 next, LayoutPart target) throws Exception {
        if (target == this) {
            return;
        }
        if (target == null) {
            target = this.split();
        }
        target.invalidate(4);
        LayoutPart inner;
        boolean needsMove;
        // Walks the siblings after target, moving each sibling's first child into target until the
        // child equal to next has been moved. The inner loop relies on moveTo taking the child out
        // of inner, which changes inner.firstChild.
        for (inner = (LayoutPart)target.nextSibling, needsMove = true; needsMove && inner != null; inner = (LayoutPart)inner.nextSibling) {
            while (needsMove && inner.firstChild != null) {
                if (inner.firstChild == next) {
                    needsMove = false;
                }
                inner.firstChild.moveTo(target);
            }
        }
    }
    
    @Override
    public LayoutPart2 copy() {
        // The copy shares no children with this part, because both of its ends are cleared.
        final LayoutPart super1 = (LayoutPart)super.copy();
        final LayoutPart layoutPart = super1;
        layoutPart.lastChild = null;
        layoutPart.firstChild = null;
        return super1;
    }
    
    /**
     * Removes from pendingNodes the first node whose flags are at least this part's order key and
     * whose owner chain reaches this part's owner; that node's flags are reset to 0. Removal
     * happens after the loop so the list is not changed while it is being iterated.
     */
    public final void removeMarked() {
        getDocument();
        final Layer baseLayout = this.getDocument();
        if (baseLayout == null) {
            throw null;
        }
        final ArrayList<LayoutNode5> matches = new ArrayList<LayoutNode5>();
        int refFlags = this.getOrderKey();
        if (this instanceof BlockBox) {
            // A BlockBox compares only the high 16 bits of its key, so 0x00030005 becomes
            // 0x00030000.
            refFlags &= 0xFFFF0000;
        }
        // Only the first pending node owned by this part is collected.
        outer:
        for (final LayoutNode5 pblock : baseLayout.pendingNodes) {
            if (pblock.flags >= refFlags) {
                final LayoutNode5 parent5 = this.owner;
                boolean found = false;
                for (BaseHandler parent6 = pblock.owner; parent6 != null; parent6 = parent6.owner) {
                    if (parent6 == parent5) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    matches.add(pblock);
                    final int nn = matches.size();
                    break outer;
                }
            }
        }
        for (final LayoutNode5 match : matches) {
            match.flags = 0;
            baseLayout.pendingNodes.remove(match);
        }
    }
    
    public final void attachShape(final FloatLayoutBox floatingItem) {
        // Registers the owner of the float's nearest block ancestor under this part's order key.
        this.registerNode(floatingItem.findBlockAncestor().owner);
    }
    
    public final boolean isBeyondBound(final LayoutNode10 area) {
        getDocument();
        getDocument();
        // True when this part has no positive order key or its key is above area.owner.flags. For
        // example, key 5 against flags 3 gives true, and key 2 against 3 gives false.
        return this.getOrderKey() <= 0 || this.getOrderKey() > area.owner.flags;
    }

    /**
     * Collects children starting at start, or at lastChild when start is null, along getNextPart.
     * It stops before end, at null, or at a part whose parent block is not this one, and returns
     * the collected parts as an array in that order.
     */
    public final LayoutPart2[] getChildrenBetween(LayoutPart2 start, final LayoutPart2 end) {
        if (start == null) {
            start = this.lastChild;
        }
        final ArrayList<LayoutPart2> parts = new ArrayList<LayoutPart2>();
        for (; start != null && end != start && this == start.getParentBlock(); start = start.getNextPart()) {
            parts.add(start);
        }
        final int size = parts.size();
        final LayoutPart2[] result = new LayoutPart2[size];
        for (int i = 0; i < size; i++) {
            result[i] = parts.get(i);
        }
        return result;
    }
    
    @Override
    public boolean invalidate(final int flags) throws Exception {
        // Returns true and changes nothing when the part is locked, or when it is inactive and
        // flag 4 is absent. Otherwise it clears the style set and returns false.
        if (!this.isActive() && (flags & 0x4) == 0x0 || this.locked) {
            return true;
        }
        this.setAps(null);
        // Flag 2 passes the same flags to the parent block and marks the parent dirty, so
        // attachChild's flags 3 climb the whole chain of parent blocks.
        if ((flags & 0x2) != 0x0) {
            if (this.getParentBlock() != null) {
                this.getParentBlock().invalidate(flags);
            }
            if (this.getParent() != null) {
                this.getParent().markDirty();
            }
        }
        if ((flags & 0x1) != 0x0) {
            this.setEnabled(false);
        }
        // Flag 4 reaches each child with flag 1 added, which deactivates the children too; line
        // parts (type 32) do not pass it down.
        if ((flags & 0x4) != 0x0 && this.getTypeFlags() != 32) {
            for (LayoutPart2 child = this.lastChild; child != null; child = child.getNextPart()) {
                child.invalidate(flags | 0x1);
            }
        }
        return false;
    }
    
    @Override
    public void setEnabled(final boolean a0) {
        this.detached = a0;
    }
    
    @Override
    public boolean isActive() {
        return this.detached;
    }

    /** The row walk asks whether a part is still laid out (not invalidated) under this name. */
    public final boolean hasMore() {
        return this.isActive();
    }

    public PathNode getStyleSet() {
        return styleSet;
    }

    public LayoutPart isSplit() throws Exception {
        return split();
    }
}
