/*
 * Lays out the value labels of a vertical axis and maps each label's value to a height along the
 * axis through toRelativePosition. onLayout rebuilds and measures the label items, sizes the axis
 * from the measured label bounds, and then calls calculateBounds. calculateBounds sets start and
 * offset from half the heights of the two end labels. computeScale checks whether the labels fit
 * the available plot length. When they do not, it enlarges the automatic major step, rebuilds the
 * items and calls itself again, then resets minValue and maxValue from the end items. The
 * inherited fields items, minValue, maxValue, start and offset carry state between these steps.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.internal.geometry.LayoutBounds;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.af;

class BarAxisLayout extends HiddenAxisLayout {
    BarAxisLayout(AxisContext context) {
        super(context);
    }

    /**
     * Maps a value to a distance along the axis height, measured from minValue in normal order and
     * from maxValue in reversed order. Example with minValue 0, maxValue 100 and height 200:
     * position 25 gives (0-25)/(0-100) = 0.25, so 50, while reversed order gives (25-100)/(0-100)
     * = 0.75, so 150. Equal minValue and maxValue divide by zero in double arithmetic, which
     * yields NaN or an infinity rather than an exception.
     */
    @Override
    float toRelativePosition(double position) {
        double currentMin = minValue;
        double currentMax = maxValue;
        double delta       = (getContext().getAxis().isPlotOrderReversed() ? position - currentMax : currentMin - position)
                             / (currentMin - currentMax);
        return (float) (delta * getHeight2());
    }

    @Override
    protected void onLayout(FloatSize arrangeBounds) {
        clearChildren();
        populateItems(arrangeBounds);

        // Reversal happens before measuring and before calculateBounds, which reads the items by
        // index 0 and by the last index.
        if (getContext().getAxis().isPlotOrderReversed()) {
            items.reverse();
        }

        measureItems();

        LayoutBounds layoutSize = measureLabels(arrangeBounds).getLabelBounds();
        // Label measurement decides the width and the location, while the height is always the
        // full arrange height handed in by the caller.
        setWidth(layoutSize.getWidth() + getPadding());
        setHeight(arrangeBounds.getHeight());

        setLocation(layoutSize.getLocation());

        // calculateBounds runs last because it reads the heights of the end items measured above.
        calculateBounds(arrangeBounds);
    }

    /**
     * Centres each label vertically on its value: the top is the mapped position minus half the
     * label height, so a label 12 high at position 50 gets top 44. Label position 1 right-aligns
     * the label inside the padded axis width, and any other value left-aligns it at the padding.
     */
    @Override
    protected void positionItems(FloatSize arrangeBounds) {
        for (int i1 = 0; i1 < items.size(); i1++) {
            AxisLabelFormatter item = items.get_Item(i1);

            float top = toRelativePosition((double) ObjectConverter.coerceToType(item.getData(),
                                                                    double.class)) -
                        item.getHeight2() / 2;

            if (getLabelPosition() == 1) {
                item.setOffsetX(getWidth2() - getPadding() - item.getWidth2());
            } else {
                item.setOffsetX(getPadding());
            }

            item.setOffsetY(top);
        }

        // Children are marked valid only after every item offset has been set.
        for (ChartNode child : getChildren()) {
            child.markValid();
        }
    }

    /**
     * start and offset receive half the heights of the end labels, and nothing changes while the
     * axis is hidden. In reversed order start comes from the first item and offset from the last
     * one; otherwise the roles swap.
     */
    @Override
    protected void calculateBounds(FloatSize arrangeBounds) {
        if (!isVisible2()) {
            return;
        }

        // At 0 degrees or a multiple of 90 the label heights are used as measured at the current
        // angle.
        if (getContext().getRotationAngle() == 0 || getContext().getRotationAngle() % 90 == 0) {
            if (getContext().getAxis().isPlotOrderReversed()) {
                start = items.get_Item(0).getHeight2() / 2;
                offset = items.get_Item(items.size() - 1).getHeight2() / 2;
            } else {
                start = items.get_Item(items.size() - 1).getHeight2() / 2;
                offset = items.get_Item(0).getHeight2() / 2;
            }
        } else {
            float size1;
            float size2;

            int refAngle = getContext().getRotationAngle();

            // label sizes measured at 90 degrees limit the rotated ones
            getContext().setRotationAngle(90);

            if (getContext().getAxis().isPlotOrderReversed()) {
                size1 = items.get_Item(0).getHeight2() / 2;
                size2 = items.get_Item(items.size() - 1).getHeight2() / 2;
            } else {
                size1 = items.get_Item(items.size() - 1).getHeight2() / 2;
                size2 = items.get_Item(0).getHeight2() / 2;
            }

            // Restoring the angle is required because the context would otherwise stay at 90 for
            // every later height read, including the second pair read just below.
            getContext().setRotationAngle(refAngle);

            if (getContext().getAxis().isPlotOrderReversed()) {
                start = items.get_Item(0).getHeight2() / 2;
                offset = items.get_Item(items.size() - 1).getHeight2() / 2;
            } else {
                start = items.get_Item(items.size() - 1).getHeight2() / 2;
                offset = items.get_Item(0).getHeight2() / 2;
            }

            // Each margin keeps the smaller of its two half heights. For example, 15 at the real
            // angle and 10 at 90 degrees gives 10.
            start = Math.min(start, size1);
            offset = Math.min(offset, size2);
        }


        // With an auto-calculated plot area both margins shrink by 8 and stop at zero, so 10
        // becomes 2 and 5 becomes 0.
        if (Operators
                .castAs(getContext().getChartContext().getChart().getPlotArea(),
                        ChartPlotArea.class).isLocationAutocalculated()) {
            offset = offset >= 8 ? offset - 8 : 0;

            start = start >= 8 ? start - 8 : 0;
        }
    }

    @Override
    public LayoutBounds getBounds() {
        return getDefaultBounds();
    }

    @Override
    protected void resetState() {
        clearState();
    }

    /**
     * Decides whether the current labels fit. If they do not, it coarsens the automatic step and
     * calls itself again, so each recursive call repeats the fit test on the rebuilt items.
     */
    @Override
    protected void computeScale(FloatSize arrangeBounds) {
        // The available length starts as the inner plot height of the grandparent ChartLayout plus
        // 2.
        LayoutRect bounds = ( (ChartLayout) ObjectConverter.as(getParent().getParent(), ChartLayout.class))
                .getInnerPlotBounds(new FloatSize(getContext().getChartContext().getWidth(),
                                                   getContext().getChartContext().getHeight()));

        boolean keepAutoPos = Operators
                                       .castAs(getContext().getChartContext().getChart().getPlotArea(),
                                               ChartPlotArea.class).isLocationAutocalculated();

        double longestSize = bounds.getHeight() + 2;

        // A manually placed plot area whose layout target type is 1 uses the whole chart height
        // instead.
        if (!keepAutoPos && getContext().getChartContext().getChart().getPlotArea().getLayoutTargetType() == 1) {
            longestSize = getContext().getChartContext().getChart().getHeight();
        }

        // Radar charts, judged by the type of the first series, take the length from the plot
        // width and height. It is scaled by 0.5 when the plot area is placed manually and by 0.6
        // when it is auto-calculated.
        if (ChartTypeCharacterizer.isChartTypeRadar(seriesList.get_Item(0).getSeries().getType())) {
            if (!keepAutoPos) {
                bounds = ( (ChartLayout) ObjectConverter.as(getParent().getParent(), ChartLayout.class))
                         .getPlotAreaBounds(arrangeBounds);

                longestSize = af.if__6(bounds.getWidth(), bounds.getHeight()) * 0.5f;
            } else {
                longestSize = af.if__6(bounds.getWidth(), bounds.getHeight()) * 0.6f;
            }
        }

        // defaultEps is the line height of the axis font: line spacing over em height, scaled by
        // the font size. For example, spacing 2355, em height 2048 and size 10 give about 11.5.
        int majorUnit = getContext().getFont().getFamily().getEmHeight(0);
        int autoUnit = getContext().getFont().getFamily().getLineSpacing(0);
        float defaultEps = autoUnit * getContext().getFont().getSize() /
                           majorUnit;

        // size1 reserves one line per label plus one extra, so 6 labels at 11.5 need 80.5. size2
        // drops the extra line in one case only: both bounds automatic, maxValue below zero,
        // minValue above zero and exactly 11 items. That same case also raises the label limit
        // from 11 to 12.
        double size1 = (items.size() + 1) * defaultEps;
        double size2 = getContext().getAxis().isAutomaticMaxValue() &&
                       getContext().getAxis().isAutomaticMinValue() &&
                       maxValue < 0 && minValue > 0 && items.size() == 11 ? items.size() * defaultEps : size1;

        int maxCount = maxValue < 0 && minValue > 0 ? 12 : 11;

        // labels do not fit: widen the major step and rebuild the scale
        if (size2 > longestSize || items.size() > maxCount) {
            if (getContext().isAutoMajorUnit()) {
                // The step is enlarged only when there are more than two items, and never for
                // three items whose first value is positive and whose third is negative.
                // computeSteps returns its results through the one-element arrays. smallStep is
                // discarded, and the large step is multiplied by 10 (2 becomes 20) before the
                // items are rebuilt.
                if (items.size() > 2 &&
                    (items.size() != 3 ||
                     !(Operators
                             .unbox(items.get_Item(0).getData(),
                                    double.class) > 0) ||
                     !(Operators
                               .unbox(items.get_Item(2).getData(),
                                      double.class) < 0))) {
                    double[] largeStep = {_extractedLargeStep};
                    double[] smallStep = {0.0};
                    AxisStepCalculator.computeSteps(largeStep[0], largeStep, smallStep, getContext());
                    _extractedLargeStep = largeStep[0];

                    _extractedLargeStep *= 10;

                    rebuildItems();

                    computeScale(arrangeBounds);
                }
            }
        }

        // With at least two items, maxValue and minValue are recomputed from the data of the first
        // and last items, so the range follows the rebuilt labels. An automatic minor unit becomes
        // a fifth of the major step, so 20 gives 4.
        if (items.size() >= 2) {
            maxValue = af.for__4(Operators
                                         .unbox(items.get_Item(0).getData(),
                                                double.class),
                                 Operators
                                         .unbox(items.get_Item(items.size() -
                                                               1)
                                                        .getData(),
                                                double.class));

            minValue = af.if__4(Operators
                                        .unbox(items.get_Item(0).getData(),
                                               double.class),
                                Operators
                                        .unbox(items.get_Item(items.size() -
                                                              1)
                                                       .getData(),
                                               double.class));

            if (getContext().isAutoMinorUnit()) {
                getContext()
                        .setMinorUnit((getContext().isAutoMajorUnit()
                                                  ? _extractedLargeStep
                                                  : getContext().getMajorUnit()) /
                                5);
            }
        }
    }
}
