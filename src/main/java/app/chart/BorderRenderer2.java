/*
 * Builds an elbow path from origin, shifted by the bounds' top-left corner, to the middle height
 * of the nearer left or right edge of the bounds.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class BorderRenderer2 extends SvgPathElement {
    public FloatPoint origin;

    public BorderRenderer2() {
        this.origin = FloatPoint.zero();
    }

    @Override
    public Path2 render(Bounds rect, boolean hasBorders, boolean hasGradient) {
        Path2 path = new Path2();
        FloatPoint start = this.origin;
        float t1x = start.x + rect.x;
        float t1y = start.y + rect.y;
        float endX = rect.x;
        float top = rect.y;
        // The elbow runs to the nearer vertical edge of the bounds.
        if(!(t1x < rect.width / 2.0F + endX)) {
            endX = rect.getRight();
            top = rect.y;
        }

        float midY = rect.height / 2.0F + top;
        // With bounds (0, 0, 100, 40) and origin (20, 5), endX stays 0 and the path runs (20,5),
        // (10,20), (0,20).
        float midX = (endX - t1x) / 2.0F + t1x;
        path.applyBounds(rect);
        path.addSegment(t1x, t1y, midX, midY);
        path.addSegment(midX, midY, endX, midY);
        return path;
    }
}
