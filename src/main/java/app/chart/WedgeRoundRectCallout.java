package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * Rounded rectangle callout (shape type 62): a box with corners of radius 3600 and a wedge to the
 * tip (adjust 1, adjust 2; default 1350, 25920) from the side the tip lies beyond, out of the
 * third of that side nearer the tip.
 */
public class WedgeRoundRectCallout extends GridShape {
    public WedgeRoundRectCallout(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        int tipX = adjust(0, 1350);
        int tipY = adjust(1, 25920);
        int dx = tipX - 10800;
        int dy = tipY - 10800;
        // The side the wedge leaves from: 0 top, 1 right, 2 bottom, 3 left (none when the tip is inside).
        int side = -1;
        if (tipX < 0 || tipX > 21600 || tipY < 0 || tipY > 21600) {
            side = Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? 1 : 3) : (dy > 0 ? 2 : 0);
        }
        // The wedge's base is the third of the side nearer the tip.
        int along = side == 0 || side == 2 ? tipX : tipY;
        int a = along > 10800 ? 12630 : 3590;
        int b = along > 10800 ? 18010 : 8970;
        int r = 3600;
        Path2 path = new Path2();
        FloatPoint tip = point(bounds, tipX, tipY);
        path.addLines(points(bounds, r, 0));
        if (side == 0) {
            path.addLines(points(bounds, a, 0));
            path.addLines(new FloatPoint[] { tip });
            path.addLines(points(bounds, b, 0));
        }
        path.addLines(points(bounds, 21600 - r, 0));
        addGridArc(path, bounds, 21600 - r, r, r, r, 270, 90);
        if (side == 1) {
            path.addLines(points(bounds, 21600, a));
            path.addLines(new FloatPoint[] { tip });
            path.addLines(points(bounds, 21600, b));
        }
        path.addLines(points(bounds, 21600, 21600 - r));
        addGridArc(path, bounds, 21600 - r, 21600 - r, r, r, 0, 90);
        if (side == 2) {
            path.addLines(points(bounds, b, 21600));
            path.addLines(new FloatPoint[] { tip });
            path.addLines(points(bounds, a, 21600));
        }
        path.addLines(points(bounds, r, 21600));
        addGridArc(path, bounds, r, 21600 - r, r, r, 90, 90);
        if (side == 3) {
            path.addLines(points(bounds, 0, b));
            path.addLines(new FloatPoint[] { tip });
            path.addLines(points(bounds, 0, a));
        }
        path.addLines(points(bounds, 0, r));
        addGridArc(path, bounds, r, r, r, r, 180, 90);
        path.closeFigure();
        return path;
    }
}
