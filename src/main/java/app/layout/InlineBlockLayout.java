/*
 * Lays out a floating shape anchored in a text span: its area, the range it may use across a line,
 * and the limits used while placing it. createArea reads the shape's rectangle once, from the
 * document's page layout map or from the shape's size, and caches it in bounds. For thick-thin
 * wrapping it also caches a wrap outline in scaledBounds, then shifts the rectangle by its start
 * and end edges and resolves it against other floats. isRenderable gates most limits. Floats
 * inside a grid cell (isInlineImpact) take their offsets from the cell's insets, orientation and
 * width. Methods that read bounds need createArea to have run first.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.Rect2;
import app.codec2.StringUtil;

public final class InlineBlockLayout extends FloatLayoutBox {
    /**
     * Shape rectangle converted by toThousandths, cached by the first createArea and reused by
     * every later call.
     */
    public CopyrightList bounds;
    /**
     * Wrap outline for thick-thin wrapping: the renderer's points converted like bounds, or bounds
     * itself when there is no layout entry or renderer; unset for other wrap styles.
     */
    public CopyrightList scaledBounds;

    public InlineBlockLayout(SpannedNode xp) {
        // The span's font properties become the style, and the span itself fills the other three
        // arguments.
        super(xp, xp.getFontInfo().getProperties(), xp, xp);
    }

    @Override
    public final int computeRangeStart() throws Exception {
        // Integer.MIN_VALUE marks a float that is not renderable; cell floats and visible targets
        // start at 0, hidden ones at the block parent's offset value.
        if (!isRenderable()) {
            return Integer.MIN_VALUE;
        }
        if (isInlineImpact()) {
            return 0;
        }
        if (getTargetBox().getStyle().hidden) {
            return getBlockParent().computeOffsetValue(false);
        }
        return 0;
    }

    @Override
    public final int getBoxHeight() throws Exception {
        if (!isRenderable()) {
            // Non-renderable floats get a very large fixed height.
            return 1073741823;
        }
        LayoutPart2 q = (ContainerNode) ((SpannedNode) this.element).getParentBlock();
        int offset;
        // In a cell, the height is reduced by the parent block's offset: the upper 32 bits of
        // translateOffset. When this is not a block element, the offset uses mode 1024 and adds
        // the block parent's header inset.
        if (isInlineImpact()) {
            offset = isBlockElement()
                    ? (int) (LayoutPart2.translateOffset(q.getParentBlock(), 1, false, false) >> 32)
                    : getBlockParent().insets.header
                            + (int) (LayoutPart2.translateOffset(q.getParentBlock(), 1024, false, false) >> 32);
        } else {
            offset = 0;
        }
        // The extent is the base class height for a visible target outside a cell, and the block
        // parent's computeExtent otherwise.
        int extentVal = !getTargetBox().getStyle().hidden && !isInlineImpact() ? super.getBoxHeight() : getBlockParent().computeExtent(false);
        return extentVal - offset;
    }

    @Override
    public final boolean isAbsolute() {
        return isRenderable();
    }

    @Override
    public final boolean isShrinkable() {
        // Shrinkable only when floating and either inside a cell or with arrowStart or tailWidth
        // equal to 2.
        if (!isInlineImpact() && this.style.arrowStart != 2 && this.style.tailWidth != 2) {
            return false;
        }
        return isFloating();
    }

    @Override
    public final int computeSize() throws Exception {
        if (!isInlineImpact()) {
            // Outside a cell the float is marked dirty before each size computation.
            markDirty();
        }
        ContainerNode gn = (ContainerNode) ((SpannedNode) this.element).getParentBlock();
        // Advances to the last following sibling that shares the same parent block, so the offset
        // is taken from that part.
        while (gn.nextSibling != null && gn.nextSibling.getParentBlock() == gn.getParentBlock()) {
            gn = (ContainerNode) gn.nextSibling;
        }
        int offset;
        // Vertical text picks its offset by the cell's fontSize orientation: 1 and 5 use the
        // column's left edge, 3 the previous line offset, and other values give 0.
        if (isVerticalText()) {
            ColumnNode columnNode = (ColumnNode) getAnchorBox();
            switch (((RenderSettings4) ((GridCell) columnNode.owner).style).fontSize) {
                case 1:
                    offset = columnNode.getLeftEdge();
                    break;
                case 3:
                    offset = getPreviousLineOffset();
                    break;
                case 5:
                    offset = columnNode.getLeftEdge();
                    break;
                default:
                    unsupportedOrientation();
                    offset = 0;
                    break;
            }
        } else {
            offset = NodeUtil.computeOffset(gn);
        }
        // The paragraph's last line part adds its own height instead of the container's page y.
        if (NodeUtil.isLastInLine(gn)) {
            return gn.getHeight() + offset;
        }
        if (!isInlineImpact()) {
            // Outside a cell the container's offset, upper 32 bits, is added.
            offset += (int) (LayoutPart2.translateOffset(gn.getContainerNode(), 1, false, false) >> 32);
        }
        return offset;
    }

    @Override
    public final CopyrightList getLayoutBox() throws Exception {
        return getBaseArea();
    }

    @Override
    public final LayoutNode10 getBlock() {
        return (ContainerNode) ((SpannedNode) this.element).getParentBlock();
    }

    @Override
    public final int getMinWidth() {
        // Kinds 4 and 5 give 9.0; other kinds give 19.2 for horizontal layout and 18.3 otherwise,
        // converted by toThousandths.
        int kind = ((SpannedNode) this.element).getFontInfo().getProperties().compoundType;
        return FontUtils.toThousandths(kind != 4 && kind != 5 ? ((SpannedNode) this.element).layout.isHorizontal() ? 19.2 : 18.3 : 9.0);
    }

    @Override
    public final CopyrightList computeArea(CopyrightList os) {
        // Thick-thin wrapping swaps in the cached outline, moved by how far os sits from the
        // cached bounds: os at (150, 80) with bounds at (100, 50) moves scaledBounds by (50, 30).
        if (this.style.isThickThin()) {
            Rect2 rect2 = os.bounds;
            os = this.scaledBounds.translate(rect2.x - this.bounds.bounds.x, rect2.y - this.bounds.bounds.y);
        }
        // compoundType 1 is morphed as 4; other types pass unchanged.
        int i = this.style.compoundType == 1 ? 4 : this.style.compoundType;
        os = os.morph(i, 0, Rect2.EMPTY);
        // An empty thick-thin area on a visible target is returned without inflation.
        if (this.style.isThickThin() && (os.bounds.height <= 0 || os.bounds.width <= 0)
                && !getTargetBox().getStyle().hidden) {
            return os;
        }
        // Thick-thin wrapping on a visible parent drops the side distances
        boolean z = !getTargetBox().getStyle().hidden && this.style.isThickThin();
        int linePropsThickness = z ? 0 : this.style.headType;
        int linePropsGap = z ? 0 : this.style.headLength;
        os = os.inflate(this.style.headWidth, linePropsThickness, this.style.tailType, linePropsGap);
        return os;
    }

    /**
     * Returns the largest right edge among placed floats that overlap the line band starting at i.
     * Returns 0 for hidden or non-block nodes, lines that take no room (NodeUtil.isSkipped), inline
     * shape runs, or when there is no float helper.
     */
    public final int computeFloatMargin(int i) throws Exception {
        ContainerNode gn = (ContainerNode) ((SpannedNode) this.element).getParentBlock();
        if (!gn.getStyle().hidden && isBlockElement()) {
            if (NodeUtil.isSkipped(gn)) {
                return 0;
            }
            if (FloatingShapeHelper.isInlineShapeRun(gn)) {
                return 0;
            }
            FloatingShapeHelper pl;
            long translateOffset;
            int top;
            // In a cell, the column's spacing helper and the part's own packed size are used, with
            // the column's right edge as the content start.
            if (isInlineImpact()) {
                ColumnNode columnNode = (ColumnNode) gn.getContainerNode();
                pl = columnNode.getOrCreateSpacing(false);
                translateOffset = ByteUtil.pack(gn.width, gn.height);
                top = columnNode.getRightEdge();
            } else {
                pl = gn.getChildBox().getFloatInfo(false);
                translateOffset = LayoutPart2.translateOffset(gn, 1, false, false);
                // The container's content start across the page: its page x plus its leading
                // padding (getPaddingEnd, which a cell gives as getRightEdge in the branch above).
                top = (int) LayoutPart2.translateOffset(gn.getContainerNode(), 1, false, false) + gn.getContainerNode().getPaddingEnd();
            }
            if (pl == null) {
                return 0;
            }
            // The band starts at the upper half i2 and spans computeMinWidth; os2 is the same band
            // less the spacing before and after. Example: i2 1000, min width 400, before 50, after
            // 30 gives os at y 1000 with height 400 and os2 at y 1050 with height 320.
            int i2 = (int) (translateOffset >> 32);
            int i3 = gn.computeMinWidth();
            int before = gn.getSpacing().getBefore();
            int after = gn.getSpacing().getAfter();
            int i4 = i2 + before;
            int max = Math.max(0, i3 - before - after);
            // The first part of a chain collapses both bands to height 1.
            if (gn.isFirstInChain()) {
                i3 = 1;
                max = 1;
            }
            // The band runs from i to the lower half of the offset and is at least 1 wide: lower
            // half 5000 with i 2000 gives 3000.
            int max2 = Math.max(1, ((int) translateOffset) - i);
            CopyrightList os = new CopyrightList(i, i2, max2, i3);
            CopyrightList os2 = new CopyrightList(i, i4, max2, max);
            int maxRight = 0;
            // Scanning starts at the helper's first free index, and only placed floats count.
            for (int start = pl.findFirstFreeIndex(); start < pl.getItems().getCount(); start++) {
                FloatLayoutBox j = pl.getItems().getItem(start);
                if (j.isPlaced()) {
                    boolean skip = false;
                    // A float of this same type anchored to the same line box is skipped when this
                    // span's compoundType is 1, 2, 4 or 5.
                    if ((LineBox) gn.owner == (j.getSourceId() == 25604 ? ((SpannedNode) j.element).getLineBox() : null)) {
                        int kind = ((SpannedNode) this.element).getFontInfo().getProperties().compoundType;
                        skip = kind == 1 || kind == 2 || kind == 4 || kind == 5;
                    }
                    if (!skip) {
                        CopyrightList area = j.getArea();
                        // Thick-thin floats are tested against the narrower band os2, and a
                        // non-empty subtractRegions result counts as overlap.
                        CopyrightList[] overlaps = NodeUtil.subtractRegions(area, j.style.isThickThin() ? os2 : os);
                        boolean overlapping = overlaps != null && overlaps.length > 0;
                        // In vertical text, a compoundType 2 float whose left lies more than its
                        // minimum width past the content start is out of range.
                        boolean inRange = !(gn.getFontInfo().isVertical() && area.bounds.x - top > j.getMinWidth() && j.style.compoundType == 2);
                        if (overlapping && inRange) {
                            int right = area.getRight();
                            if (right > maxRight) {
                                maxRight = right;
                            }
                        }
                    }
                }
            }
            return maxRight;
        }
        return 0;
    }

    /**
     * Sums a base and a part offset. Outside a cell the base is the part's height when it has a
     * float owner, else the container's offset upper half; in a cell the base is 0. The part
     * offset is its height for a hidden target, else NodeUtil.computeOffset.
     */
    public final int computeContentOffset() throws Exception {
        ContainerNode gn = (ContainerNode) ((SpannedNode) this.element).getParentBlock();
        int max = 0;
        if (!isInlineImpact()) {
            if (gn.getOwner2() != null) {
                gn.getOwner2();
                gn.getOwner2().isInlineImpact();
                max = gn.getHeight();
            } else {
                max = (int) (LayoutPart2.translateOffset(gn.getContainerNode(), 1, false, false) >> 32);
            }
        }
        int rightEdge;
        if (getTargetBox().getStyle().hidden) {
            rightEdge = gn.height;
        } else {
            rightEdge = NodeUtil.computeOffset(gn);
        }
        return max + rightEdge;
    }

    @Override
    public final int pickMaximum(int i, int i2) {
        if (isInlineImpact()) {
            isFloating();
        }
        // Gives at least i. Otherwise half the cell's leading border width, plus i2 when i2 is
        // positive: a width of 400 with i2 30 gives 230, and a negative i2 gives 200.
        return Math.max(i, (((GridCell) ((ColumnNode) getAnchorBox()).owner).computeSpan() / 2) - Math.min(0, -i2));
    }

    public final boolean isVerticalText() {
        // True for a float inside a compact grid cell; computeSize, computeVerticalOffset and
        // computeDefault then switch on the cell's orientation.
        return isInlineImpact() && ((GridCell) ((ColumnNode) getAnchorBox()).owner).isCompact();
    }

    @Override
    public final int adjustStart(int i, int i2) throws Exception {
        isInlineImpact();
        // A hidden target keeps i; otherwise i, i2 and the box height go to clampToBounds.
        if (getTargetBox().getStyle().hidden) {
            return i;
        }
        return FloatLayoutBox.clampToBounds(i, i2, getBoxHeight());
    }

    public final int computeTextDelta() throws Exception {
        isInlineImpact();
        // Difference between the lower 32 bits of the span's and the target box's translateOffset
        // values.
        return ((int) LayoutPart2.translateOffset((SpannedNode) this.element, 1, false, false)) - ((int) LayoutPart2.translateOffset(getTargetBox(), 1, false, false));
    }

    public final String unsupportedOrientation() {
        // Formats a message naming the orientation value that has no case; the switch callers fall
        // back to 0.
        return StringUtil.format("{0} text orientation not handled", ((RenderSettings4) ((GridCell) ((ColumnNode) getAnchorBox()).owner).style).fontSize);
    }

    @Override
    public final int adjustEnd(int i, int i2) throws Exception {
        isInlineImpact();
        // Only a floating shape inside a cell is limited; i, i2 shifted by the cached bounds' x,
        // and a limit from the column's width go to clampToBounds.
        if (isInlineImpact() && isFloating()) {
            isInlineImpact();
            ColumnNode columnNode = (ColumnNode) getAnchorBox();
            GridCell gridCell = (GridCell) columnNode.owner;
            int b = gridCell.computeSpan() / 2;
            // Style value 2 is used when the cell is not compact, otherwise 1, and then halved.
            int styleValue = app.doc.layout.codec.ArrayUtil.getStyleValue(gridCell, !gridCell.isCompact() ? 2 : 1) / 2;
            RenderSettings4 settings = (RenderSettings4) gridCell.style;
            int n = settings.marginLeft - b;
            int p = settings.marginRight - styleValue;
            // Opposite-signed insets overlap by the smaller amount
            int overlap = n * p < 0 ? Math.min(Math.abs(n), Math.abs(p)) : 0;
            // Example: marginLeft 100 with b 150 gives n -50, and marginRight 80 with styleValue
            // 60 gives p 20; the signs differ, so overlap is 20 and the limit is the max width
            // minus 60 plus 20.
            int limit = columnNode.computeMaxWidth() - styleValue + overlap;
            i = FloatLayoutBox.clampToBounds(i, i2 + this.bounds.bounds.x, limit);
        }
        return i;
    }

    public final int getPreviousLineOffset() throws Exception {
        // Only kind 16 targets have a previous line offset; others give 0.
        if (getTargetBox().getKind() != 16) {
            return 0;
        }
        ColumnNode columnNode = (ColumnNode) getAnchorBox();
        // The cell's width is measured on first use; the extent runs down the cell (through a
        // vertical merge it starts).
        columnNode.getWidth();
        int cellExtent = app.layout.codec2.ArrayUtil.computeSpan(columnNode);
        BlockLayoutBox frameOwner = RtfDrawingWriter.getFrameOwner(columnNode);
        // Position type 1 subtracts the frame owner's inset; other types subtract the inset of the
        // column's parent block.
        if (((GridCell) columnNode.owner).getPositionType() == 1) {
            cellExtent -= frameOwner.getInset();
        } else {
            cellExtent -= ((BlockLayoutBox) columnNode.getParentBlock()).getInset();
        }
        return cellExtent;
    }

    /**
     * Requires floating. A visible inline target whose grid container sits in a kind 16 node with
     * row mode (ShapeSettings.alignment, as UnplacedHelpers.countSpan reads the row mode) 0 is
     * never renderable.
     */
    public final boolean isRenderable() {
        boolean isHidden = getTargetBox().getStyle().hidden;
        if (!isHidden && isInlineImpact()) {
            BlockLayoutBox fz = (BlockLayoutBox) ((ColumnNode) getAnchorBox()).getParentBlock();
            ShapeSettings settings = (ShapeSettings) ((LayoutNode6) fz.owner).style;
            if (fz.getParentBlock().getKind() == 16) {
                if (settings.alignment == 0) {
                    return false;
                }
            }
        }
        // A visible target needs to be in a cell or have arrowStart or tailWidth 2; a hidden one
        // must be a block element with tailWidth 2 or 3.
        boolean z = (!isHidden
                ? isInlineImpact() || this.style.arrowStart == 2 || this.style.tailWidth == 2
                : isBlockElement() && (this.style.tailWidth == 2 || this.style.tailWidth == 3))
                && isFloating();
        return z;
    }

    public final int computeVerticalOffset() throws Exception {
        if (isVerticalText()) {
            ColumnNode columnNode = (ColumnNode) getAnchorBox();
            // The text delta is measured from the column's right edge. Orientations 1 and 5 add it
            // to the left edge; 3 subtracts it and the cached height from the previous line
            // offset, so bounds must already be filled.
            int computeTextDelta = computeTextDelta() - columnNode.getRightEdge();
            switch (((RenderSettings4) ((GridCell) columnNode.owner).style).fontSize) {
                case 1:
                    return columnNode.getLeftEdge() + computeTextDelta;
                case 3:
                    return (getPreviousLineOffset() - computeTextDelta) - this.bounds.bounds.height;
                case 5:
                    return columnNode.getLeftEdge() + computeTextDelta;
                default:
                    unsupportedOrientation();
                    return 0;
            }
        }
        return computeContentOffset();
    }

    @Override
    public final int clampMax(int i, int i2) {
        // Renderable floats raise i to at least i2; others return i unchanged.
        if (isRenderable()) {
            i = Math.max(i, i2);
        }
        return i;
    }

    @Override
    public final long measureWidth(ColumnLayoutNode tk, boolean z) {
        // The width comes from the column node's gutter offset in mode 3.
        return tk.computeGutterOffset(3, z);
    }

    @Override
    public final boolean canWrap() {
        // A hidden target never wraps, whatever the base class allows.
        return super.canWrap() && !getTargetBox().getStyle().hidden;
    }

    @Override
    public final CopyrightList createArea() throws Exception {
        if (this.bounds == null) {
            Node2 shapeNode = ((SpannedNode) this.element).getLayoutNode();
            ElementLayout ns = ((Document) shapeNode.getDocument()).getPageLayoutMap().get((ShapeNode) shapeNode);
            Rect2 x;
            // A page layout entry supplies x, y, width and height; without one the shape sits at
            // 0,0 with its own width and height.
            if (ns != null) {
                FloatRect g = ns.bounds;
                x = new Rect2(FontUtils.toThousandths(g.x), FontUtils.toThousandths(g.y), FontUtils.toThousandths(g.width), FontUtils.toThousandths(g.height));
            } else {
                x = new Rect2(0, 0, FontUtils.toThousandths(((ShapeNode) shapeNode).getWidth()), FontUtils.toThousandths(((ShapeNode) shapeNode).getHeight()));
            }
            this.bounds = new CopyrightList(x);
            // For the outline, each renderer point's lower 32 bits are read as a float x and getY
            // gives y; both are converted by toThousandths and packed.
            if (this.style.isThickThin()) {
                if (ns == null || ns.renderer == null) {
                    this.scaledBounds = this.bounds;
                } else {
                    PolygonPointList points = ns.renderer;
                    points.reverseWinding();
                    long[] jArr = new long[points.points.size()];
                    for (int i2 = 0; i2 < points.points.size(); i2++) {
                        long lVal = points.points.get(i2).bits;
                        jArr[i2] = ByteUtil.pack(FontUtils.toThousandths(Float.intBitsToFloat((int) lVal)), FontUtils.toThousandths(FontUtils.getY(lVal)));
                    }
                    this.scaledBounds = new CopyrightList(jArr);
                }
            }
        }
        Rect2 rect2 = this.bounds.bounds;
        // The end edge is computed from the width and x, the start edge from the height and y.
        int computeEndEdge = computeEndEdge(rect2.width, rect2.x);
        rect2 = this.bounds.bounds;
        // The cached bounds are moved by the end and start edges before resolveOffset moves them
        // clear of the other floats.
        return resolveOffset(this.bounds.translate(computeEndEdge, computeStartEdge(rect2.height, rect2.y)));
    }

    @Override
    public final IntRange computeDefault() throws Exception {
        // In a cell, a non-compact cell gives a range starting at the column's right edge, and a
        // compact one collapses to a single point chosen by orientation.
        if (isInlineImpact()) {
            isInlineImpact();
            ColumnNode columnNode = (ColumnNode) ((ContainerNode) ((SpannedNode) this.element).getParentBlock()).getParentBlock();
            int end = 0;
            int start;
            if (!((GridCell) columnNode.owner).isCompact()) {
                int half = app.doc.layout.codec.ArrayUtil.getStyleValue((GridCell) columnNode.owner, 2) / 2;
                GridCell gridCell = (GridCell) columnNode.owner;
                int inset = ((RenderSettings4) gridCell.style).marginLeft;
                if (gridCell.isCompact()) {
                    start = Math.max(half, inset);
                } else {
                    start = columnNode.getRightEdge();
                }
                isInlineImpact();
                ColumnNode column = (ColumnNode) ((ContainerNode) ((SpannedNode) this.element).getParentBlock()).getParentBlock();
                int halfWidth = ((GridCell) column.owner).computeSpan() / 2;
                GridCell columnCell = (GridCell) column.owner;
                // a is half the style value plus half the cell span. Example: halfWidth 120 and
                // half style value 30 give a 150; insets 80 and 100 sum to 180, so rest is 5000 -
                // 180 = 4820 for max width 5000, and end is max(120, 100) + 4820 = 4940.
                int a = app.doc.layout.codec.ArrayUtil.getStyleValue(columnCell, !columnCell.isCompact() ? 2 : 1) / 2 + halfWidth;
                RenderSettings4 settings = (RenderSettings4) ((GridCell) column.owner).style;
                int rightInset = settings.marginRight;
                int leftInset = settings.marginLeft;
                int rest = column.computeMaxWidth() - Math.max(rightInset + leftInset, a);
                end = Math.max(halfWidth, leftInset) + rest;
                // A float margin moves the range to start at the margin and keeps its width: start
                // 100, end 900 and margin 300 give 300 to 1100.
                int computeFloatMargin = computeFloatMargin(start);
                if (computeFloatMargin != 0) {
                    end = end - start + computeFloatMargin;
                    start = computeFloatMargin;
                }
            } else {
                ContainerNode anchor = ((LineBox) ((ContainerNode) ((SpannedNode) this.element).getParentBlock()).owner).firstRenderer;
                ((ContainerNode) ((SpannedNode) this.element).getParentBlock()).getChildBox();
                anchor.getChildBox();
                // delta is the anchor part's offset from the column's left edge. Orientations 1
                // and 5 measure from the end edge and 3 from the right edge; other values leave
                // end at 0.
                int delta = NodeUtil.computeOffset(anchor) - columnNode.getLeftEdge();
                switch (((RenderSettings4) ((GridCell) columnNode.owner).style).fontSize) {
                    case 1:
                        end = columnNode.getEndEdge() - delta;
                        break;
                    case 3:
                        end = columnNode.getRightEdge() + delta;
                        break;
                    case 5:
                        end = columnNode.getEndEdge() - delta;
                        break;
                    default:
                        unsupportedOrientation();
                        break;
                }
                start = end;
            }
            return new IntRange(start, end);
        }
        // Outside a cell, the base range is shifted to the float owner, to a flipped shape's cell,
        // or past other floats.
        IntRange computeDefault = super.computeDefault();
        int a = computeDefault.start;
        int b = computeDefault.end;
        ContainerNode gn = (ContainerNode) ((SpannedNode) this.element).getParentBlock();
        LayoutPart2 q = gn.getContainerNode();
        BlockLayoutBox blockLayoutBox = null;
        // Climbs through nested type 16 containers to the block holding the outermost one;
        // blockLayoutBox stays null when the part's container is not type 16.
        while (q.getTypeFlags() == 16) {
            blockLayoutBox = (BlockLayoutBox) ((ColumnNode) q).getParentBlock();
            q = blockLayoutBox.getParentBlock();
        }
        FloatLayoutBox first = blockLayoutBox == null ? gn.getOwner2() : blockLayoutBox.getOwner2();
        // An owner float moves the range to start at its base x, plus the enclosing column's right
        // edge for source 21595, and keeps the width.
        if (first != null) {
            int x = first.getBaseArea().bounds.x;
            if (first.getSourceId() == 21595) {
                x += ((ColumnNode) first.containerNode.findAncestorOfType(16)).getRightEdge();
            }
            b += x - a;
            a = x;
        } else {
            q = gn.getContainerNode();
            if (q.getTypeFlags() == 16) {
                // A flipped shape directly in a cell spans the cell between its left and right
                // margins.
                if (((ShapeNode) ((SpannedNode) this.element).getLayoutNode()).isFlip()) {
                    ColumnNode columnNode2 = (ColumnNode) q;
                    int offset = (int) LayoutPart2.translateOffset(columnNode2, 1, false, false);
                    a = offset + ((RenderSettings4) ((GridCell) columnNode2.owner).style).marginLeft;
                    b = columnNode2.computeMaxWidth() + a - ((RenderSettings4) ((GridCell) columnNode2.owner).style).marginRight;
                }
            } else {
                int computeFloatMargin = computeFloatMargin(computeDefault.start);
                if (computeFloatMargin != 0) {
                    b = b - a + computeFloatMargin;
                    a = computeFloatMargin;
                }
                // On a visible part, arrowEnd 1 pushes the start past the line's outer width and 3
                // pulls the end in by its end padding.
                if (!gn.getStyle().hidden) {
                    switch (this.style.arrowEnd) {
                        case 1:
                            a += ((LineBox) gn.owner).getOuterWidth();
                            break;
                        case 3:
                            b -= ((LineBox) gn.lineBox).getHorizontalPaddingEnd();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return new IntRange(a, b);
    }

    @Override
    public final int getMarginLeft() {
        return 0;
    }

    @Override
    public final int getMarginRight() {
        return 0;
    }

    @Override
    public final int getSourceId() {
        // computeFloatMargin matches 25604 to find floats of this type that share a line box.
        return 25604;
    }

    @Override
    public final boolean isCompatible() {
        return true;
    }

    @Override
    public final void layout() {
    }
}
