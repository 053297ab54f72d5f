/*
 * Draws a closed ten-sided polygon inside the bounds, and narrows the bounds it passes on through
 * clampBounds to the box between the polygon's inner corner points.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;
import app.layout.model.FloatPoint;

public class BlobShape extends ElementRenderer {

    /**
     * Position comes from startX and startY, and only the size comes from bounds. The top and
     * bottom edges span 0.34 to 0.66 of the width, and the side vertices sit at half height.
     */
    @Override // app.chart.ElementRenderer
    public Path2 createPath(Bounds bounds) {
        float x = this.startX;
        float y = this.startY;
        float w = bounds.width;
        float h = bounds.height;
        Path2 path = new Path2();
        FloatPoint p1 = new FloatPoint(x + (0.34f * w), y);
        FloatPoint p2 = new FloatPoint(x + (0.66f * w), y);
        FloatPoint p3 = new FloatPoint(x + (0.9f * w), y + (0.19f * h));
        FloatPoint p4 = new FloatPoint(x + w, y + (0.5f * h));
        FloatPoint p5 = new FloatPoint(x + (0.9f * w), y + (0.81f * h));
        FloatPoint p6 = new FloatPoint(x + (0.66f * w), y + h);
        FloatPoint p7 = new FloatPoint(x + (0.34f * w), y + h);
        FloatPoint p8 = new FloatPoint(x + (0.1f * w), y + (0.81f * h));
        FloatPoint p9 = new FloatPoint(x, y + (0.5f * h));
        FloatPoint p10 = new FloatPoint(x + (w * 0.1f), y + (0.19f * h));
        path.addLine(p1, p2);
        path.addLine(p2, p3);
        path.addLine(p3, p4);
        path.addLine(p4, p5);
        path.addLine(p5, p6);
        path.addLine(p6, p7);
        path.addLine(p7, p8);
        path.addLine(p8, p9);
        path.addLine(p9, p10);
        path.addLine(p10, p1);
        path.close();
        return path;
    }

    /**
     * Insets 10% of the width on each side and 19% of the height at top and bottom, matching the
     * 0.1/0.19 points. Example: 200 by 100 gives x += 20, y += 19, width 160 and height 62. The
     * passed Bounds is changed in place.
     */
    @Override // app.chart.ElementRenderer
    public Bounds clampBounds(Bounds bounds) {
        float dx = 0.1f * bounds.width;
        float dy = 0.19f * bounds.height;
        bounds.x += dx;
        bounds.y += dy;
        bounds.width = bounds.width - dx * 2.0f;
        bounds.height = bounds.height - dy * 2.0f;
        return super.clampBounds(bounds);
    }

    public BlobShape(AbstractGraphicsContext canvas, float startX, float startY, ViewElement shapeStyle) throws Exception {
        super(canvas, startX, startY, shapeStyle);
    }
}
