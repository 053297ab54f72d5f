/*
 * Holds a numeric minimum and maximum in an invisible chart node. Its layout collapses it to zero
 * width and height, and setting bounds does nothing, so the node only carries the two values.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class ScaleRange extends ChartNode {
    private double minimum;
    private double maximum;

    ScaleRange() {
        setVisible(false);
    }

    final void setMinimum(double value) {
        minimum = value;
    }

    @Override
    protected void onLayout(FloatSize arrangeBounds) {
        setWidth(0);
        setHeight(0);
    }

    final double getMinimum() {
        return minimum;
    }

    @Override
    protected void setBounds(FloatSize arrangeBounds) {
    }

    final void setMaximum(double value) {
        maximum = value;
    }

    final double getMaximum() {
        return maximum;
    }
}
