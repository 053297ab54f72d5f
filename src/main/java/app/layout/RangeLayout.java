/*
 * A WrapSpanBuilder that answers span queries from the bounds rectangle and the stored spans.
 * findSpan collects the spans that overlap a window bounds.height tall starting at y, and
 * clampStart and clampEnd each read one field of its result. getSpan and getRange pick their
 * result from the layout's source id 25604, its inline impact and the direction.
 */
package app.layout;

import app.codec2.Rect2;

public final class RangeLayout extends WrapSpanBuilder
{
    public RangeLayout(final FloatLayoutBox layout, final Rect2 bounds) throws Exception {
        super(layout, bounds);
    }

    @Override
    public final int clampStart(final int y) {
        // Queries at the smaller of y and bounds.top, then converts the span start back by
        // subtracting bounds.height.
        final int endAt = this.findSpan(this.bounds.y < y ? this.bounds.y : y).start;
        // Integer.MIN_VALUE marks no overlap and is returned unchanged, since subtracting the
        // height from it would wrap around to a large positive int.
        if (endAt == Integer.MIN_VALUE) {
            return endAt;
        }
        return endAt - this.bounds.height;
    }

    @Override
    public final int clampEnd(final int y) {
        // Smallest overlapping bottom, or Integer.MAX_VALUE when no span overlaps.
        return this.findSpan(y).end;
    }

    @Override
    public final IntRange getSpan(final BlockBox box) throws Exception {
        if (this.layout.getSourceId() != 25604) {
            return null;
        }
        if (this.layout.isInlineImpact()) {
            return null;
        }
        // Direction 1 gets a range before the block-element check, e.g. min width 500 and box
        // height 120 give (0, 380). Directions 2 and 3 give null for stroke kinds.
        if (this.getDirection() == 1) {
            return new IntRange(0, box.computeMinWidth() - box.height);
        }
        if (!this.layout.isBlockElement()) {
            return null;
        }
        final boolean verticalText = this.getDirection() == 3 || this.getDirection() == 2;
        final boolean stroke = LineProperties.isStrokeKind(this.layout.style.compoundType);
        if (verticalText && stroke) {
            return null;
        }
        return new IntRange(0, box.computeMinWidth() - box.height);
    }

    @Override
    public final boolean isMergeBoundary(final int height, final int fullWidth) {
        // height is not used; the result is true only when an end span exists and fullWidth
        // reaches its start.
        return this.hasEndSpan() && fullWidth >= this.endSpan.start;
    }

    @Override
    public final boolean canExtend(final int available, final int partialWidth) {
        // E.g. bounds.y 10, bounds.height 40 and an end span ending at 200: available 12 with
        // partialWidth 150 passes, while partialWidth 170 fails because 210 > 200.
        return available >= this.bounds.y && (!this.hasEndSpan() || partialWidth + this.bounds.height <= this.endSpan.end);
    }

    @Override
    public final IntRange getRange(final BlockBox box) throws Exception {
        if (this.layout.getSourceId() == 25604 && !this.layout.isInlineImpact()) {
            return new IntRange(box.startPosition, box.endPosition);
        }
        return this.layout.computeBounds();
    }

    @Override
    public final long adjustOffset(final long y) {
        // y is ignored; the bounds origin is always returned.
        return this.bounds.getOrigin();
    }

    /**
     * Overlapping spans are those whose top lies below height+y and whose bottom lies below y. The
     * result's first field is the largest top and the second is the smallest bottom. With no
     * overlap it is (Integer.MIN_VALUE, Integer.MAX_VALUE).
     */
    public final IntRange findSpan(final int y) {
        final int absoluteY = this.bounds.height + y;
        int end = Integer.MIN_VALUE;
        int start = Integer.MAX_VALUE;
        for (final Rect2 item : this.spans) {
            // E.g. bounds.height 50 and y 100: spans 80..120 and 130..200 both overlap, giving
            // (130, 120), so the result's first field can exceed its second.
            if (y < item.getBottom() && item.y < absoluteY) {
                start = Math.min(start, item.getBottom());
                end = Math.max(end, item.y);
            }
        }
        return new IntRange(end, start);
    }
}
