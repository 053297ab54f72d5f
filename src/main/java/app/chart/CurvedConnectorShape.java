package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * Curved connector 3 (shape type 38): an S curve of two Bezier pieces from the top left to the
 * bottom right corner, turning at the first adjust value's x (default 10800). No arrow ends.
 */
public class CurvedConnectorShape extends GridShape {
    public CurvedConnectorShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        int turn = adjust(0, 10800);
        FloatPoint[] p = points(bounds, 0, 0, turn / 2.0F, 0, turn, 5400, turn, 10800,
                turn, 16200, (turn + 21600) / 2.0F, 21600, 21600, 21600);
        Path2 path = new Path2();
        path.startFigure();
        path.addBezier(p[0], p[1], p[2], p[3]);
        path.addBezier(p[3], p[4], p[5], p[6]);
        return path;
    }
}
