package app.layout;

import app.codec2.RuntimeHelpers;
import app.chart2.ByteUtil;
import app.codec2.ElementList;
import app.codec2.FontUtils;
import app.codec2.Rect2;
import java.util.ArrayList;

//
// Handles layout of floating shapes and/or tables on behalf of block
//
public final class FloatingShapeHelper {
    // The owner of the shapes (a BlockBox or a ColumnNode)
    public LayoutPart owner;

    // When set, wrapping is used regardless of the owner's style set.
    public boolean wrapAroundText;

    // items pending for relayout
    public ArrayList<LayoutPart2> pendingItems = new ArrayList<>();

    /// Creates the helper for a block.
    /// <param name="owningBlock">The owner block.</param>
    public FloatingShapeHelper(LayoutPart owningBlock) {
        this.owner = owningBlock;
    }

    /// Lets the container, or for a line container the shape's host, give up the shape.
    public static void releaseShape(LayoutPart2 container, FloatLayoutBox shape) throws Exception {
        // For a container with type flag 2, the shape's host, when present, removes the shape
        // instead of the container.
        if (container.getTypeFlags() == 2) {
            LayoutNode9 host = shape.pendingState;
            if (host != null) {
                container = host;
            }
        }
        container.onShapeRemoved(shape);
    }

    /// Anchors a wrapped shape at the given block (its table block): the shape takes the block as
    /// its container, drops its cached areas and anchor box, and is registered in the list of
    /// the block's floaters, once.
    public static void insertNodeAtBlock(PathSpec block, FloatLayoutBox shape) {
        shape.containerNode = block;
        shape.node = null;
        shape.clearCache();
        ShapeList2 target = shape.getFloater();
        if (target.find(shape.element) == null) {
            ByteUtil.addItem(target.items, shape);
        }
    }

    /// Gets the collection of shapes anchored to the owner block.
    public final ShapeList2 getShapeCollection() {
        // An owner with type flag 1 must be a BlockBox. Any other owner must be a ColumnNode, or
        // the casts fail.
        if (isShapeOwnerInline()) {
            return ((BlockBox) this.owner).getLeadingList(true);
        } else {
            return ((ColumnNode) this.owner).ensureList();
        }
    }

    /// Whether wrapping is forced or the owner is empty (has no parts yet).
    public final boolean hasWrapping() {
        return wrapAroundText || this.owner.isEmpty();
    }

    /// Marks a float that moves with its anchor (a repeated header row): its placed areas are
    /// dropped, and with relayout its anchor part is laid out again (as ShapeList2.removeUpTo does).
    public final void markMoved(FloatLayoutBox shape, boolean relayout) throws Exception {
        shape.clearCache();
        if (relayout) {
            shape.containerNode.invalidate(3);
        }
    }

    /// Drops the items collected for relayout, so a new placement starts from none.
    public final void reset() {
        pendingItems.clear();
    }

    /// Gets the number of items pending for relayout
    public final int getPendingCount() {
        return pendingItems.size();
    }

    /// Gets the index of the first free floating shape
    public final int findFirstFreeIndex() {
        // With wrapping, every shape counts from index 0. Otherwise the search starts at the first
        // placeable shape, or at the count when there is none.
        if (hasWrapping())
            return 0;

        for (int i = 0; i < this.getShapeCollection().getCount(); i++) {
            FloatLayoutBox shape = this.getShapeCollection().getItem(i);
            if (canPlaceAt(shape))
                return i;
        }

        return this.getShapeCollection().getCount();
    }

    /// Whether the shape can be placed at its block, as canPlaceAt tells.
    public final boolean accepts(FloatLayoutBox shape) {
        return canPlaceAt(shape);
    }

    /// Places the shape by collecting the items its region covers, as layoutShape does.
    public final void place(FloatLayoutBox shape, boolean option) throws Exception {
        layoutShape(shape, option);
    }

    /// Determines whether the shape can be placed at the orginal/current block
    public final boolean canPlaceAt(FloatLayoutBox shape) {
        if (isShapeOwnerInline()) {
            // Block owners place shapes of impact 3; non-wrapping block owners also require a
            // block element. Other owners accept only impact 4.
            return shape.getImpact() == 3 && (hasWrapping() || shape.isBlockElement());
        } else {
            return shape.getImpact() == 4;
        }
    }

