/*
 * Data label for one radar point. It owns a LabelInfo child built from the point's marker label
 * source and series, and sizes itself to that child during layout. Both anchor methods return a
 * copy of its centre.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import app.drawing3.FloatPoint;

class RadarDataLabel extends PointLabelElement {
    private LabelInfo labelInfo;

    public RadarDataLabel(ChartPointFormatter pointFormatter) {
        super(pointFormatter);
        setLabelInfo(new LabelInfo(pointFormatter.getMarker().getLabelSource(), pointFormatter.getSeries()));
        addChild(getLabelInfo());
    }

    @Override
    FloatPoint getLabelSize() {
        return new FloatPoint(getCenter().getX(), getCenter().getY());
    }

    @Override
    FloatPoint getLabelSizeFor(DataLabelLayout3 label) {
        return new FloatPoint(getCenter().getX(), getCenter().getY());
    }

    @Override
    protected void onLayout(FloatSize constraints) {
        getLabelInfo().update(constraints);
        // For chart type 72 the label takes no space and its LabelInfo is hidden; every other type
        // takes the LabelInfo's measured size.
        if (getPointFormatter().getSeries().getChart().getType() == 72) {
            setWidth(0f);
            setHeight(0f);
            getLabelInfo().setVisible(false);
        } else {
            setWidth(getLabelInfo().getWidth2());
            setHeight(getLabelInfo().getHeight2());
        }

    }

    @Override
    protected void applyLayout(FloatSize s) {}

    final void setLabelInfo(final LabelInfo value) { labelInfo = value; }

    final LabelInfo getLabelInfo() { return labelInfo; }

    @Override
    protected void onResize(FloatSize size) { getLabelInfo().markValid(); }
}
