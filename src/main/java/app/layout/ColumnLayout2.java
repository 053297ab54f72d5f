/*
 * Computes geometry for a container laid out as a chain of parts, linked through nextSibling from
 * this element up to its root frame (its block ancestor). The line attributes for three borders
 * come from the element itself; the left one comes from the root frame. Band rectangles for
 * right-aligned tab stops, the merged bounds and the per-part segment bounds are each computed on
 * first use and cached, with values in thousandths scaled down by 1000. layout walks the parts
 * through getNextPart instead and hands each one to a SegmentRenderer, between the visitor's end
 * and start callbacks.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.ItemList2;
import app.codec2.Rect2;

import java.util.ArrayList;

public final class ColumnLayout2 extends LayoutNode2
{
    /**
     * Block ancestor of the element, found on the first getRootFrame call and reused after that;
     * the part walks in getBandRects and getSegmentBounds stop at it.
     */
    public ContainerNode outermost;

    public ArrayList<NumberedLabel> segments;

    public ArrayList<Vec3> bandRects;

    /**
     * Starts at the most negative finite float value, -3.4028235E38.
     */
    public float lowestValue;

    /**
     * Lazily filled caches for border line attributes; each getter fills its own field on first
     * call and returns it from then on.
     */
    public LineAttributes cachedHeaderSpacing;

    public LineAttributes cachedStartSpacing;

    public LineAttributes cachedTopSpacing;

    public LineAttributes cachedEndSpacing;

    public int lastKind;

    /**
     * boundsCache starts as FloatRect.EMPTY and segmentBoundsCache as an empty list, which is what
     * makes getBounds4 and getSegmentBounds compute on their first call.
     */
    public ColumnLayout2(LayoutPart2 element)
    {
        super(element);
        lowestValue = -3.4028235E38f;
        boundsCache = FloatRect.EMPTY;
        segmentBoundsCache = new ItemList2();
    }

    /**
     * Returns a new rectangle moved by dx and dy with the same size; for example (10, 20, 5, 5)
     * moved by 3 and 4 gives (13, 24, 5, 5).
     */
    public static Rect2 offsetRect(int dx, int dy, Rect2 rect)
    {
        return new Rect2(rect.x + dx, rect.y + dy, rect.width, rect.height);
    }

    /**
     * Converts the root frame's left border, unlike the other three getters, which read the
     * element's own borders.
     */
    public final LineAttributes getEndSpacing() throws Exception
    {
        if (cachedEndSpacing == null)
            cachedEndSpacing = ChartXmlWriter2.toLineAttributes(getRootFrame().getBorders()
                .getLeftBorder());

        return cachedEndSpacing;
    }

    /**
     * Converts the element's right border and caches it in cachedTopSpacing.
     */
    public final LineAttributes getBottomSpacing() throws Exception
    {
        if (cachedTopSpacing == null)
            cachedTopSpacing = ChartXmlWriter2.toLineAttributes(((ContainerNode)element).getBorders()
                .getRightBorder());

        return cachedTopSpacing;
    }

    /**
     * Converts the element's top border and caches it in cachedStartSpacing.
     */
    public final LineAttributes getTopSpacing() throws Exception
    {
        if (cachedStartSpacing == null)
            cachedStartSpacing = ChartXmlWriter2.toLineAttributes(((ContainerNode)element).getBorders()
                .getTopBorder());

        return cachedStartSpacing;
    }

    /**
     * Converts the element's bottom border; getBaseline subtracts its total thickness.
     */
    public final LineAttributes getHeaderSpacing() throws Exception
    {
        if (cachedHeaderSpacing == null)
            cachedHeaderSpacing = ChartXmlWriter2.toLineAttributes(((ContainerNode)element).getBorders()
                .getBottomBorder());

        return cachedHeaderSpacing;
    }

    /**
     * An element at nesting depth 3 returns before either visitor callback fires.
     */
    @Override
    public final void layout(ProtocolVisitor visitor) throws Exception
    {
        int level = LayoutNode2.getNestingDepth((ContainerNode)element);

        if (level == 3)
            return;

        visitor.onColumnLayoutEnd(this);

        next = (ContainerNode)element;
        while (next != null)
        {
            // A part's own depth is read only while the running level is 2, and the first other
            // value sticks. Starting at level 1, every part is rendered. Starting at 2, a part at
            // depth 3 sets the level to 3, so that part and every later one are skipped.
            if (level == 2)
                level = LayoutNode2.getNestingDepth(next);

            if (level != 3)
                new SegmentRenderer(next, element.getSizeLong()).layout(visitor);

            // isLastInContainer is read before moving on, so the last part is still rendered and
            // the walk then stops; the walk also stops when getNextPart returns null.
            boolean lastInContainer = next.isLastInContainer();
            next = next.getNextPart();

            if (lastInContainer)
                break;
        }

        visitor.onColumnLayoutStart(this);
    }

    /**
     * Maximum line count taken from the line box's style.
     */
    public final int getSpanCount()
    {
        return ((BoxStyle)((LineBox)((ContainerNode)element).lineBox).style).maxLinesValue;
    }

    /** The line box's own border style, the one getBorderBox converts. */
    public final GraphicsState getBorder()
    {
        return ((BoxStyle)((LineBox)((ContainerNode)element).lineBox).style).getBorderStyle();
    }

    /**
     * Converts the same border style that getBorder returns into an InheritableStyle; getBandRects
     * checks its hasValidLevel.
     */
    public final InheritableStyle getBorderBox()
    {
        return app.codec2.UnplacedHelpers.toInheritableStyle(((BoxStyle)((LineBox)((ContainerNode)element).lineBox).style)
            .getBorderStyle());
    }

    /**
     * Returns false whenever the line box reports allFit, whatever the borders. Otherwise returns
     * true if the element's bottom, top or right border, or the root frame's left border, is
     * visible.
     */
    public final boolean hasBorders() throws Exception
    {
        if (((LineBox)((ContainerNode)element).lineBox).allFit())
            return false;

        if (((ContainerNode)element).getBorders().getBottomBorder().isVisible())
            return true;

        if (((ContainerNode)element).getBorders().getTopBorder().isVisible())
            return true;

        if (((ContainerNode)element).getBorders().getRightBorder().isVisible())
            return true;

        if (getRootFrame().getBorders().getLeftBorder().isVisible())
            return true;

        return false;
    }

    public final LineBox getRunInfo()
    {
        return (LineBox)((ContainerNode)element).lineBox;
    }

    public final ContainerNode getRootFrame()
    {
        if (outermost == null)
            outermost = ((ContainerNode)element).findBlockAncestor();

        return outermost;
    }

    /**
     * Built on the first call and cached even when empty. Each right-aligned tab stop (kind 4)
     * yields one Vec3 per part that is not skipped: its x position, the part's top and its band
     * length, each divided by 1000.
     */
    public final ArrayList<Vec3> getBandRects() throws Exception
    {
        if (bandRects == null)
        {
            ArrayList<Vec3> result = new ArrayList<>();

            TabStopList2 tabStops = new TabStopList2();

            BoxStyle boxStyle = (BoxStyle)((LineBox)((ContainerNode)element).lineBox).style;

            // Tab positions are stored in thousandths, so 72000 becomes 72.0. The ids, parent ids
            // and child ids are read in parallel as position, leader and alignment, so the two
            // other arrays must be at least as long as the ids.
            if (boxStyle.getMarginStyle().getIds().length > 0)
            {
                int[] positions = boxStyle.getMarginStyle().getIds();
                float[] coll = new float[positions.length];

                for (int i = 0; i < positions.length; i++)
                    coll[i] = positions[i] / 1000.0f;

                int[] alignmentValues = boxStyle.getMarginStyle().getChildIds();
                int[] leaderValues = boxStyle.getMarginStyle().getParentIds();

                for (int i = 0; i < boxStyle.getMarginStyle().getIds().length; i++)
                    tabStops.addTabStop(coll[i], leaderValues[i], alignmentValues[i]);
            }

            // Two passes: the first counts the kind-4 stops to size the array, the second copies
            // their positions in order.
            int rightAligned = 0;
            for (int i = 0; i < tabStops.tabStops.count; i++)
                if (tabStops.getTabStop(i).kind == 4)
                    rightAligned++;

            float[] rightTabPositions = new float[rightAligned];

            int ind = 0;
            for (int i = 0; i < tabStops.tabStops.count; i++)
            {
                if (tabStops.getTabStop(i).kind == 4)
                {
                    rightTabPositions[ind] = (float)tabStops.getTabStop(i).getPoints();
                    ind++;
                }
            }

            if (rightAligned != 0)
            {
                // For an inline container inside a grid cell, every x is moved right by the larger
                // of the cell's left margin and half its gap value. For example, margin 100 and
                // gap 400 give 200, which becomes 0.2.
                float lineLeft = 0;
                if (((ContainerNode)element).isInlineContainer())
                {
                    GridCell cell = (GridCell)((ColumnNode)((ContainerNode)element).getParentBlock()).owner;

                    int gapSize = app.doc.layout.codec.ArrayUtil.getStyleValue(cell, 1);

                    lineLeft = Math.max(((RenderSettings4)cell.style).marginLeft, gapSize / 2) / 1000.0f;
                }

                // Walks the parts through nextSibling until it reaches the root frame or a null
                // sibling. The root-frame check sits inside the skip condition, so a skipped part
                // does not end the walk.
                ContainerNode next = (ContainerNode)element;
                while (next != null)
                {
                    // Segments of a collapsed first group are skipped: the last line part of its
                    // container that ends in a paragraph mark (hasFlagBits32), when the paragraph's
                    // first line part (getRunInfo().firstRenderer) is collapsed.
                    if (!next.isLastInContainer() || !VersionChecks.hasFlagBits32(next.getEndMark().getTypeCode()) ||
                        !(LineBox.class.isInstance(getRunInfo()) && getRunInfo().firstRenderer.isCollapsed))
                    {
                        BorderSpacing spacing = next.getBorders();
                        // A line box whose own border style is not visible counts as a text box,
                        // and it is measured as if its left and right borders were visible.
                        boolean isTextBox = !((BoxStyle)((LineBox)spacing.node.lineBox).style).getBorderStyle().isVisible();

                        int bF = spacing.node.contentHeight;
                        int rightEdge;

                        // The band starts at the part's top margin when its right border is
                        // visible or it is a text box, and at 0 otherwise; both ends are then
                        // shifted by the part's height field.
                        if (!spacing.getRightBorder().isVisible() && !isTextBox)
                        {
                            rightEdge = 0;
                        }
                        else
                        {
                            rightEdge = spacing.node.getSpacing().topMargin;
                        }

                        // The band end starts as the content height and loses the right margin
                        // unless the border is shared. A splittable node instead recomputes it
                        // from its spacing's top margin, content height and right margins.
                        if (spacing.getLeftBorder().isVisible() || isTextBox)
                        {
                            if (!spacing.sharesBorder(true))
                                bF -= spacing.node.getSpacing().rightMargin;

                            if (BorderSpacing.canSplit(spacing.node))
                            {
                                LayoutBounds border = spacing.node.getSpacing();
                                bF = border.topMargin + border.getContentHeight() + border.rightMargin - spacing.node.getSpacing().rightMargin;
                            }
                        }

                        var range = new IntRange(rightEdge + next.height, bF + next.height);

                        // When the border box has no valid level and the part has no visible left
                        // border, the band length is replaced by clampWidth's result, which can
                        // stretch it to the container's outer width.
                        if (!getBorderBox().hasValidLevel() && !next.getBorders().getLeftBorder().isVisible())
                            range = new IntRange(range.start, range.start + clampWidth(
                                range.start, range.length(), next));

                        float readTop = (range.start + next.getOffset()) / 1000.0f;
                        float locBotm = range.length() / 1000.0f;

                        for (int i = 0; i < rightAligned; i++)
                        {
                            float value = rightTabPositions[i];

                            // When the part's style isEnabled, the stop is measured from the right
                            // edge: width 400000 and stop 72.0 give 400.0 - 72.0 = 328.0, and
                            // lineLeft is then added.
                            if (((BoxStyle)((LineBox)next.lineBox).style).isEnabled())
                                value = next.width / 1000.0f - value;

                            result.add(new Vec3(value + lineLeft, readTop, locBotm));
                        }

                        if (next == getRootFrame())
                            break;
                    }

                    next = (ContainerNode)next.nextSibling;
                }
            }

            bandRects = result;
        }

        return bandRects;
    }

    public final float getBaseline() throws Exception
    {
        int bottom = ((ContainerNode)element).width;

        // A detached head uses its x position (width). Otherwise the box's outer width plus the container offset
        // is used.
        if (!((ContainerNode)element).isDetachedHead())
        {
            bottom = ((LineBox)((ContainerNode)element).lineBox).getOuterWidth();
            bottom += ((ContainerNode)element).getContainer().getOffset();
        }

        // Example: an outer width of 20000 plus a container offset of 5000 gives 25.0, less the
        // bottom border's total thickness.
        return bottom / 1000.0f - getHeaderSpacing().getTotalThickness();
    }

    /**
     * Recomputed on every call while the cached rectangle is empty. The left edge is the smaller
     * of the two border boxes' left edges and the right edge the larger of their right edges. The
     * top comes from the element and the clamped bottom from the root frame, and both are shifted
     * by the element's offset.
     */
    public final FloatRect getBounds4() throws Exception
    {
        if (boundsCache.isEmpty())
        {
            Rect2 bounds = ((ContainerNode)element).getBorders().getBorderBox();
            bounds = offsetRect(((ContainerNode)element).width, ((ContainerNode)element).height, bounds);

            Rect2 rootBounds = getRootFrame().getBorders().getBorderBox();
            rootBounds = offsetRect(getRootFrame().width, getRootFrame().height, rootBounds);

            int left = rootBounds.x;
            int top = rootBounds.y;
            int width = rootBounds.width;
            // Only the root frame's height goes through clampWidth; its width is used as it is.
            int height = clampWidth(rootBounds.y, rootBounds.height, getRootFrame());

            left = Math.min(bounds.x, left);
            top = bounds.y;
            // From here width and height hold the right and bottom edges, which is what fromLTRB
            // receives.
            width = Math.max(bounds.getRight(), rootBounds.x + width);
            height = rootBounds.y + height;

            top += ((ContainerNode)element).getOffset();
            height += ((ContainerNode)element).getOffset();

            boundsCache = FontUtils.rectFromThousandths(new Rect2(left, top, width, height));
        }

        return boundsCache;
    }

    /**
     * For a line of a frame chain (its container, the ChainLayoutHelper that lays it out, is set),
     * grows width to reach the container's outer width when the extent plus the root frame's
     * bottom margin fits. For example, left 2000, width 5000 and margin 1000 against outer 10000
     * gives 8000. With a non-negative margin it never shrinks.
     */
    public final int clampWidth(int left, int width, ContainerNode node)
    {
        if (node.getContainer() != null && node.getParentBlock().getTypeFlags() == 2048 && 
            (node.getParentBlock().getParentPart() == null || node.getParentBlock().getParentPart().hasNoLastChild()))
        {
            // The outer width is read from the index field of the root frame's parent block.
            int outerWidth = ((ContainerRun)getRootFrame().getParentBlock()).index;

            if (left + width + getRootFrame().getSpacing().rightMargin <= outerWidth)
                width = outerWidth - left;
        }

        return width;
    }

    /**
     * Per-part bounds from getSegmentBounds; a count of zero means not yet computed, so an empty
     * result is rebuilt on each call.
     */
    public ItemList2 segmentBoundsCache;

    /**
     * One rectangle per part, from the element through nextSibling up to the root frame. Edges
     * start from the part's borders, widened by stroke widths plus PaintStyle.defaultScale. They
     * are then moved by the part's width and height fields, clamped in height and shifted down by
     * the part's offset.
     */
    public final ItemList2 getSegmentBounds() throws Exception
    {
        if (segmentBoundsCache.count == 0)
        {
            ItemList2 rects = new ItemList2();

            ContainerNode next = (ContainerNode)element;
            while (next != null)
            {
                BorderSpacing spacing = next.getBorders();

                int left = spacing.getWidthOffset() - 
                    (FontUtils.toThousandths(spacing.getBottomBorder().strokeWidth) + PaintStyle.defaultScale);
                int top = spacing.node.width + 
                    (FontUtils.toThousandths(spacing.getTopBorder().strokeWidth) + PaintStyle.defaultScale);
                int right = 0;

                // Elsewhere in this class fromLTRB is called with left, top, right, bottom. Here
                // right fills the top slot and top fills the right slot.
                if (!spacing.sharesBorder(false))
                    right = 0 + spacing.node.getSpacing().topMargin + spacing.node.getSpacing().leftMargin - FontUtils.toThousandths(spacing.getRightBorder().strokeWidth);

                // The right and bottom margins are removed and the left border's stroke is added
                // only when the border is not shared and the node cannot split.
                int bottom = spacing.node.contentHeight;

                if (!spacing.sharesBorder(true) && !BorderSpacing.canSplit(spacing.node))
                    bottom = (bottom - spacing.node.getSpacing().rightMargin - spacing.node.getSpacing().bottomMargin) + 
                        FontUtils.toThousandths(spacing.getLeftBorder().strokeWidth);

                Rect2 rect = Rect2.fromLTRB(left, top, right, bottom);    
                Rect2 borderRect = offsetRect(next.width, next.height, rect);
                
                left = borderRect.x;
                top = borderRect.y;
                right = borderRect.width;
                // Bottom is rebuilt as top plus the height passed through clampWidth.
                bottom = top + clampWidth(top, borderRect.height, next);

                // Right is the rectangle's width plus left, which turns the size back into an edge
                // for fromLTRB.
                rect = Rect2.fromLTRB(left, next.getOffset() + top, right + left, next.getOffset() + bottom);

                rects.add(FontUtils.rectFromThousandths(rect));

                if (next == getRootFrame())
                    break;

                next = (ContainerNode)next.nextSibling;
            }

            segmentBoundsCache = rects;
        }

        return segmentBoundsCache;
    }

    /**
     * Merged bounds from getBounds4, set to FloatRect.EMPTY by the constructor.
     */
    public FloatRect boundsCache;

    public final ArrayList<NumberedLabel> getSegments() {
        return this.segments;
    }
}
