/*
 * A pie slice weighted by its chart point's Y value that, once finished, draws the point's effect
 * and then its fill into the slice bounds.
 */
package com.aspose.slides;

import app.drawing3.RectangleF;

class PieSlice extends ProportionalNode {

    private final ChartPointFormatter point;

    public PieSlice(ChartPointFormatter point, double ratio) {
        super(ratio, point.getYValueNumber());
        this.point = point;
    }

    @Override
    protected void onFinish() {
        RectangleF bounds = (getBounds().copy());
        point.drawEffect(bounds.copy());
        point.drawFill(bounds.copy());
    }

}
