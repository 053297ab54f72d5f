/*
 * Adjusts a PerspectiveChart's per-series depth and margins for two layouts, chosen by whether
 * settings.getKind() is 14. onReset refits the normal layout's depth into three quarters of the
 * width, or centers it horizontally. updateScale either projects from the aspect ratio and shifts
 * tall plots, or spreads the height across series. The series count excludes one entry of the
 * settings' series list.
 */
package app.layout;

import app.codec2.FloatRect;
import app.helpers.Calculations;

public final class PagedDocumentView extends PerspectiveChart {
    public PagedDocumentView(ChartTitleBlock ctx, PlotModel root, LayoutContext2 renderer, FloatRect viewport, boolean option) {
        super(ctx, root, renderer, viewport, option);
    }

    @Override
    public final void onReset() throws Exception {
        super.onReset();
        if (!isSpecialLayout()) {
            float depthSpan = depthY;
            float seriesCount = getSeriesCount();
            float totalSpan = depthSpan * seriesCount;
            float focusHeight = getWidth() * 0.75F;
            // Example: width 400 gives a focus of 300. Depth 50 with 8 series gives 400, which
            // exceeds 300, so depthY becomes 300/8=37.5 and vertical margins are centered around
            // 300.
            if (totalSpan > focusHeight) {
                focusHeight = getWidth() * 0.75F;
                depthY = focusHeight / getSeriesCount();
                // The first axis's alignment decides whether bottom can only grow or only shrink
                // toward the centered margin. top mirrors it.
                if (first.getAlignment() == 0) {
                    bottom = Math.max(bottom, (bounds.height - focusHeight) / 2.0F);
                } else {
                    bottom = Math.min(bottom, (bounds.height - focusHeight) / 2.0F);
                }
                top = bounds.height - bottom;
            } else {
                // Shifts both left and right by half the unused width. Example: width 400 and
                // total 240 give (400-320)/2=40.
                float adjust = (getWidth() - totalSpan * 4.0F / 3.0F) / 2.0F;
                left = left + adjust;
                right += adjust;
            }
        }
    }

    @Override
    public final void updateScale() {
        if (isSpecialLayout()) {
            float w = getWidth();
            float ratio = chart.getAspectRatio();
            updateProjection(w / ratio);
            // Only unclipped plots get the vertical shift, applied equally to top and bottom.
            if (!clipped && isSpecialLayout()) {
                FloatRect area = this.bounds;
                float extra = computeOverflowShift(area.width, area.height);
                top = top + extra;
                bottom = bottom + extra;
                return;
            }
        } else {
            depthX = 0.0F;
            // One series makes getSeriesCount 0, so this float division yields infinity.
            depthY = getHeight() / getSeriesCount();
        }
    }

    @Override
    public final void layoutLabels2() {
    }

    @Override
    public final boolean isStackedMode() {
        return true;
    }

    @Override
    public final int getDepthIndex() {
        if (!isSpecialLayout()) {
            // The normal layout always reports 90; the special layout defers to the superclass.
            return 90;
        }
        return super.getDepthIndex();
    }

    @Override
    public final int getSeriesCount() {
        // One entry of the series list is not counted, so an empty list yields -1.
        return settings.getSeries().size() - 1;
    }

    public final boolean isSpecialLayout() {
        return settings.getKind() == 14;
    }

    public static float computeOverflowShift(float width, float height) {
        // The shift applies only when the plot is taller than 0.42 of its width; otherwise it is
        // 0.
        if (height / width > 0.42) {
            return Calculations.quotientDiffProduct(width, 0.42F, height, 4.0F);
        }
        return 0.0F;
    }
}
