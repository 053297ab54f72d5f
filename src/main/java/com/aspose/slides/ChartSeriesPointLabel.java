/*
 * A label tied to one i0: the base gets that i0's void__2() and a DataLabelTextBuilder over it,
 * and getDataLabel returns the i0 itself.
 */
package com.aspose.slides;

class ChartSeriesPointLabel extends iw {
    private i0 point2;

    public ChartSeriesPointLabel(i0 point) {
        super(point.void__2(), new DataLabelTextBuilder(point.void__2()));
        setPoint(point);
    }

    @Override
    public int V_() {
        return 5;
    }

    final void setPoint(i0 value) {
        this.point2 = value;
    }

    final i0 getDataLabel() {
        return this.point2;
    }

}
