/*
 * Models a shape anchored in the layout tree that floats or is positioned apart from the text
 * flow, and computes where it is placed. The static create and resolve methods build a box for an
 * anchor and register it, one per element, in a ShapeList2 that getFloater picks by the box's
 * impact. Impact is computed lazily from the element. It marks the box as inline (2, 4) or not (1,
 * 3) and decides which branch the placement methods take. Horizontal placement runs computeBounds,
 * then computeStartEdge or computeEndEdge; the other axis runs computeExtent and computeRange,
 * then computeAlignedPosition. The subclass builds the base area on demand through createArea, a
 * derived area is cached from it through computeArea, and clearCache drops both.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Rect2;

// Base class for absolutely-positioned or floating shapes
public abstract class FloatLayoutBox {
    public LineProperties style;
    /**
     * Cached anchor box filled by getAnchorBox; syncAnchor sets it back to null so the next call
     * looks it up again.
     */
    public LayoutPart node;
    public boolean wrapped;
    /**
     * Base area from createArea, built lazily by getBaseArea or replaced by setArea; null means
     * the box is not placed yet.
     */
    public CopyrightList area;
    /**
     * Result of computeArea over area; cleared together with area by clearCache and recomputed by
     * getCachedLayout or setArea.
     */
    public CopyrightList cachedArea;
    /**
     * Type-2 ancestor of the container, captured whenever area is assigned.
     */
    public LayoutNode9 pendingState;
    /**
     * 0 marks the cache as empty; getImpact fills it from FloatImpacts on first use.
     */
    public int impactCache;
    public boolean dirty;
    public LayoutPart2 containerNode;
    public LayoutPart2 referenceNode;
    public Object element;
    /**
     * Integer.MIN_VALUE marks the offset as unset; getAdjustment reads that as 0, while getOffset
     * returns it unchanged for non-inline boxes.
     */
    public int offset = Integer.MIN_VALUE;
    /** Set once the float has been moved with a repeating header's overflow column (UnplacedHelpers.layoutLinesUpTo). */
    public boolean processed;

    /**
     * Returns null when the anchor's parent cannot flow lines. Otherwise it tries, in order: an
     * InlineBlockLayout for a fixed-position span, the ChainLayoutHelper result, then
     * FlowLayout.wrap. A ChainLayoutHelper box with inline impact makes the whole call return null
     * instead of falling through to FlowLayout.
     */
    public static FloatLayoutBox create(LayoutPart2 anchorNode) {
        boolean block = anchorNode.getParent().canFlowLines();
        if (!block) {
            return null;
        }
        SpannedNode span = anchorNode instanceof SpannedNode ? (SpannedNode) anchorNode : null;
        FloatLayoutBox result = null;
        if (span != null &&
                span.isFixedPosition()) {
            result = new InlineBlockLayout(span);
        }
        if (result == null) {
            result = ChainLayoutHelper.createFor2(anchorNode);
            if (result != null && result.isInlineImpact()) {
                return null;
            }
        }
        if (result == null) {
            result = FlowLayout.wrap(anchorNode);
        }
        return result;
    }

    public static FloatLayoutBox createFor(LayoutPart2 anchorNode) throws Exception {
        return resolve(null, anchorNode);
    }

    /**
     * Uses existing when given, else builds a box with create. A null box is an error only when
     * the anchor lies under a type-2048 ancestor; otherwise null is returned. The element is then
     * looked up in the box's floater list. If it is absent, the box is added and returned. If it
     * is present, the registered box is returned instead of the new one.
     */
    public static FloatLayoutBox resolve(FloatLayoutBox existing, LayoutPart2 anchorNode) throws Exception {
        FloatLayoutBox floatBox;
        if (existing == null) {
            floatBox = create(anchorNode);
        } else {
            floatBox = existing;
        }

        if (floatBox == null) {
            LayoutPart2 textBox = anchorNode.findAncestorOfType(2048);
            if (textBox != null) {
                throw new IllegalStateException("Floating shape not allowed inside textbox.");
            } else {
                return null;
            }
        }

        ShapeList2 floater = floatBox.getFloater();
        FloatLayoutBox found = floater.find(floatBox.element);
        if (found == null) {
            ShapeList2 target = floatBox.getFloater();
            if (target == null) {
                throw new NullPointerException();
            }
            FloatLayoutBox registered = target.find(floatBox.element);
            if (registered == null) {
                ByteUtil.addItem(target.items, floatBox);
                registered = floatBox;
            }
            if (registered != floatBox) {
                registered.getBaseArea().copyFrom(floatBox.getBaseArea());
            }
            // An inline-impact box sets flagged on the owner of its anchor column's GridCell.
            if (floatBox.isInlineImpact()) {
                ((LayoutNode6) ((GridCell) ((ColumnNode) floatBox.getAnchorBox()).owner).owner).flagged = true;
            }
            return floatBox;
        }
        // Nodes are synced only when the caller passed its own box and the list holds a different
        // one for the element. A changed container replaces both nodes and clears the cache; a
        // changed reference alone is copied only for inline boxes or source 25604.
        if (existing != null && found != floatBox) {
            if (found.containerNode != floatBox.containerNode) {
                found.containerNode = floatBox.containerNode;
                found.referenceNode = floatBox.referenceNode;
                found.clearCache();
            }
            if (found.referenceNode != floatBox.referenceNode) {
                if (found.isInlineImpact() || found.getSourceId() == 21537) {
                    found.referenceNode = floatBox.referenceNode;
                    found.clearCache();
                }
            }
        }
        return found;
    }

    /**
     * Impact and both areas start unset: impact is computed on the first getImpact and the area on
     * the first getBaseArea.
     */
    public FloatLayoutBox(Object element, LineProperties style, LayoutPart2 containerNode, LayoutPart2 referenceNode) {
        this.element = element;
        this.style = style;
        this.containerNode = containerNode;
        this.referenceNode = referenceNode;
        this.impactCache = 0;
        this.area = null;
        this.cachedArea = null;
    }

    /**
     * Sets dirty only for a box outside a splittable parent, with non-inline impact, whose anchor
     * column's paragraph style reports a negative offset; otherwise dirty keeps its previous
     * value.
     */
    public final void markDirty() {
        boolean canBeDirty = !isBlockElement()
                && !isInlineImpact()
                && ((ParagraphStyle) ((ColumnLayoutNode) containerNode.getChildBox().owner).style)
                .hasNegativeOffset(true);
        if (canBeDirty) {
            dirty = true;
        }
    }

    /**
     * The page's height. A page's height field is its y position (LayoutEngine stacks pages that
     * way); the height itself is endPosition, which LayoutEngine sets from the section's page
     * height.
     */
    public int getBoxHeight() throws Exception {
        return getTargetBox().computeMinWidth();
    }

    /**
     * @return the start and end bounds for this box along the horizontal axis
     */
    public final IntRange computeBounds() throws Exception {
        int effectiveType = style.arrowStart;

        BlockBox textBox = getTargetBox();
        boolean swap = textBox.isOddLevel();
        // 6 and 7 are exchanged when the level is not odd
        if (effectiveType == 7 && !swap) {
            effectiveType = 6;
        } else if (effectiveType == 6 && !swap) {
            effectiveType = 7;
        }
        // Types 1, 4 and 7 set only end, so their range starts at 0.
        int start = 0;
        int end;
        // Inline boxes measure against their anchor column. Type 0 spans padding end to available
        // span, type 1 ends at startPosition, types 4 and 7 end at padding end, types 5 and 6
        // start at the available span and end at startPosition, and type 3 is a single point.
        if (isInlineImpact()) {
            ColumnNode par = (ColumnNode) getAnchorBox();
            if (effectiveType == 0) {
                start = par.getPaddingEnd();
                end = par.getAvailableSpan();
            } else if (effectiveType == 1) {
                end = par.startPosition;
            } else if (effectiveType != 3) {
                if (effectiveType == 4) {
                    end = par.getPaddingEnd();
                } else if (effectiveType == 5 || effectiveType == 6) {
                    start = par.getAvailableSpan();
                    end = par.startPosition;
                } else if (effectiveType == 7) {
                    end = par.getPaddingEnd();
                } else {
                    // Type 2 and any code outside 0 to 7 use the fallback range.
                    return computeDefault();
                }
            } else {
                InlineBlockLayout invocant = (InlineBlockLayout) this;
                invocant.isInlineImpact();

                ColumnNode dv = (ColumnNode) invocant.getAnchorBox();

                // In a compact cell the position follows the caret, relative to the spacing
                // before. Codes 1 and 5 measure back from the available span: span 500, caret 40,
                // width 100 gives start 360. Code 3 measures from the padding end.
                if (((GridCell) dv.owner).isCompact()) {
                    int caretPosition = invocant.computeContentOffset() - dv.getSpacingBefore();
                    int o = ((RenderSettings4) ((GridCell) dv.owner).style).fontSize;
                    if (o != 1) {
                        if (o == 3) {
                            start = dv.getPaddingEnd() + caretPosition;
                        } else if (o != 5) {
                            // Any other code goes to unsupportedOrientation and leaves start at 0
                            // if that call returns.
                            invocant.unsupportedOrientation();
                        } else {
                            start = dv.getAvailableSpan() - caretPosition - invocant.bounds.getWidth();
                        }
                    } else {
                        start = dv.getAvailableSpan() - caretPosition - invocant.bounds.getWidth();
                    }
                } else {
                    // Outside a compact cell the point comes from the layout's text delta.
                    start = invocant.computeTextDelta();
                }
                // Type 3 is a single point, so end equals start.
                end = start;
            }
        } else {
            // For non-inline boxes, lineWidth remaps type 1: lineWidth 1 turns it into type 4 (end
            // at the low word), lineWidth 3 into type 5 (start at the high word, end at
            // spacingAfter), and other values keep type 1.
            if (effectiveType == 1) {
                if (style.lineWidth == 1) {
                    effectiveType = 4;
                } else if (style.lineWidth == 3) {
                    effectiveType = 5;
                }
            }

            ColumnLayoutNode startingColumn;
            boolean isDrawing = isBlockElement();
            // Header/footer boxes measure from the section (type-2 ancestor) of the node they lay
            // out. Source 25604 is the exception when the target box's styles are enabled.
            if (isDrawing && (getSourceId() != 25604 || !textBox.getSettings().isEnabled())) {
                startingColumn = (ColumnLayoutNode) containerNode.getOwner().getLayer();
            } else {
                startingColumn = (ColumnLayoutNode) textBox.owner;
            }
            // The result packs two ints: the low 32 bits and the high 32 bits. (300L << 32) | 20
            // gives start 20 and end 300 for type 0.
            long startingOffset = measureWidth(startingColumn, swap);

            if (effectiveType == 0) {
                start = (int) startingOffset;
                end = (int) (startingOffset >> 32);
            } else if (effectiveType == 1) {
                // Type 1 runs from 0 to the column's spacingAfter.
                end = ((ParagraphStyle) startingColumn.style).spacingAfter;
            } else if (effectiveType != 3) {
                if (effectiveType == 4) {
                    end = (int) startingOffset;
                } else if (effectiveType == 5 || effectiveType == 6) {
                    start = (int) (startingOffset >> 32);
                    end = ((ParagraphStyle) startingColumn.style).spacingAfter;
                } else if (effectiveType == 7) {
                    end = (int) startingOffset;
                } else {
                    return computeDefault();
                }
            } else {
                // Type 3 is a single point at the low word of the element's translated offset.
                start = (int) LayoutPart2.translateOffset((SpannedNode) element, 1, false, false);
                end = start;
            }
        }
        return new IntRange(start, end);
    }

    /**
     * Impact selects the list. 1 and 3 take the trailing or leading list of an
     * BlockBox anchor. 2 and 4 use a ColumnNode anchor, and 2 creates altProps on
     * first use. Any other value throws.
     */
    public final ShapeList2 getFloater() {
        ShapeList2 floater;
        int impact = getImpact();
        switch (impact) {
            case 1:
                floater = ((BlockBox) getAnchorBox()).getTrailingList(true);
                break;
            case 2:
                ColumnNode column = (ColumnNode) getAnchorBox();
                // The list is created once and stored on the column, so later calls return the
                // same instance.
                if (column.tableProps == null) {
                    column.tableProps = new ShapeList2();
                }
                floater = column.tableProps;
                break;
            case 3:
                floater = ((BlockBox) getAnchorBox()).getLeadingList(true);
                break;
            case 4:
                floater = ((ColumnNode) getAnchorBox()).ensureList();
                break;
            default:
                throw new IllegalStateException("Unexpected floater impact value.");
        }
        return floater;
    }

    /**
     * Returns the block directly for impact 4, or when the container has no type-16 ancestor.
     * Otherwise it climbs parent parts, passing over types 16 and 64 and recording each type 8 or
     * 32 part, and stops at the first part of another type. It returns the last part recorded,
     * which is null if none was seen. Example: the chain 8, 16, 8, then 1 returns the second
     * type-8 part.
     */
    public final LayoutNode10 findBlockAncestor() {
        LayoutNode10 n = getBlock();
        if (getImpact() == 4 || containerNode.findAncestorOfType(16) == null) {
            return n;
        }
        LayoutPart node = n;
        LayoutPart column = null;
        while (true) {
            switch (node.getTypeFlags()) {
                case 8:
                case 32:
                    column = node;
                    node = node.getParentPart();
                    continue;
                case 16:
                case 64:
                    node = node.getParentPart();
                    continue;
                default:
                    return (LayoutNode10) column;
            }
        }
    }

    /**
     * Rebuilds the base area through createArea; setArea then captures pendingState again and
     * recomputes the cached area.
     */
    public final void reinitialize() throws Exception {
        CopyrightList target = createArea();
        setArea(target);
    }

    public int getMarginLeft() {
        return style.headLength;
    }

    public int getMarginRight() {
        return style.headType;
    }

    public CopyrightList getLayoutBox() throws Exception {
        return getCachedLayout();
    }

    /**
     * Resets all placement state, so the next getBaseArea calls createArea again; the anchor node
     * and the impact cache are kept.
     */
    public void clearCache() {
        area = null;
        cachedArea = null;
        wrapped = false;
        pendingState = null;
    }

    /**
     * Computing the cached area may first build the base area through getBaseArea.
     */
    public final CopyrightList getCachedLayout() throws Exception {
        if (cachedArea == null) {
            cachedArea = computeArea(getBaseArea());
        }
        return cachedArea;
    }

    /**
     * Adds three packed pairs word by word: the base area position, the anchor's translated offset
     * (inline boxes only), and the adjustment. Example: position low 10 high 50, offset 5 and 20,
     * adjustment 0 and 7 give low 15 and high 77, which are passed to ByteUtil.combine.
     */
    public final long getContentSize() throws Exception {
        long localOffset;
        if (isInlineImpact()) {
            localOffset = LayoutPart2.translateOffset(getAnchorBox(), 1, true, false);
        } else {
            localOffset = 0L;
        }
        return ByteUtil.combine(
                ((int) getBaseArea().getPosition() + (int) localOffset + (int) getAdjustment()),
                ((int) (getBaseArea().getPosition() >> 32)
                        + (int) (localOffset >> 32)
                        + (int) (getAdjustment() >> 32)));
    }

    public final boolean hasArea() {
        return area != null;
    }

    /** Whether the box has been placed, that is its area is set, as hasArea tells. */
    public final boolean isPlaced() {
        return hasArea();
    }

    /** Clears the wrap marker (wrapped); the next area computation sets it again. */
    public final void resetMarker() {
        wrapped = false;
    }

    /**
     * Drops the cached anchor box so the next getAnchorBox looks it up again, and tells whether the
     * box's element has been detached from the document (isDetached).
     */
    public final boolean syncAnchor() {
        node = null;
        return isDetached();
    }

    /**
     * Inline boxes take their anchor column's offset; other boxes take their own offset, with the
     * Integer.MIN_VALUE marker read as 0. The value is passed as the second argument with 0 first,
     * so getContentSize sees it only in the word it reads with >> 32.
     */
    public final long getAdjustment() {
        int left;
        if (isInlineImpact()) {
            left = ((ColumnNode) getAnchorBox()).offset;
        } else {
            left = offset;
            if (left == Integer.MIN_VALUE) {
                left = 0;
            }
        }
        return ByteUtil.combine(0, left);
    }

    /**
     * Builds the area lazily and captures the container's type-2 ancestor with it, as setArea
     * does.
     */
    public final CopyrightList getBaseArea() throws Exception {
        if (area == null) {
            area = createArea();
            pendingState = (LayoutNode9) containerNode.findAncestorOfType(2);
        }
        return area;
    }

    /**
     * An element counts as detached when it is a LayoutNode5 with no owner or a SpannedNode with
     * no parent; elements of other types never count as detached.
     */
    public final boolean isDetached() {
        return ((element instanceof LayoutNode5 && ((LayoutNode5) element).owner == null)
                || (element instanceof SpannedNode && ((SpannedNode) element).getParent() == null));
    }

    public final boolean isFloating() {
        return getImpact() == 3 || getImpact() == 4;
    }

    /**
     * A computed impact of 0 is not kept, because 0 also marks the empty cache; isInlineImpact and
     * getFloater both throw for it.
     */
    public final int getImpact() {
        if (impactCache == 0) {
            impactCache = FloatImpacts.computeFloatImpact(element);
        }
        return impactCache;
    }

    public LayoutNode10 getBlock() {
        return (LayoutNode10) containerNode;
    }

    public final boolean isHorizontalAuto() {
        return style.arrowStart == 2 ||
                style.arrowStart == 3 ||
                style.tailWidth == 2 ||
                style.tailWidth == 3;
    }

    public final boolean hasAlignment() {
        LayoutNode9 layoutNode = (LayoutNode9) containerNode.findAncestorOfType(2);
        boolean isLeftToRight = layoutNode != null && layoutNode.isHighlighted();
        return isLeftToRight;
    }

    /**
     * Applies only to floating boxes (impact 3 or 4) of a header or footer story (isBlockElement),
     * which the edge layouts place again on every page. Impact 4 notifies the column's list and
     * impact 3 the parser's list.
     */
    public final void notifyFloater() throws Exception {
        if (!isFloating()) {
            return;
        }
        if (!isBlockElement()) {
            return;
        }
        ShapeList2 f;
        if (isInlineImpact()) {
            f = ((ColumnNode) getAnchorBox()).ensureList();
        } else {
            f = ((BlockBox) getAnchorBox()).getLeadingList(true);
        }
        f.updateMatching(this);
    }

    /**
     * Inline boxes report 0; other boxes return the raw field, which may still be the
     * Integer.MIN_VALUE marker.
     */
    public final int getOffset() {
        if (isInlineImpact()) {
            return 0;
        }
        return offset;
    }

    /**
     * The first lookup is cached. Inline boxes anchor to the container's block child and other
     * boxes to its child box.
     */
    public final LayoutPart getAnchorBox() {
        if (node == null) {
            node = isInlineImpact() ? containerNode.getBlockChild() : containerNode.getChildBox();
        }
        return node;
    }

    public boolean isCompatible() {
        // The part after the reference still lies in the anchor's block.
        LayoutPart2 next = referenceNode.getNextPart();
        return next != null && next.getParentBlock() == containerNode.getParentBlock();
    }

    /**
     * Requires containerNode to be non-null; the result is whether its story is a header or footer (isSplittable holds only for LayoutSubdocument, whose modes are story types 6 to 11).
     */
    public final boolean isBlockElement() {
        if (this.containerNode != null) {
            this.containerNode.getParent();
        }
        return this.containerNode.getParent().isSplittable();
    }

    /**
     * Any impact other than 1 to 4 throws IllegalStateException.
     */
    public final boolean isInlineImpact() {
        switch (getImpact()) {
            case 1:
            case 3:
                return false;
            case 2:
            case 4:
                return true;
            default:
                throw new IllegalStateException("Unexpected floater impact value.");
        }
    }

    /**
     * Computes a provisional area, lets WrapSpanBuilder.adjustFlow move it, and shifts the given
     * area by the same dx and dy. Example: bounds moved from (100, 40) to (100, 55) translate the
     * area by (0, 15). onAreaSet learns whether anything moved. The result is not stored in area
     * or cachedArea.
     */
    public final CopyrightList resolveOffset(CopyrightList area) throws Exception {
        CopyrightList provisional = computeArea(area);
        Rect2 bounds = WrapSpanBuilder.adjustFlow(this, provisional).bounds;
        Rect2 bounds2 = provisional.bounds;
        int dx = bounds.x - bounds2.x;
        int dy = bounds.y - bounds2.y;
        boolean wasChanged = dx != 0 || dy != 0;
        if (wasChanged) {
            area = area.translate(dx, dy);
        }
        onAreaSet(area, wasChanged);
        return area;
    }

    /**
     * Assigning the area also captures pendingState again and recomputes cachedArea at once, so
     * the two never lag behind the new area.
     */
    public final void setArea(CopyrightList g) throws Exception {
        this.area = g;
        pendingState = (LayoutNode9) containerNode.findAncestorOfType(2);
        cachedArea = computeArea(this.area);
    }

    public int pickMaximum(int rightPos, int rightBound) {
        if (isInlineImpact()) {
            isFloating();
        }
        return Math.max(rightPos, rightBound);
    }

    /**
     * Places an area of size areaWidth in the range from computeRange, chosen by tailLength. Codes
     * 1 and 4 align to the start, 2 centers, and 3 and 5 align to the end, each shifted by
     * -rightOffset; an inline box with an arrow head always uses code 1. Example: range 100 to
     * 300, areaWidth 50, rightOffset 0 and code 2 give (100 + 300 - 50) / 2 = 175.
     */
    public final int computeAlignedPosition(int areaWidth, int rightOffset) throws Exception {
        IntRange bounds = computeRange();
        int startPosition = bounds.start;
        int endPosition = bounds.end;
        int tailLength = style.tailLength;
        if (isInlineImpact() && style.hasArrowHead()) {
            tailLength = 1;
        }
        int negOffset = -rightOffset;
        switch (tailLength) {
            case 1:
            case 4:
                return startPosition + negOffset;
            case 2:
                return (startPosition + endPosition - areaWidth) / 2 + negOffset;
            case 3:
            case 5:
                return endPosition - areaWidth + negOffset;
            default:
                break;
        }

        // Other codes place the area capStyle past the range start. When lineWidth is nonzero and
        // the anchor block's settings are disabled, a positive -rightOffset is added as well.
        int position = style.capStyle + startPosition;
        if (style.lineWidth != 0 && !getAnchorBox().getOwnerBlock().getSettings().isEnabled()) {
            position += Math.max(0, negOffset);
        }
        if (isInlineImpact()) {
            int maybeBottom = ((GridCell) ((ColumnNode) getAnchorBox()).owner).getPositionType();
            // Inline boxes in a cell with position type 0 let the subclass shift the position
            // through adjustEnd.
            if (maybeBottom == 0) {
                position = adjustEnd(position, areaWidth);
            }
        } else if (isAbsolute()) {
            int top = rightOffset + areaWidth;
            int extraOffset = getBoxHeight();
            int vertTypeBorder = style.tailWidth;
            boolean borderIsSet = vertTypeBorder == 2 || vertTypeBorder == 3;
            // For source 25604 with enabled settings and tailWidth 2 or 3, wrapped records that
            // the area passes the limit and that the range start plus the parent's content height
            // would not fit before it either.
            if (getSourceId() == 25604 && getAnchorBox().getSettings().isEnabled() && borderIsSet) {
                boolean overflows = position + top > extraOffset;
                boolean fits = startPosition + ((ContainerNode) ((SpannedNode) this.element).getParentPart()).contentHeight
                        < extraOffset - top;
                wrapped = overflows && !fits;
            }
            // move upwards, but never beyond the limit
            position = clampToBounds(position, top, extraOffset);
            negOffset += getExtraOffset();
        }

        // The result is never below negOffset; floating inline boxes are also kept at or after the
        // column's spacing before plus negOffset.
        return clampMax(isInlineImpact() && isFloating()
                ? Math.max(position, ((ColumnNode) getAnchorBox()).getSpacingBefore() + negOffset)
                : position, negOffset);
    }

    /**
     * Start of an area of width areaWidth inside computeBounds, chosen by getPositionMode. Mode -2
     * ends the area at the range start, -1 starts it there, 1 adds leftOffset, 2 centers it, and 3
     * makes it flush with the end; other modes use capStyle past the start. Example: bounds 0 to
     * 600, width 200, offset 10 and mode 2 give (0 + 600 - 200) / 2 + 10 = 210.
     */
    public final int computeStartEdge(int areaWidth, int leftOffset) throws Exception {
        IntRange bounds = computeBounds();
        int leftBound = bounds.start;
        int rightBound = bounds.end;
        int typeC = getPositionMode();
        switch (typeC) {
            case -2:
                isInlineImpact();
                return leftBound - areaWidth;
            case -1:
                isInlineImpact();
                return leftBound;
            case 1:
                return leftBound + leftOffset;
            case 2:
                return (leftBound + rightBound - areaWidth) / 2 + leftOffset;
            case 3:
                return rightBound - areaWidth + leftOffset;
            default:
                return leftBound + style.capStyle;
        }
    }

    /**
     * Reuses computeStartEdge with the negated offset, then limits the result. Inline boxes go
     * through adjustStart and, when floating, pickMaximum. For other boxes, a shrinkable box is
     * pulled back so that the position plus endOffset plus areaWidth stays within the target box
     * width, and the result is floored at -endOffset. Mode 1 also clamps for arrowStart 1 with
     * lineWidth 3. Mode 2 floors only for arrowStart 2, and mode 3 only for shrinkable boxes or
     * arrowStart 1 with lineWidth 1.
     */
    public final int computeEndEdge(int areaWidth, int endOffset) throws Exception {
        int rightBound = -endOffset;
        int rightPos = computeStartEdge(areaWidth, rightBound);

        if (isInlineImpact()) {
            rightPos = adjustStart(rightPos, areaWidth);
            if (isFloating()) {
                rightPos = pickMaximum(rightPos, rightBound);
            }
        } else {
            int sum2 = endOffset + areaWidth;
            boolean isSimpaged = style.arrowStart == 1;
            int typeC = getPositionMode();
            switch (typeC) {
                case 1:
                    if (isShrinkable() || (isSimpaged && style.lineWidth == 3)) {
                        rightPos = clampToBounds(rightPos, sum2, getTargetBox().width);
                    }
                    rightPos = clampMax(rightPos, rightBound);
                    break;
                case 2:
                    if (style.arrowStart != 2) {
                        return rightPos;
                    }
                    rightPos = clampMax(rightPos, rightBound);
                    break;
                case 3:
                    boolean isAtEOF = isSimpaged && style.lineWidth == 1;
                    if (!isShrinkable() && !isAtEOF) {
                        return rightPos;
                    }
                    return Math.max(rightPos, rightBound);
                default:
                    if (isShrinkable()) {
                        rightPos = clampToBounds(rightPos, sum2, getTargetBox().width);
                    }
                    rightPos = clampMax(rightPos, rightBound);
                    break;
            }
        }
        return rightPos;
    }

    public int clampMax(int leftOffset, int rightOffset) {
        return Math.max(leftOffset, rightOffset);
    }

    /**
     * Overridable hook; the base version asks the column for its packed gutter offset from
     * position 0.
     */
    public long measureWidth(ColumnLayoutNode column, boolean swap) {
        return column.computeGutterOffset(0, swap);
    }

    /**
     * Starts from the target box's top and bottom limits. When the container's layer is a
     * different column under a splittable parent, the range is narrowed to that layer's gutter and
     * its absolute end offset. For any source other than 25604, both ends are then replaced: the
     * start by the gutter width (or the layer's startOffset), the end by computeMinWidth minus the
     * chosen style's endOffset.
     */
    public final IntRange computeExtent() throws Exception {
        BlockBox textbox = getTargetBox();
        boolean useLeft = false;
        int newLeft = textbox.computeTopLimit(false);
        int newRight = textbox.computeBottomLimit(false);

        ColumnLayoutNode column2 = (ColumnLayoutNode) textbox.owner;
        LayoutNode5 column3 = containerNode.getOwner().getLayer();
        if (column3.getParent().isSplittable() && column2 != column3) {
            useLeft = true;
        }
        if (useLeft) {
            ColumnLayoutNode ref = (ColumnLayoutNode) column3;
            int left = ref.getGutterWidth(textbox.isOddLevel());
            if (newLeft < left) {
                newLeft = left;
            }
            int right = textbox.computeMinWidth() - Math.abs(((ParagraphStyle) ref.style).endOffset);
            if (right < newRight) {
                newRight = right;
            }
        }
        if (getSourceId() != 25604) {
            if (useLeft) {
                newLeft = ((ParagraphStyle) ((ColumnLayoutNode) column3).style).startOffset;
            } else {
                newLeft = column2.getGutterWidth(textbox.isOddLevel());
            }
            ParagraphStyle prop = useLeft ? (ParagraphStyle) ((ColumnLayoutNode) column3).style : (ParagraphStyle) column2.style;
            newRight = textbox.computeMinWidth() - prop.endOffset;
        }
        return new IntRange(newLeft, newRight);
    }

    public final IntRange computeRange() throws Exception {
        int topOffset = 0;
        int bottomOffset;
        // Inline boxes always get a single point: the enclosing type-16 column's spacing before
        // for codes 0, 1 and 4 to 7, the layout's vertical offset for 3, and computeRangeStart for
        // 2 and any other code.
        if (isInlineImpact()) {
            ColumnNode be = (ColumnNode) containerNode.findAncestorOfType(16);
            int verticalType = style.tailWidth;
            switch (verticalType) {
                case 0:
                case 1:
                case 4:
                case 5:
                case 6:
                case 7:
                    topOffset = be.getSpacingBefore();
                    break;
                case 3:
                    topOffset = ((InlineBlockLayout) this).computeVerticalOffset();
                    break;
                default:
                    topOffset = computeRangeStart();
                    break;
            }
            bottomOffset = topOffset;
            return new IntRange(topOffset, bottomOffset);
        }

        int vertType = style.tailWidth;
        BlockBox textBox = (BlockBox) containerNode.findAncestorOfType(1);

        // At an even level, codes 6 and 7 are handled as 5.
        if (!textBox.isOddLevel() && (vertType == 6 || vertType == 7)) {
            vertType = 5;
        }

        IntRange bounds = computeExtent();
        // Code 0 spans the whole extent. Code 1 runs from 0, or from half the outline level when
        // tailLength is 4 or 5, to the box's min width. Codes 4, 6 and 7 run from 0 to the extent
        // start, and 5 runs from the extent end to the min width.
        if (vertType == 0) {
            topOffset = bounds.start;
            bottomOffset = bounds.end;
        } else if (vertType == 1) {
            int vertTypeEnd = style.tailLength;
            if (vertTypeEnd == 4 || vertTypeEnd == 5) {
                topOffset = ((ParagraphStyle) ((ColumnLayoutNode) textBox.owner).style).outlineLevel / 2;
                ParagraphStyle q = (ParagraphStyle) ((ColumnLayoutNode) containerNode.getChildBox().owner).style;
                bottomOffset = textBox.computeMinWidth() - q.numberingLevel / 2;
            } else {
                bottomOffset = textBox.computeMinWidth();
            }
        } else if (vertType == 3) {
            InlineBlockLayout invocant = (InlineBlockLayout) this;
            topOffset = invocant.computeVerticalOffset();
            bottomOffset = topOffset;
        } else if (vertType == 4) {
            bottomOffset = bounds.start;
        } else if (vertType == 5) {
            bottomOffset = textBox.computeMinWidth();
            topOffset = bounds.end;
        } else if (vertType == 6 || vertType == 7) {
            bottomOffset = bounds.start;
        } else {
            BlockLayoutBox cap;
            // Source 25604 inside a type-8 box climbs while the box's parent is type 16, then
            // spans from the translated high word across minWidthCache. Example: 400 and 250 give
            // 400 to 650. Otherwise the range is a single point at computeRangeStart.
            if (getSourceId() == 25604 &&
                    (cap = (BlockLayoutBox) containerNode.findAncestorOfType(8)) != null) {
                while (cap.getParentPart().getTypeFlags() == 16) {
                    cap = (BlockLayoutBox) cap.getParentPart().findAncestorOfType(8);
                }
                long v = LayoutPart2.translateOffset(cap, 1, false, false);
                topOffset = (int) (v >> 32);
                int adjustedBottom = cap.minWidthCache;
                bottomOffset = adjustedBottom + topOffset;
            } else {
                topOffset = computeRangeStart();
                bottomOffset = topOffset;
            }
        }
        return new IntRange(topOffset, bottomOffset);
    }

    /**
     * The type-1 ancestor of the container, which computeBounds, computeExtent and getBoxHeight
     * measure against.
     */
    public final BlockBox getTargetBox() {
        return (BlockBox) containerNode.findAncestorOfType(1);
    }

    public final BlockParent getBlockParent() throws Exception {
        return new BlockParent(getTargetBox());
    }

    public boolean isSpecialLeaf() {
        return !isInlineImpact() && style.arrowStart == 1;
    }

    /**
     * Maps lineWidth to a mode for computeStartEdge. For a non-inline box with arrowStart 1, codes
     * 1 and 3 swap. Code 4 gives 1 at an odd level and 3 at an even one, code 5 the reverse, and
     * other values pass through unchanged.
     */
    public final int getPositionMode() {
        int textTypeB = style.lineWidth;
        switch (textTypeB) {
            case 1:
                return isSpecialLeaf() ? 3 : textTypeB;
            case 3:
                return isSpecialLeaf() ? 1 : textTypeB;
            case 4:
                return getTargetBox().isOddLevel() ? 1 : 3;
            case 5:
                return getTargetBox().isOddLevel() ? 3 : 1;
        }
        return textTypeB;
    }

    /**
     * The fallback range spans the hidden container's type-2 ancestor, or else the part the
     * container lies in, from its offset across its maximum width.
     */
    public IntRange computeDefault() throws Exception {
        // Inline boxes span their anchor column from padding end to available span.
        if (isInlineImpact()) {
            ColumnNode column = (ColumnNode) getAnchorBox();
            return new IntRange(column.getPaddingEnd(), column.getAvailableSpan());
        }
        LayoutPart2 oEnd;
        if (containerNode.getParent().isSplittable()) {
            oEnd = containerNode.findAncestorOfType(2);
        } else {
            oEnd = containerNode.getParentPart();
        }
        // Example: a translated low word of 72 and a max width of 500 give the range 72 to 572.
        int left = (int) LayoutPart2.translateOffset(oEnd, 1, false, false);
        int right = oEnd.computeMaxWidth() + left;
        return new IntRange(left, right);
    }

    /**
     * Pulls startPosition back so that startPosition + sum2 does not exceed y2; for example 950,
     * 120 and 1000 give 880. A value already within bounds is never raised, and the result is
     * negative when sum2 exceeds y2.
     */
    public static int clampToBounds(int startPosition, int sum2, int y2) {
        if (startPosition + sum2 > y2) {
            return y2 - sum2;
        }
        return startPosition;
    }

    /**
     * Hook added to the floor for absolute boxes in computeAlignedPosition; 0 by default.
     */
    public int getExtraOffset() throws Exception {
        return 0;
    }

    public abstract boolean isAbsolute();

    /**
     * Text flows around the box unless its wrap type (compoundType: 0 none, 1 top and bottom, 2 square, 4 tight,
     * 5 through) is none.
     */
    public boolean canWrap() {
        return style.hasCompound();
    }

    /**
     * Subclasses return true to let computeEndEdge pull the area back within the target box width.
     */
    public boolean isShrinkable() {
        return false;
    }

    public abstract int computeRangeStart() throws Exception;

    public void onLayoutComplete() throws Exception {
    }

    public abstract int computeSize() throws Exception;

    public abstract int getMinWidth();

    public abstract int getSourceId();

    /**
     * Derives the cached area from a base area; getCachedLayout, setArea and resolveOffset all
     * rely on it.
     */
    public abstract CopyrightList computeArea(CopyrightList area) throws Exception;

    public int adjustEnd(int startPosition, int areaWidth) throws Exception {
        return startPosition;
    }

    public int adjustStart(int startPosition, int areaWidth) throws Exception {
        return startPosition;
    }

    /**
     * Called by resolveOffset with the final area and whether adjustFlow moved it.
     */
    public void onAreaSet(CopyrightList area, boolean layoutChanged) throws Exception {
    }

    public abstract void layout() throws Exception;

    /**
     * Builds the base area; called lazily by getBaseArea and directly by reinitialize.
     */
    public abstract CopyrightList createArea() throws Exception;

    public CopyrightList getArea() {
        return area;
    }

    public static int clamp(int startPosition, int sum2, int y2) {
        return clampToBounds(startPosition, sum2, y2);
    }
}