    /// Detaches the shapes that are hosted inside their own block and flags the shapes anchored in other blocks.
    /// <returns>Whether any shape was released</returns>
    public final boolean updateAnchoredShapes(LayoutPart2 container) throws Exception {
        // Containers with type flag 16 never release shapes here.
        if (container.getTypeFlags() == 16) {
            return false;
        }

        BlockBox block = container.getOwnerBlock();
        // Probing with false returns null when there is no list, and then nothing is released.
        if (block.getLeadingList(false) == null) {
            return false;
        }

        FloatLayoutBox first = null;
        FloatLayoutBox last = null;
        boolean released = false;

        for (FloatLayoutBox shape : block.getLeadingList(true)) {
            // Hidden and dirty shapes are left untouched.
            if (!shape.isBlockElement() && !shape.dirty) {
                // For shapes anchored in other blocks, only the first and last are kept. Each of
                // their anchor runs is marked displaced.
                if (block != shape.containerNode.getOwnerBlock()) {
                    // the shape is anchored in another block
                    if (first == null) {
                        first = shape;
                    }

                    Object anchor = shape.element;
                    if (anchor instanceof SpannedNode && ((SpannedNode) anchor).getParentBlock() instanceof ContainerNode) {
                        ((ContainerNode) ((SpannedNode) anchor).getParentBlock()).displaced = true;
                    }

                    last = shape;
                    continue;
                }

                // whether the host of the shape lies inside the line container of its anchor
                boolean nested = false;
                // The walk starts from the host's parent, so a host that is itself the ancestor
                // does not count as nested.
                if (!shape.isInlineImpact() && shape.pendingState != null) {
                    LayoutNode9 ancestor = (LayoutNode9) shape.containerNode.findAncestorOfType(2);
                    LayoutPart2 node = shape.pendingState;
                    if (ancestor != null) {
                        while (node != null) {
                            node = (LayoutNode9) node.getParentBlock();
                            if (node == ancestor) {
                                nested = true;
                                break;
                            }
                        }
                    }
                }

                if (nested) {
                    // A nested shape is detached from its host completely. It counts as released
                    // only if it affects layout.
                    LayoutNode9 host = shape.pendingState;
                    // Drops the placed areas and the host link (pendingState).
                    shape.clearCache();
                    host.onShapeRemoved(shape);

                    if (shape.canWrap()) {
                        released = true;
                    }
                }
            }
        }

        boolean moved = first != null;
        // Only the last foreign shape is released from the container. The collection is then cut
        // from the first one's anchor.
        if (moved) {
            releaseShape(container, last);
            notifyChanged(first.element);
        }

        return moved || released;
    }

    public final boolean isShapeOwnerInline() {
        return this.owner.getTypeFlags() == 1;
    }

    /// Removes the shapes starting at the given anchor and, if any was removed, invalidates the pending items.
    public final void notifyChanged(Object uc) throws Exception {
        // Passing null to removeOutsideRuns invalidates every pending item.
        if (this.getShapeCollection().removeUpTo(uc, this, true)) {
            removeOutsideRuns(null);
        }
    }

    /// Collects the items inside the free region for relayout.
    /// <returns>Whether it was possible to relayout some pending items</returns>
    public final boolean relayoutAll(CopyrightList freeRegion, LayoutPart2 originalItem) throws Exception {
        // Lines are walked from lastChild through getNextPart(). The walk stops after the line
        // holding originalItem, or runs to the end when originalItem is null.
        if (isShapeOwnerInline()) {
            BlockBox block  = (BlockBox) this.owner;
            LayoutNode9 uc = (LayoutNode9) (originalItem != null ? originalItem.findAncestorOfType(2) : null);
            LayoutNode9 first = (LayoutNode9) block.lastChild;
            boolean anyChanges = false;

            // individual lines are checked separately
            for (; first != null; first = (LayoutNode9) first.getNextPart()) {
                // Lines whose width or height is still Integer.MIN_VALUE are skipped.
                if (!first.hasNoLastChild()
                        && first.width != Integer.MIN_VALUE && first.height != Integer.MIN_VALUE
                        && freeRegion.contains(new Rect2(first.getLocation(), first.getPreferredSize()))) {
                    // Uses |= so every line is checked even after one succeeds.
                    anyChanges |= relayoutChildren(first, freeRegion, originalItem);
                }

                if (first == uc)
                    break;
            }

            return anyChanges;
        }

        return relayoutChildren(this.owner, freeRegion, originalItem);
    }

