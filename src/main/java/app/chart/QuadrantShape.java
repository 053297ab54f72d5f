/*
 * Renderer whose path is the four side midpoints of the bounds plus a horizontal line joining the
 * left and right midpoints; content is drawn in a centered box half the size.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * Geometry subtype for diamond-style shapes.
 */
public class QuadrantShape extends ElementRenderer {

    public QuadrantShape(AbstractGraphicsContext board, float oxx, float ooy, ViewElement de)
            throws Exception {
        super(board, oxx, ooy, de);
    }

    @Override
    public void drawContent(Bounds rect) throws Exception {
        // For bounds (0, 0, 100, 80) the parent draws content into (25, 20, 50, 40).
        rect = new Bounds(rect.x + rect.width / 4, rect.y + rect.height / 4, rect.width / 2, rect.height / 2);
        super.drawContent(rect);
    }

    @Override
    public Path2 createPath(Bounds rect) {
        float vx = rect.x, vy = rect.y, vw = rect.width, vh = rect.height;

        FloatPoint[] vs = {new FloatPoint(vx + vw / 2, vy), new FloatPoint(vx + vw, vy + vh / 2), new FloatPoint(vx + vw / 2, vy + vh), new FloatPoint(vx, vy + vh / 2)};

        Path2 m = new Path2();
        m.setPoints(vs);
        m.addLine(vx, vy + vh / 2, vx + vw, vy + vh / 2);
        return m;
    }
}
