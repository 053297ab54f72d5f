/*
 * Renders a shape whose path is a 300-degree elliptical arc inside the bounds plus straight edges,
 * with variants 1 to 4 choosing the arc's start, its direction and the corner the edges run
 * through. Variants 1 and 2 share the closing edge after the if chain, while 3 and 4 return from
 * inside their own branches. Any other variant gives an empty path.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import drawing.brush.Path2;

/**
 * Draws only the 300° arc variants selected by this.element.variant. Each is an elliptical arc closed
 * off by straight edges to one corner of the bounds.
 */
public class ArcShape2 extends ElementRenderer {
    @Override // app.chart.ElementRenderer
    public void drawContent(Bounds b) throws Exception {
        // The parent draws with the bounds returned by WidgetPainter.computeArcBounds, not with b,
        // so the area it uses can differ from the one the caller passed.
        super.drawContent(WidgetPainter.computeArcBounds(b));
    }

    @Override // app.chart.ElementRenderer
    public Path2 createPath(Bounds b) {
        // left and top are assigned only in variants 1 and 2, the only branches that reach the
        // shared edge at the end. bottom holds the bounds height, not a bottom coordinate.
        double left;
        float top;
        float right;
        float x = b.x;
        float y = b.y;
        float width = b.width;
        float bottom = b.height;
        Path2 path = new Path2();
        // Variant 1 runs from bottom center to the bottom-right corner, then up to the computed y.
        // Example: x 0, y 0, width 100, height 60 gives centerX 50, right 100 and ey 60, so the
        // first edge is (50,60) to (100,60).
        if (this.element.variant == 1) {
            float ow = width / 2.0f;
            float centerX = x + ow;
            left = Calculations.cosScaleOffset(5.497787143782138d, ow, centerX);
            float oh = bottom / 2.0f;
            double arcEndY = Calculations.subtractSinScaled(5.497787143782138d, oh, y + oh);
            path.addArc(x, y, width, bottom, 45.0f, -300.0f);
            float ey = y + bottom;
            right = x + width;
            path.addLine(centerX, ey, right, ey);
            top = (float) arcEndY;
            path.addLine(right, ey, right, top);
        } else if (this.element.variant == 2) {
            // Variant 2 uses the top edge instead, running from top center to the top-right corner
            // and then down to the computed y.
            path.addArc(x, y, width, bottom, -45.0f, 300.0f);
            float ow = width / 2.0f;
            float centerX = x + ow;
            left = Calculations.cosScaleOffset(5.497787143782138d, ow, centerX);
            float oh = bottom / 2.0f;
            double arcEndY = Calculations.sinScaleOffset(5.497787143782138d, oh, y + oh);
            right = x + width;
            path.addLine(centerX, y, right, y);
            top = (float) arcEndY;
            path.addLine(right, y, right, top);
        } else if (this.element.variant == 3) {
            // Variant 3 takes its edges through the top-left corner and ends at top center,
            // returning here without the shared closing edge.
            path.addArc(x, y, width, bottom, 270.0f, 300.0f);
            float ow = width / 2.0f;
            float centerX = x + ow;
            double arcStartX = Calculations.subtractCosScaled(5.497787143782138d, ow, centerX);
            float oh = bottom / 2.0f;
            top = (float) Calculations.sinScaleOffset(5.497787143782138d, oh, y + oh);
            path.addLine((float) arcStartX, top, x, top);
            path.addLine(x, top, x, y);
            path.addLine(x, y, centerX, y);
            return path;
        } else if (this.element.variant != 4) {
            return path;
        } else {
            // Variant 4 mirrors variant 3 through the bottom-left corner and ends at bottom
            // center.
            path.addArc(x, y, width, bottom, 90.0f, -300.0f);
            float ow = width / 2.0f;
            float centerX = x + ow;
            double arcStartX = Calculations.subtractCosScaled(5.497787143782138d, ow, centerX);
            float oh = bottom / 2.0f;
            top = (float) Calculations.subtractSinScaled(5.497787143782138d, oh, y + oh);
            path.addLine((float) arcStartX, top, x, top);
            path.addLine(x, top, x, y + bottom);
            path.addLine(x, y + bottom, centerX, y + bottom);
            return path;
        }
        path.addLine(right, top, (float) left, top);
        return path;
    }

    public ArcShape2(AbstractGraphicsContext canvas, float startX, float startY, ViewElement shapeStyle) throws Exception {
        super(canvas, startX, startY, shapeStyle);
    }
}
