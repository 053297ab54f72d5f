/*
 * A wrap-span builder that works out vertical limits for a laid-out box from its bounds and the
 * inherited spans. clampStart and clampEnd both rely on overlapBounds, which scans the spans that
 * meet a band of height bounds.height. The other overrides choose a range or a yes/no answer from
 * the source id, style fields and getDirection, and source 25604 takes its own path in most of
 * them.
 */
package app.layout;

public final class VerticalMergeLayout extends WrapSpanBuilder
{
    public VerticalMergeLayout(FloatLayoutBox layout, app.codec2.Rect2 sourceRect) throws Exception
    {
        super(layout, sourceRect);
    }

    @Override
    public final int clampStart(int limit)
    {
        boolean bNeedsFix = bounds.y < limit;
        if (bNeedsFix)
        {
            limit = bounds.y;
        }

        IntRange span = overlapBounds(limit);
        // First limit becomes min(limit, bounds.y). For example, with bounds.y 100, height 20 and
        // limit 150, limit becomes 100. With no overlapping span, overlapBounds(100) starts at
        // 120, so the result is max(120, 100) - 20 = 100.
        return Math.max(span.start, limit) - bounds.height;
    }

    @Override
    public final int clampEnd(int end)
    {
        // For example, with end 50, height 20 and no overlap, overlapBounds(50).end is 50, so the
        // result is min(50, 70) = 50.
        return Math.min(overlapBounds(end).end, end + this.bounds.height);
    }

    @Override
    public final boolean fitsWithin(int position)
    {
        // Source 25604 never fits; any other source needs a line-relative vertical position (tailWidth 3) before the base check runs.
        if (layout.getSourceId() == 25604)
        {
            return false;
        }

        if (layout.style.tailWidth != 3)
        {
            return false;
        }

        return super.fitsWithin(position);
    }

    @Override
    public final IntRange getSpan(BlockBox tableCell) throws Exception
    {
        IntRange range = null;
        var type = layout.getSourceId();
        if (type == 25604)
        {
            // Any path that does not assign range returns null. Here, with inline impact,
            // directions 0 to 2 shift the cell's top and bottom limits by the offset, and other
            // directions give null.
            if (layout.isInlineImpact())
            {
                long inlineRect = layout.getTargetBox().getLocation();
                var direction = this.getDirection();
                if (direction == 0 || direction == 1 || direction == 2)
                {
                    // The upper 32 bits hold the offset.
                    int offsetX = (int) (inlineRect >> 32);
                    range = new IntRange(tableCell.computeTopLimit(false) - offsetX, tableCell.computeBottomLimit(false) - offsetX);
                }

                return range;
            }

            // Without inline impact, directions 0, 1 and 4 to 7 use computeRange and 2 depends on
            // the element kind. Direction 3, a negative direction or one above 7 returns null.
            var direction = this.getDirection();
            if (direction == 0 || direction == 1)
            {
                range = layout.computeRange();
                return range;
            }

            if (direction == 2)
            {
                if (layout.isBlockElement())
                {
                    range = new IntRange(tableCell.computeTopLimit(false), tableCell.computeBottomLimit(false));
                    return range;
                }

                // In vertical writing, the range runs from 0 to half the cell's minimum width plus
                // the outline level, clamped at 0. For example, width 300 and level 2 give 0 to
                // 152; otherwise the range is null.
                if (((TableRowLayout2) layout.containerNode.findAncestorOfType(1024)).isVerticalWriting())
                {
                    int width = tableCell.computeMinWidth();
                    int yOffset = width / 2;
                    var listAttr = (ParagraphStyle) ((ColumnLayoutNode) tableCell.parentRef).style;

                    var paraIndent = Math.max(0, listAttr.outlineLevel);
                    var endLimit = paraIndent + yOffset;
                    range = new IntRange(0, endLimit);
                }

                return range;
            }
            else if (direction != 4 && direction != 5 && direction != 6 && direction != 7)
            {
                return range;
            }

            range = layout.computeRange();
            return range;
        }

        // For other sources, inline impact gives null, directions 0 and 1 use computeRange, and
        // direction 2 gives computeExtent only for source 21537.
        if (layout.isInlineImpact())
        {
            return range;
        }

        var direction = this.getDirection();
        if (direction == 0 || direction == 1)
        {
            range = layout.computeRange();
            return range;
        }

        if (direction == 2)
        {
            if (layout.getSourceId() == 21537)
            {
                range = layout.computeExtent();
                return range;
            }
        }

        return range;
    }

