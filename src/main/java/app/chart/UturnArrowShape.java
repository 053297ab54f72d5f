package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/**
 * U-turn arrow (shape type 101): a band up the left side, over an arc and down the right, ending in
 * a head pointing down.
 */
public class UturnArrowShape extends GridShape {
    public UturnArrowShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        Path2 path = new Path2();
        path.addLines(points(bounds, 0, 21600, 0, 8100));
        addGridArc(path, bounds, 8100, 8100, 8100, 8100, 180, 180);
        path.addLines(points(bounds, 16200, 13500, 18900, 13500, 13500, 21600, 8100, 13500, 10800, 13500, 10800, 8100));
        addGridArc(path, bounds, 8100, 8100, 2700, 2700, 0, -180);
        path.addLines(points(bounds, 5400, 21600));
        path.closeFigure();
        return path;
    }
}