    /// Collects the children of the block inside the free region for relayout.
    /// <returns>Whether it was possible to relayout some pending items</returns>
    public final boolean relayoutChildren(LayoutPart block, CopyrightList freeRegion, LayoutPart2 originalItem) throws Exception {
        // The clip height is 1073741823, the same value getMaxWidth returns for owners that are
        // not block boxes.
        Rect2 clip = adjustBounds(block, new Rect2(block.getPaddingEnd(), block.getSpacingBefore(), block.getFreeWidth(), 1073741823));
        CopyrightList[] limits = NodeUtil.subtractRegions(freeRegion, new CopyrightList(clip));

        // Result code: 0 means nothing was collected, and 1 means items were queued. -1 means
        // originalItem was reached before anything was queued, and it stays -1 afterwards.
        int retVal = 0;

        LayoutPart2 item = block.lastChild;
        while (item != null) {
            if (!NodeUtil.isStubNode(item) && item.isActive() && !isInlineShapeRun(item)) {
                Rect2 itemRect = getShapeBounds(item, block);
                if (limits != null) {
                    for (int i = 0; i < limits.length; i++) {
                        if (limits[i].contains(itemRect)) {
                            ByteUtil.appendItem(pendingItems, item);
                            if (retVal >= 0)
                                retVal = 1;
                            break;
                        }
                    }
                }

                if (item == originalItem && retVal <= 0)
                    retVal = -1;
            }

            item = item.getNextPart();
        }

        // if the original item is below the free region, then relayout also needs to be performed
        if (retVal < 0 && getShapeBounds(originalItem, block).getBottom() > freeRegion.bounds.y) {
            // originalItem is non-null here, because -1 is set only when an item equal to it was
            // met.
            retVal = 1;
        }

        return retVal > 0;
    }

    public final Rect2 adjustBounds(LayoutPart block, Rect2 inner) throws Exception {
        if (!isShapeOwnerInline())
            return inner;

        // the low half holds the x offset, the high half the y offset
        long offsetXY = block.getLocation();
        // For example, offsetXY = (5L << 32) | 3 moves the rectangle by x+3 and y+5.
        return new Rect2(inner.x + (int) (offsetXY), inner.y + (int) (offsetXY >> 32), inner.width, inner.height);
    }

    /// Determines whether the item can be considered as inline shape container
    public static boolean isInlineShapeRun(LayoutPart2 item) throws Exception {
        // Only runs with type flag 32 can qualify.
        if (item.getTypeFlags() == 32) {
            ContainerNode run = (ContainerNode) item;

            if (run.isDetachedHead())
                return true;

            if (run.getParentBlock().getTypeFlags() == 2) {
                LayoutNode9 parent = (LayoutNode9) run.getParentBlock();
                if (run.isLastPart() && run.isFirstPart() && ((ParagraphStyle) ((ColumnLayoutNode) parent.parentRef).style).tabPositions.length != 1
                        && parent.isChainHead() && run.findFirstContent(true, true).getTypeCode() == 21858)
                    return true;
            }
        }

        return false;
    }

    /// Collects the items covered by the region of the shape, optionally widened by a gap.
    public final void layoutShape(FloatLayoutBox shape, boolean option) throws Exception {
        CopyrightList regions = shape.getCachedLayout();

        // Widening applies the same gap to all four sides before the covered items are collected.
        if (option) {
            final int MIN_GAP = 10;
            int gap = FontUtils.toThousands(MIN_GAP);
            regions = regions.inflate(gap, gap, gap, gap);
        }

        if (!option) {
            shape.getCachedLayout();
        }

        if (!isShapeOwnerInline()) {
            shape.getImpact();
        }

        this.relayoutAll(regions, null);
    }

    /// Gets the bottom limit of the owner block, if it is one.
    public final int getMaxWidth() throws Exception {
        return this.isShapeOwnerInline() ? ((BlockBox) this.owner).computeBottomLimit(false) : 1073741823;
    }

    public final Rect2 getShapeBounds(LayoutPart2 item, LayoutPart block) throws Exception {
        int spacing = 0;

        // Type 32 runs use their span offset. Table-cell-edge blocks subtract the cached size of
        // the enclosing writer. Other items use their full height, giving heightDelta 0.
        switch (item.getTypeFlags()) {
            case 32:
                spacing = ((ContainerNode) item).getOffset();
                break;
            case 8:
                spacing = item.getHeight();
                BlockLayoutBox box = (BlockLayoutBox) item;
                if (box.isTableCellEdge())
                    spacing = spacing - ((TableLayoutNode) ((LayoutNode6) box.parentRef).owner).getCachedSize();
                break;

            default:
                spacing = item.getHeight();
                break;
        }

        // For example, height 100 and spacing 30 give a top shifted by 30 and a height of
        // computeMinWidth() + 70.
        int heightDelta = item.getHeight() - spacing;

        Rect2 itemRect = new Rect2(block.getPaddingEnd(), block.getSpacingBefore() + spacing, block.getFreeWidth(), item.computeMinWidth() + heightDelta);

        // now move it relative to the free space location
        itemRect = adjustBounds(block, itemRect);

        return itemRect;
    }

