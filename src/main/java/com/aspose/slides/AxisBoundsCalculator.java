/*
 * Tracks the lowest and highest visible axis elements along Y and hands them to the chart series
 * as a range. Two ScaleRange children hold the bounds. onResize scans the elements and clamps the
 * upper bound to the axis length, onLayout updates both bounds with the container size, and
 * onFinish passes their sizes to the series. When the element array is null or empty, every step
 * is skipped and the bound fields stay null.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class AxisBoundsCalculator extends ChartNode {
    private ScaleRange maxBound;
    private ScaleRange minBound;
    private ChartSeries layout;
    private ChildNode[] axisElements;
    private AxisElementBase axis;
    private float pivotValue;

    public AxisBoundsCalculator(ChartSeries layout, ChildNode[] axisElements, AxisElementBase axis) {
        this.axisElements = axisElements;
        this.layout = layout;
        this.axis = axis;

        // Both bounds start as NaN so that the first visible element found by scanChildBounds
        // seeds them.
        if (markDirty()) {
            minBound = new ScaleRange();
            minBound.setValue(Float.NaN);

            maxBound = new ScaleRange();
            maxBound.setValue(Float.NaN);

            addChild(minBound);
            addChild(maxBound);
        }
    }

    private void scanChildBounds() {
        for (ChildNode element : axisElements) {
            if (element == null || !element.isVisible2())
                continue;

            // A NaN value marks a bound that has not been seeded yet. Once seeded, later scans
            // keep comparing against it, so the bounds carry over from one resize to the next.
            if (Double.isNaN(minBound.getValue())) {
                minBound.setOrigin(element.getOffsetX());
                minBound.setValue(element.getOffsetY());
            }

            if (element.getAbsoluteY() < minBound.getPosition())
                minBound.setValue(element.getOffsetY());


            if (Double.isNaN(maxBound.getValue())) {
                maxBound.setOrigin(element.getOffsetX());
                maxBound.setValue(element.getOffsetY());
            }

            if (element.getAbsoluteY() > maxBound.getPosition())
                maxBound.setValue(element.getOffsetY());
        }
    }

    @Override
    protected void onLayout(FloatSize containerSize) {
        if (markDirty()) {
            minBound.update(containerSize);
            maxBound.update(containerSize);
        }
    }

    public final boolean markDirty() {
        return (axisElements != null && axisElements.length > 0);
    }

    @Override
    protected void onFinish() {
        if (markDirty())
            layout.setRange(minBound.getSize().getValue(), maxBound.getSize().getValue());
    }

    @Override
    protected void onResize(FloatSize containerSize) {
        if (markDirty()) {
            scanChildBounds();

            float axisLength = axis.getAxisLength();
            pivotValue = maxBound.getPosition();

            // Example with axis length 100: positions 120 and 150 both lie past the axis, so the
            // lower bound takes the upper bound's value and the upper is pinned to 100. Positions
            // 20 and 40 only pin the upper bound to 100. In mixed cases the upper bound takes its
            // own position.
            if (minBound.getPosition() > axisLength && maxBound.getPosition() > axisLength) {
                minBound.setValue(maxBound.getValue());
                pivotValue = axis.getAxisLength();
            }

            if (minBound.getPosition() < axisLength && maxBound.getPosition() < axisLength)
                pivotValue = axis.getAxisLength();

            maxBound.setValue(pivotValue);
        }

        // This runs whether or not the bounds were recomputed.
        ChartNode[] children = getChildren();
        for (ChartNode child : children)
            child.markValid();
    }
}
