package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/**
 * Right brace (shape type 88): an open brace of quarter ellipses, curls of height the first adjust
 * value (default 1800) and the point at the height of the second (default 10800).
 */
public class RightBraceShape extends GridShape {
    public RightBraceShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        int curl = Math.max(0, Math.min(5400, adjust(0, 1800)));
        int middle = Math.max(2 * curl, Math.min(21600 - 2 * curl, adjust(1, 10800)));
        Path2 path = new Path2();
        path.startFigure();
        addGridArc(path, bounds, 0, curl, 10800, curl, 270, 90);
        addGridArc(path, bounds, 21600, middle - curl, 10800, curl, 180, -90);
        addGridArc(path, bounds, 21600, middle + curl, 10800, curl, 270, -90);
        addGridArc(path, bounds, 0, 21600 - curl, 10800, curl, 0, 90);
        return path;
    }
}
