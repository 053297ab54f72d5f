/*
 * Sizes chart axis labels around the plot area and sets the inherited preferHorizontal flag, which
 * chooses between two ways of fitting them. layoutLabels computes the plot area and measures each
 * present axis. It sets the flag when titles or labels would not fit in the room around the plot,
 * or when a visible vertical axis requires it. It then passes copies of the plot rectangle to
 * positionLabelsHorizontal or clampLabelsToBounds. adjustLabelSpace reads the same flag and
 * reshapes the caller's plot rectangle only when it is set, so its result depends on the last
 * layoutLabels call.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;

class AxisLabelLayout extends LayoutStrategy {
    public AxisLabelLayout(ChartAxesLayout owner, ChartLayout chart) {
        super(owner, chart);
    }

    /**
     * Recomputes the plot area into the given point and size, which layoutLabels passes as copies,
     * then measures both vertical axes against half the chart width and the new plot height.
     */
    private void positionLabelsHorizontal(FloatPoint layoutRect, FloatSize layoutSize) {
        // Keeps the incoming plot position and size, because the recalculation below overwrites
        // the arguments and the overflow test needs the original values.
        final FloatPoint layout = layoutRect.copy();
        final FloatSize size = layoutSize.copy();

        // The one-element arrays act as out parameters: calculatePlotArea may store new objects in
        // them, so the results are copied back into the argument objects.
        FloatPoint[] rectInfo = {layoutRect};
        FloatSize[] rectSize = {layoutSize};

        getPlotLayout().calculatePlotArea(getChart().getPlotArea(), rectInfo,
                rectSize);
        rectInfo[0].copyTo(layoutRect);
        rectSize[0].copyTo(layoutSize);

        if (getVerticalAxis() != null)
            getVerticalAxis().measure(new FloatSize(getChart().getWidth() / 2f, layoutSize.getHeight()));

        if (getSecondaryVerticalAxis() != null)
            getSecondaryVerticalAxis().measure(new FloatSize(getChart().getWidth() / 2f, layoutSize.getHeight()));

        // Stops when the side 1 label fits left of the original X and the side 2 label fits in the
        // room right of the original plot; e.g. chart width 500, X 40 and width 400 leave 60, so a
        // side 2 label of 70 carries on.
        if (!(getSideSizes().getLabelSize(1) > layout.getX())
                && !(getSideSizes().getLabelSize(2) > (getChart().getWidth() - (layout.getX() + size.getWidth())))) {
            return;
        }

        // Resets the array entries to the argument objects, because the previous call may have
        // replaced them.
        rectInfo[0] = layoutRect;
        rectSize[0] = layoutSize;

        getPlotLayout().calculatePlotArea(getChart().getPlotArea(), rectInfo,
                rectSize);

        rectInfo[0].copyTo(layoutRect);
        rectSize[0].copyTo(layoutSize);

        // Horizontal axes are measured only on this overflow path, against the recalculated plot
        // width and the full chart height.
        if (getHorizontalAxis() != null)
            getHorizontalAxis().measure(new FloatSize(layoutSize.getWidth(), getChart().getHeight()));

        if (getSecondaryHorizontalAxis() != null)
            getSecondaryHorizontalAxis().measure(new FloatSize(layoutSize.getWidth(), getChart().getHeight()));
    }

    /**
     * Measures a vertical axis again when its labels are wider than the room on their side: side 1
     * is checked against the space left of the plot, which is its X, and side 2 against the space
     * right of it.
     */
    private void clampLabelsToBounds(FloatPoint layout, FloatSize rect, FloatSize boundsSize) {
        final FloatPoint layoutRect = layout.copy();
        final FloatSize layoutLabelSize = rect.copy();
        final float labelsMinRight = layoutRect.getX();
        final float labelsRightBound = getChart().getWidth() - (layoutRect.getX() + layoutLabelSize.getWidth());

        if (getVerticalAxis() != null) {
            // When that room is smaller than the axis line start offset, the axis gets half the
            // bounds width instead; e.g. room 50 with offset 60 gives boundsSize width / 2, while
            // offset 40 gives 50.
            float axisLineBeginY = getVerticalAxis().getAxisInfo().getLineStart().getOffset();

            if (getVerticalAxis().getLabelSide() == 1 && getVerticalAxis().getDesiredSize().getWidth() > labelsMinRight) {
                if (labelsMinRight < axisLineBeginY) {
                    getVerticalAxis().measure(new FloatSize(boundsSize.getWidth() / 2f, layoutLabelSize.getHeight()));
                } else {
                    getVerticalAxis().measure(new FloatSize(labelsMinRight, layoutLabelSize.getHeight()));
                }
            }

            if (getVerticalAxis().getLabelSide() == 2 && getVerticalAxis().getDesiredSize().getWidth() > labelsRightBound) {
                if (labelsRightBound < axisLineBeginY) {
                    getVerticalAxis().measure(new FloatSize(boundsSize.getWidth() / 2f, layoutLabelSize.getHeight()));
                } else {
                    getVerticalAxis().measure(new FloatSize(labelsRightBound, layoutLabelSize.getHeight()));
                }
            }
        }

        // The secondary vertical axis goes through the same two checks with the same limits.
        if (getSecondaryVerticalAxis() != null) {
            float axisLineBeginY = getSecondaryVerticalAxis().getAxisInfo().getLineStart().getOffset();

            if (getSecondaryVerticalAxis().getLabelSide() == 1 && getSecondaryVerticalAxis().getDesiredSize().getWidth() > labelsMinRight) {
                if (labelsMinRight < axisLineBeginY) {
                    getSecondaryVerticalAxis().measure(new FloatSize(boundsSize.getWidth() / 2f, layoutLabelSize.getHeight()));
                } else {
                    getSecondaryVerticalAxis().measure(new FloatSize(labelsMinRight, layoutLabelSize.getHeight()));
                }
            }

            if (getSecondaryVerticalAxis().getLabelSide() == 2 && getSecondaryVerticalAxis().getDesiredSize().getWidth() > labelsRightBound) {
                if (labelsRightBound < axisLineBeginY) {
                    getSecondaryVerticalAxis().measure(new FloatSize(boundsSize.getWidth() / 2f, layoutLabelSize.getHeight()));
                } else {
                    getSecondaryVerticalAxis().measure(new FloatSize(labelsRightBound, layoutLabelSize.getHeight()));
                }
            }
        }
    }

    /**
     * The plot rectangle starts empty, and calculatePlotArea fills it through the one-element
     * arrays before any axis is measured.
     */
    @Override
    void layoutLabels(FloatSize layoutSize) {
        FloatPoint rect = new FloatPoint();
        FloatSize rectSize = new FloatSize();
        FloatPoint[] rectInfo = {rect};
        FloatSize[] size = {rectSize};

        getPlotLayout().calculatePlotArea(getChart().getPlotArea(), rectInfo,
                size);

        rectInfo[0].copyTo(rect);
        size[0].copyTo(rectSize);

        // In this first pass each vertical axis gets half the layout width and the plot height,
        // and each horizontal axis gets the plot width and half the layout height.
        if (getVerticalAxis() != null)
            getVerticalAxis().measure(new FloatSize(layoutSize.getWidth() / 2f, rectSize.getHeight()));

        if (getSecondaryVerticalAxis() != null)
            getSecondaryVerticalAxis().measure(new FloatSize(layoutSize.getWidth() / 2f, rectSize.getHeight()));

        if (getHorizontalAxis() != null)
            getHorizontalAxis().measure(new FloatSize(rectSize.getWidth(), layoutSize.getHeight() / 2f));

        if (getSecondaryHorizontalAxis() != null)
            getSecondaryHorizontalAxis().measure(new FloatSize(rectSize.getWidth(), layoutSize.getHeight() / 2f));

        // The need for sides 3 and 0 is the title size plus label spacing when a title exists, or
        // the label size if that is larger; e.g. title 12, spacing 4 and label 20 give 20.
        float labelWidth = getSideSizes().getTitleSize(3) > 0 ? getSideSizes().getTitleSize(3) + getPlotLayout().labelSpacing : 0f;
        labelWidth = com.aspose.slides.ms.System.MathHelper.max(getSideSizes().getLabelSize(3), labelWidth);
        float labelHeight = getSideSizes().getTitleSize(0) > 0 ? getSideSizes().getTitleSize(0) + getPlotLayout().labelSpacing : 0f;
        labelHeight = com.aspose.slides.ms.System.MathHelper.max(getSideSizes().getLabelSize(0), labelHeight);

        float leftPadding = getSideSizes().getTitleSize(1);
        float rightPadding = getSideSizes().getTitleSize(2);

        // Horizontal placement is preferred as soon as any of the four title or label needs
        // exceeds the room between the plot and the chart edge it is compared with.
        preferHorizontal = leftPadding > rect.getX()
                || rightPadding > (getChart().getWidth() - (rect.getX() + rectSize.getWidth()))
                || labelWidth > rect.getY()
                || labelHeight > (getChart().getHeight() - (rect.getY() + rectSize.getHeight()));

        // A visible vertical axis with tick label position 0 or 1 forces the horizontal path; for
        // the primary axis, a required label width above the side 1 title size also forces it.
        if (getVerticalAxis() != null && getVerticalAxis().isVisible()) {
            if (getVerticalAxis().getAxisInfo().getAxis().getTickLabelPosition() == 1 || getVerticalAxis().getAxisInfo().getAxis().getTickLabelPosition() == 0)
                preferHorizontal = true;

            if (app.registry.ObjectConverter.as(getVerticalAxis(), AxisTickLayoutBase.class).getRequiredLabelWidth(layoutSize) > leftPadding)
                preferHorizontal = true;
        }

        if (getSecondaryVerticalAxis() != null && getSecondaryVerticalAxis().isVisible()) {
            if (getSecondaryVerticalAxis().getAxisInfo().getAxis().getTickLabelPosition() == 1 || getSecondaryVerticalAxis().getAxisInfo().getAxis().getTickLabelPosition() == 0)
                preferHorizontal = true;
        }

        // Both helpers receive copies, so the plot rectangle computed here is never changed by
        // them.
        if (preferHorizontal) {
            positionLabelsHorizontal(rect.copy(), rectSize.copy());
        } else {
            clampLabelsToBounds(rect.copy(), rectSize.copy(), layoutSize);
        }
    }

    /**
     * Reserves room around the plot rectangle held in the one-element arrays; a visible vertical
     * axis with tick label position 0 or 1 widens the gap on its tick label side to that side's
     * label size.
     */
    @Override
    void adjustLabelSpace(FloatPoint[] rect, FloatSize[] size) {
        float leftGaps = getSideSizes().getTitleSize(1) > 0 ? getSideSizes().getTitleSize(1) + getPlotLayout().labelSpacing : 0f;
        float rightGaps = getSideSizes().getTitleSize(2) > 0 ? getSideSizes().getTitleSize(2) + getPlotLayout().labelSpacing : 0f;

        if (getVerticalAxis() != null && getVerticalAxis().isVisible()) {
            if (getVerticalAxis().getAxisInfo().getAxis().getTickLabelPosition() == 1 || getVerticalAxis().getAxisInfo().getAxis().getTickLabelPosition() == 0) {
                if (getVerticalAxis().getTickLabelSide() == 1) {
                    leftGaps = com.aspose.slides.ms.System.MathHelper.max(leftGaps, getSideSizes().getLabelSize(1));
                }

                if (getVerticalAxis().getTickLabelSide() == 2) {
                    rightGaps = com.aspose.slides.ms.System.MathHelper.max(rightGaps, getSideSizes().getLabelSize(2));
                }
            }
        }

        float bottomGaps = getSideSizes().getTitleSize(3) > 0 ? getSideSizes().getTitleSize(3) + getPlotLayout().labelSpacing : 0f;
        bottomGaps = com.aspose.slides.ms.System.MathHelper.max(getSideSizes().getLabelSize(3), bottomGaps);

        float topGaps = getSideSizes().getTitleSize(0) > 0 ? getSideSizes().getTitleSize(0) + getPlotLayout().labelSpacing : 0f;
        topGaps = com.aspose.slides.ms.System.MathHelper.max(getSideSizes().getLabelSize(0), topGaps);

        // The gaps are computed before this check, but they are applied only when the flag is set;
        // otherwise the caller's rectangle is left as it was.
        if (!preferHorizontal) {
            return;
        }

        applyMargins(rect, size, leftGaps, rightGaps, bottomGaps,
                topGaps);

        // After the margins, the plot is pushed right of the side 1 label: e.g. X 20 and a label
        // of 35 shrink the width by 15 and move X to 35.
        float tmp = getSideSizes().getLabelSize(1);

        if (tmp > rect[0].getX()) {
            size[0].setWidth(size[0].getWidth() - (tmp - rect[0].getX()));
            rect[0].setX(tmp);
        }

        // The right edge is then pulled in so the side 2 label fits inside the chart: chart 500, X
        // 35, width 430 and label 50 overflow by 15, so the width becomes 415.
        tmp = getSideSizes().getLabelSize(2);

        if (rect[0].getX() + size[0].getWidth() + tmp > getChart().getWidth()) {
            size[0].setWidth(size[0].getWidth() - (rect[0].getX() + size[0].getWidth() + tmp - getChart().getWidth()));
        }
    }
}
