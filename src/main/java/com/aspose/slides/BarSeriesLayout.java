/*
 * Lays out one rectangle that spans the visible bars of a series and reports it back to the
 * series. onLayout takes its width from the axis width shared among the non-empty points and
 * reduced by the gap width. It takes its height from the Y distance between the first and last
 * visible bars. onResize places the child ScaleRange half a width left of the smallest-Y bar's X
 * and at the smaller of the two Y values, and onFinish builds the rectangle from that position and
 * this node's size.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import app.drawing3.RectangleF;

class BarSeriesLayout extends ChartNode {
    private ChildNode previousBar;
    private ChildNode firstBar;
    private ChildNode lastBar;
    private ChildNode[] bars;
    private ChartSeries series;
    AxisElementBase axis;
    private ScaleRange barLayout;

    public BarSeriesLayout(ChartSeries series, ChildNode[] bars, AxisElementBase axis) {
        this.bars = bars;
        this.series = series;
        this.axis = axis;
        // barLayout is added as a child so it appears in getChildren, which onResize marks valid.
        this.barLayout = new ScaleRange();
        this.addChild(barLayout);
    }

    /**
     * Returns the first visible bar in array order, or null when none is visible.
     */
    private ChildNode isEffectivelyVisible() {
        for (int i = 0; i < bars.length; i++) {
            if (bars[i].isVisible()) {
                return bars[i];
            }
        }

        return null;
    }

    /**
     * Returns the last visible bar in array order, or null when none is visible.
     */
    private ChildNode getEffectiveLayerIndex() {
        for (int i = bars.length - 1; i >= 0; i--) {
            if (bars[i].isVisible()) {
                return bars[i];
            }
        }

        return null;
    }

    private boolean hasBothPeers() {
        return previousBar != null && lastBar != null;
    }

    /**
     * Skips null bars and bars without a value; when two Y values are equal, the earlier bar is
     * kept.
     */
    private ChildNode findLowestBar() {
        ChildNode targetBar = null;

        for (ChildNode bar : bars) {
            if (bar == null || bar.getDataPoint().hasNoValue()) {
                continue;
            }

            if (targetBar == null || bar.getY() < targetBar.getY()) {
                targetBar = bar;
            }
        }

        return targetBar;
    }

    @Override
    public int getLayerIndex() {
        return 4;
    }

    @Override
    protected void onLayout(FloatSize availableSize) {
        int emptyPointCount = 0;

        for (int i = 0; i < series.getDataPoints().size(); i++) {
            if (((ChartPointFormatter) series.getDataPoints().get_Item(i)).hasNoValue()) {
                emptyPointCount++;
            }
        }

        // e.g. axis width 300 over 4 points with 1 empty gives 100, and a gap width of 150 makes
        // the divisor 2.5, so the width is 40; if every point is empty, the float division is by
        // zero.
        float barWidth = axis.getWidth2() / (series.getDataPoints().size() - emptyPointCount);
        float interval = (series.getSeriesGroup().getGapWidth()) / 100f + 1f;
        setWidth(app.registry.ObjectConverter.toDouble((double) barWidth / interval, 14));

        firstBar = findLowestBar();
        previousBar = isEffectivelyVisible();
        lastBar = getEffectiveLayerIndex();

        if (hasBothPeers()) {
            setHeight(com.aspose.slides.ms.System.MathHelper.abs(lastBar.getY() - previousBar.getY()));
        }

        barLayout.measure(availableSize);
    }

    @Override
    protected void setBounds(FloatSize finalSize) {
    }

    @Override
    protected void onFinish() {
        if (hasBothPeers()) {
            RectangleF barRect = new RectangleF(barLayout.getX(), barLayout.getY(),
                    getWidth2(), getHeight2());
            // The flag is true when the first visible bar lies at a greater Y than the last
            // visible bar.
            series.setBarBounds(barRect.toRectangle(), previousBar.getY() > lastBar.getY());
        }
    }

    @Override
    protected void onResize(FloatSize availableSize) {
        if (hasBothPeers()) {
            barLayout.setX(firstBar.getX() - getWidth2() / 2f);
            barLayout.setY((previousBar.getY() <= lastBar.getY() ? previousBar : lastBar).getY());
        }

        for (ChartNode node : getChildren()) {
            node.markValid();
        }
    }
}
