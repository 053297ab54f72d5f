/*
 * Draws one doughnut slice as an annular sector around its center. setBounds, run during update,
 * stores the ring's inner radius together with the size, and buildPath and getMidpoint then use
 * it. Until then, or with an inner radius of 0, the shape is ArcGeometry's own path.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import com.aspose.slides.internal.drawing2d.ShapePath;

class DoughnutSlice extends ArcGeometry {
    private float innerRadius;

    public DoughnutSlice(CategoryTreeNode node, double startAngle, double sweepAngle, double fraction, double yValue) {
        super(node, startAngle, sweepAngle, fraction, yValue);
    }

    public DoughnutSlice(ChartPointFormatter formatter, double startAngle, double sweepAngle, double fraction, double yValue) {
        super(formatter, startAngle, sweepAngle, fraction, yValue);
    }

    @Override
    protected ShapePath buildPath() {
        if (innerRadius == 0) {
            return super.buildPath();
        }

        // Outer arc forward, inner arc backward, joined by two radial lines
        ShapePath path = new ShapePath();
        FloatPoint center = getCenter().copy();
        FloatPoint start = PolarMath.toPoint(getNormalizedStartAngle(), innerRadius, center.copy()).copy();
        FloatPoint end = PolarMath.toPoint(getNormalizedStartAngle(), halfWidth(), center.copy()).copy();
        path.addLine(start.copy(), end.copy());
        path.addArc(getBounds().getBase(), (float) getNormalizedStartAngle(), (float) getSweepAngle());

        // start and end are reused: these calls overwrite them with the outer and inner points at
        // the end angle.
        PolarMath.toPoint(getNormalizedStartAngle() + getSweepAngle(), halfWidth(), center.copy()).copyTo(start);
        PolarMath.toPoint(getNormalizedStartAngle() + getSweepAngle(), innerRadius, center.copy()).copyTo(end);
        path.addLine(start.copy(), end.copy());
        // The inner arc's box is a square of side 2 × innerRadius around the center, so center
        // (100,100) with radius 40 gives (60,60,80,80); the negative sweep traces it back to the
        // start angle.
        path.addArc(new RectangleF(center.getX() - innerRadius, center.getY() - innerRadius, 2 * innerRadius, 2 * innerRadius).getBase(), (float) (getNormalizedStartAngle() + getSweepAngle()), (float) -getSweepAngle());
        return path;
    }

    public final float getInnerRadius() {
        return innerRadius;
    }

    @Override
    protected void setBounds(FloatSize size) {
        // Requires a DoughnutRingRect; any other FloatSize throws ClassCastException.
        DoughnutRingRect rect = (DoughnutRingRect) size;
        this.innerRadius = rect.getInnerRadius();
        setWidth(rect.getWidth());
        setHeight(rect.getHeight());
    }

    public final FloatPoint getMidpoint() {
        // Halfway through the ring's thickness: inner radius 40 and halfWidth 60 give a radius of
        // 50.
        double radius = getInnerRadius() + (halfWidth() - getInnerRadius()) / 2.0;
        return pointAtAngle(radius);
    }
}
