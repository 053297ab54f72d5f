/*
 * Places this element relative to a parent rectangle and its own bounds, choosing the offset by
 * series index and passing the result to addOffset. hasVisibleTitle always returns false here.
 */
package app.layout;

import app.codec2.FloatRect;

public final class FramePositioner extends ChartElement {
    public FramePositioner(TitledChartElement element, LayoutContext2 context, FloatRect bounds) {
        super(element, context, bounds);
    }

    @Override
    public final boolean hasVisibleTitle() {
        return false;
    }

    @Override
    public final void layoutContent(FloatRect parent, FloatRect bounds) throws Exception {
        float x;
        float y;
        float adj;
        switch (getSeriesIndex()) {
            // Right edge aligned with the bounds, placed one padding below the parent's bottom.
            case 5:
                x = bounds.right() - getWidth();
                adj = parent.bottom() + getPadding();
                break;
            case 6:
                // Left of the parent with a padding gap; y is bounds.y, plus padding only when
                // hidden.
                x = parent.x - getWidth() - getPadding();
                y = bounds.y;
                if (isHidden()) {
                    adj = getPadding();
                } else {
                    adj = 0.0f;
                }
                adj = y + adj;
                break;
            case 7:
                // Mirrors case 6 on the parent's right side.
                x = parent.right() + getPadding();
                y = bounds.y;
                if (isHidden()) {
                    adj = getPadding();
                } else {
                    adj = 0.0f;
                }
                adj = y + adj;
                break;
            default:
                // Sits above the parent: subtracting the height from parent.y puts the element's
                // bottom at the parent's top, then padding is added.
                x = bounds.right() - getWidth();
                adj = (parent.y - getHeight()) + getPadding();
                break;
        }
        addOffset(x, adj);
    }
}
