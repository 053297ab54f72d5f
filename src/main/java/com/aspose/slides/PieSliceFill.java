/*
 * A chart node that paints a rectangle with the group's base colour, fill format and effect,
 * clipped to its parent's bounds. It outlines the rectangle in a fully opaque 25% shade of that
 * colour and then draws a thin styled line across it at fillAlpha below its top.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import com.aspose.slides.internal.drawing2d.PathGeometry;

class PieSliceFill extends ChartNode {

    /**
     * fillAlpha is the vertical offset of the line drawn across the node, set by setFillAlpha.
     */
    private float fillAlpha;
    private SeriesRenderData series;

    PieSliceFill(SeriesRenderData series) {
        this.series = series;
    }

    private void drawShadow(Color2 clr) {
        LinePen pen = new LinePen(clr.copy(), 0.1f);
        pen.setStyle((byte) 2);

        PathGeometry ellipse = new PathGeometry();
        try {
            // The line runs from the left edge to the right edge at the same height.
            ellipse.addLine(new FloatPoint(getX(), getY() + fillAlpha), new FloatPoint(getX() + getWidth(), getY() + fillAlpha));
            PathGeometry path = (PathGeometry) ellipse.deepClone();
            series.getChart().getCanvas().drawPath(path, pen, new FillContext(Color2.EMPTY.copy()));
        } finally {
            // The path is disposed in the finally block even if drawing throws; a deep clone of it
            // is what gets drawn.
            ellipse.dispose();
        }
    }

    final void setFillAlpha(float value) {
        fillAlpha = value;
    }


    @Override
    protected void onLayout(FloatSize newSize) {
        setWidth(newSize.getWidth());
        setHeight(newSize.getHeight());
    }

    @Override
    protected void onFinish() {
        // Nothing is drawn when either dimension is zero.
        if (getWidth() == 0 || getHeight() == 0) return;

        ChartContext ctx = series.getChart();
        RectangleF fillRect = new RectangleF(getParent().getX(), getParent().getY(), getParent().getWidth(), getParent().getHeight());
        // The clip is limited to the parent's rectangle and restored in the finally block, so it
        // does not carry over to later drawing.
        FillScope fillScope = new FillScope(ctx);
        fillScope.setClip(fillRect.copy());
        try {
            RectangleF r = new RectangleF(getX(), getY(), getWidth(), getHeight());

            FillRenderer.drawFill(series.getGroup().getBaseColor().copy().copy(),
                    series.getChart(), r.copy(),
                    (FillFormat) series.getGroup().getFormat().getFill(),
                    series.getGroup().getFormat().getEffect());
            // The outline and the line share a colour shaded by 0.25 from the base colour.
            Color2 c = ColorTransformer.shade(series.getGroup().getBaseColor().copy(), 0.25).copy();
            // force the shaded color to be fully opaque
            Color2.fromArgb(255, c.copy()).copyTo(c);
            FillRenderer.drawOutline(c.copy(), Color2.EMPTY.copy(),
                    series.getChart(), r.copy(),
                    (Format) series.getGroup().getFormat());

            drawShadow(c.copy());
        } finally {
            fillScope.restore();
        }
    }
}
