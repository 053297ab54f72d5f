package com.aspose.slides;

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
    protected void onLayout(LayoutSize arrangeBounds) {
        setWidth(0);
        setHeight(0);
    }

    final double getMinimum() {
        return minimum;
    }

    @Override
    protected void setBounds(LayoutSize arrangeBounds) {
    }

    final void setMaximum(double value) {
        maximum = value;
    }

    final double getMaximum() {
        return maximum;
    }
}