    public final boolean isFloatingTable() {
        // True only for a type 16 owner whose GridCell parent has an explicit width.
        return this.owner.getTypeFlags() == 16 && ((GridCell) ((ColumnNode) this.owner).parentRef).hasExplicitWidth();
    }

    // Invalidates the pending items, except those whose line is followed by the given one, and clears the list.
    public final int removeOutsideRuns(LayoutNode9 centerCol) throws Exception {
        int count = 0;

        for (int i = 0; i < pendingItems.size(); ++i) {
            LayoutPart2 item = pendingItems.get(i);
            boolean zf = false;
            if (centerCol != null) {
                LayoutNode9 uc = (LayoutNode9) item.findAncestorOfType(2);

                // The walk moves forward first, so only lines after the item's own line are
                // compared with centerCol.
                while (uc != null) {
                    uc = (LayoutNode9) uc.getNextPart();

                    if (uc == centerCol)
                        break;
                }

                zf = uc == centerCol;
            } else {
                zf = false;
            }

            if (!zf) {
                item.invalidate(3);
                count++;
            }
        }

        // The list is cleared in every case, including items that were not invalidated.
        pendingItems.clear();

        return count;
    }

    /// Subtracts the regions taken by the anchored shapes from the limits.
    /// Returns the remaining free regions, the smallest distance to a region lying further down, the smallest
    /// shape width, whether any shape used the front region and the number of shapes that took space.
    public final SequenceHolder computeFreeRegions(Rect2 limits, int topMarginSpace, int zMiddleDistanceSpace, int backZIndex, int frontZIndex, int Part) throws Exception {
        // The whole limits rectangle starts as the only free region, and shapes then split or
        // remove it.
        ElementList freeRegions = new ElementList();
        freeRegions.ensureCapacity(freeRegions.size + 1);
        freeRegions.elements[freeRegions.size++] = limits;

        // Starts at the full height and only shrinks, to the nearest gap lying more than Part
        // below a region.
        int groupSpaceDeep = limits.height;

        // Thick-thin styles subtract against frontRegion, and all other styles against backRegion.
        CopyrightList backRegion = new CopyrightList(limits.x, topMarginSpace, limits.width, zMiddleDistanceSpace);
        CopyrightList frontRegion = new CopyrightList(limits.x, backZIndex, limits.width, frontZIndex);
        // Holds the smallest shape width seen, starting from 1073741823.
        int shapeTop = 1073741823;

        boolean checkKeyCalled = false;
        int obtainedObjectId = 0;
        int replacementSpaceSuppliedByWrapOnShapes = findFirstFreeIndex();

        for (int i = replacementSpaceSuppliedByWrapOnShapes; i < this.getShapeCollection().getCount(); i++) {
            FloatLayoutBox shape = this.getShapeCollection().getItem(i);
            shape.isFloating();
            // Skipped: dirty and unpositioned shapes, and shapes whose top lies below the owner's
            // bottom limit.
            if (shape.dirty || !shape.isPlaced() || shape.getCachedLayout().bounds.y > getMaxWidth()) {
                continue;
            }

            CopyrightList shapeRegion;
            // Only compoundType 1 or a non-zero miterLimit builds the region by morphing.
            // Otherwise the cached region is used as is.
            if (shape.style.compoundType == 1 || shape.style.miterLimit != 0) {
                // generate region as per shape size and wrap settings, across the full width of the limits
                Rect2 text = new Rect2(limits.x, shape.getCachedLayout().bounds.y, limits.width, shape.getCachedLayout().bounds.height);
                int shapeMiterLimit = shape.style.miterLimit;
                // miterLimit 1 with compoundType 2 falls back to 0. This applies when the target
                // box is not empty and the shape starts closer to limits.x than its min width.
                if (shapeMiterLimit == 1 && shape.style.compoundType == 2 && !shape.getTargetBox().isEmpty()
                        && shape.getCachedLayout().bounds.x - limits.x < shape.getMinWidth()) {
                    shapeMiterLimit = 0;
                }
                shapeRegion = shape.getCachedLayout().morph(shape.style.compoundType, shapeMiterLimit, text);
            } else {
                shapeRegion = shape.getCachedLayout();
            }

            LineProperties style = shape.style;

            // get the region to subtract
            CopyrightList[] leftovers = NodeUtil.subtractRegions(shapeRegion, style.isThickThin() ? frontRegion : backRegion);
            // A shape counts only when the subtraction leaves at least one piece.
            if (leftovers != null && leftovers.length > 0) {
                int shapeWidth;

                // For a thick-thin shape with a non-simple region, the width is that of the widest
                // leftover piece.
                if (style.isThickThin() && !shapeRegion.axisAligned) {
                    shapeWidth = 0;
                    for (int j = 0; j < leftovers.length; j++)
                        if (shapeWidth < leftovers[j].getWidth())
                            shapeWidth = leftovers[j].getWidth();
                } else {
                    shapeWidth = shapeRegion.getWidth();
                }

                shapeTop = Math.min(shapeTop, shapeWidth);
                int safeAreaMargins = shape.getMinWidth();

                for (int j = 0; j < leftovers.length; ++j) {
                    CopyrightList gaps = leftovers[j];

                    // free regions modifications
                    for (int idxTarget = 0; idxTarget < freeRegions.size; ++idxTarget) {
                        Rect2 region = freeRegions.get(idxTarget);

                        // required horizontal intersection with this region
                        if (!(gaps.bounds.getRight() > region.x && region.getRight() > gaps.bounds.x)) {
                            continue;
                        }

                        // regions starting far enough below only limit the distance
                        int pY = gaps.bounds.y - region.y;
                        // A gap starting more than Part below the region does not split it. It
                        // only lowers groupSpaceDeep.
                        if (pY > Part) {
                            if (pY < groupSpaceDeep)
                                groupSpaceDeep = pY;
                            continue;
                        }

                        int region1Beginning = gaps.bounds.x, region1End = gaps.bounds.getRight();
                        // index adjustment for the loop after the region list was changed
                        int step = -1;

                        if (region.getRight() > region1Beginning && region.x < region1End) {
                            // left side
                            Rect2 pL = Rect2.EMPTY;
                            int qs = region1Beginning - region.x;
                            // A side must be wider than the shape's min width to survive. For
                            // example, region 0..100, gap 40..70 and min width 30 keep the left
                            // side (40) and drop the right side (30).
                            if (qs > safeAreaMargins) {
                                pL = new Rect2(region.x, region.y, qs, region.height);
                            }

                            // right side
                            Rect2 pR = Rect2.EMPTY;
                            qs = region.getRight() - region1End;
                            if (qs > safeAreaMargins) {
                                pR = new Rect2(region1End, region.y, qs, region.height);
                            }

                            if (pL.isEmpty() && pR.isEmpty()) {
                                // remove the region
                                RuntimeHelpers.checkRange(idxTarget, 0, freeRegions.size - 1, "index");
                                // Removal shifts the later regions down by one and nulls the freed
                                // slot at the end.
                                int last = freeRegions.size - 1;
                                freeRegions.size = last;
                                if (idxTarget < last) {
                                    Rect2[] items = freeRegions.elements;
                                    RuntimeHelpers.copyArray(items, idxTarget + 1, items, idxTarget, last - idxTarget);
                                }
                                freeRegions.elements[freeRegions.size] = null;
                            } else if (!pL.isEmpty() && !pR.isEmpty()) {
                                // replace the region by both sides
                                freeRegions.set(idxTarget, pL);
                                // The right side is inserted right after the left side, shifting
                                // the later regions up.
                                int next = idxTarget + 1;
                                RuntimeHelpers.checkRange(next, 0, freeRegions.size, "index");
                                freeRegions.ensureCapacity(freeRegions.size + 1);
                                int count = freeRegions.size;
                                if (next < count) {
                                    Rect2[] items = freeRegions.elements;
                                    RuntimeHelpers.copyArray(items, next, items, next + 1, count - next);
                                }
                                freeRegions.elements[next] = pR;
                                freeRegions.size++;
                                step = 1;
                            } else {
                                if (pL.isEmpty()) {
                                    pL = pR;
                                }

                                freeRegions.set(idxTarget, pL);
                                freeRegions.get(idxTarget).isEmpty();
                                step = 0;
                            }
                        } else {
                            step = 0;
                        }

                        // After a removal, -1 makes the loop revisit the region that moved into
                        // this slot. After an insertion, 1 skips the new right side.
                        idxTarget += step;
                    }
                }

                // Any thick-thin shape sets the flag. The counter counts shapes that took space.
                checkKeyCalled |= shape.style.isThickThin();
                obtainedObjectId++;
            }
        }

        return new SequenceHolder(freeRegions, groupSpaceDeep, shapeTop, checkKeyCalled, obtainedObjectId);
    }

    public final ShapeList2 getItems() {
        return getShapeCollection();
    }
}