    @Override
    public final boolean isMergeBoundary(int originalStart, int originalEnd)
    {
        if (layout.getSourceId() == 25604)
        {
            return false;
        }

        // A boundary needs a line-relative vertical position (tailWidth 3), direction 0 or 1, and an end span starting at or before
        // originalStart.
        if (layout.style.tailWidth != 3)
        {
            return false;
        }

        var res = this.getDirection() == 0 || this.getDirection() == 1;
        // hasEndSpan is tested before endSpan is read, and && short-circuits.
        return res && this.hasEndSpan() && endSpan.start <= originalStart;
    }

    @Override
    public final boolean canExtend(int start, int end)
    {
        // Extension is refused for a start before bounds.y or a tailWidth of 3. With no end span
        // any start fits. With an end span, start + height must not pass endSpan.end; for example,
        // 40 + 20 <= 60 is true.
        var isBeginBlocked = start < this.bounds.y;
        if (isBeginBlocked)
        {
            return false;
        }

        var inlineRect = layout.getSourceId() == 25604;
        if (inlineRect && layout.style.tailWidth == 3)
        {
            return false;
        }

        if (layout.style.tailWidth == 3)
        {
            return false;
        }

        if (!this.hasEndSpan())
        {
            return true;
        }

        int heightLimit = start + this.bounds.height;
        var inlineDimension = heightLimit <= endSpan.end;
        return inlineDimension;
    }

    @Override
    public final IntRange getRange(BlockBox tableCell) throws Exception
    {
        // Positioned relative to the column (arrowStart 2), for a block element without inline impact, the range runs from the box
        // width to its outer width.
        boolean b1 = layout.style.arrowStart == 2 && layout.isBlockElement() && !layout.isInlineImpact();

        if (b1)
        {
            LayoutPart2 box = layout.containerNode.findAncestorOfType(2);

            int start = 0 + box.width;
            int end = box.getOuterWidth() - 0;
            return new IntRange(start, end);
        }

        return layout.computeBounds();
    }

    // Replaces the upper 32 bits of the packed offset with the bounds' x.
    @Override
    public final long adjustOffset(long offset)
    {
        offset = app.chart2.ByteUtil.pack(this.bounds.x, (int) (offset >> 32));
        return offset;
    }

    // Narrows the range starting at 'startPosition' by all spans that overlap
    // the bounds.
    public final IntRange overlapBounds(int startPosition)
    {
        // The result starts at the lowest top of the overlapping spans, but no lower than the
        // band's bottom, and ends at their highest bottom, at least startPosition. For example,
        // band 100..120 and a span at y 110..130 give 110..130. With no overlap, the result is
        // start 120, end 100.
        int start = bounds.x;
        int end = this.bounds.x + this.bounds.width;

        int bottom = startPosition + this.bounds.height;
        int beginLimit = startPosition;
        int endLimit = bottom;
        for (app.codec2.Rect2 range : this.spans)
        {
            // The comparisons are strict, so a span that only touches the band or the bounds edge
            // is ignored.
            boolean b2 = range.x < end && start < range.x + range.width && (range.y < bottom && startPosition < range.y + range.height);
            if (b2)
            {
                beginLimit = Math.max(beginLimit, range.getBottom());
                endLimit = Math.min(endLimit, range.y);
            }
        }

        return new IntRange(endLimit, beginLimit);
    }
}
