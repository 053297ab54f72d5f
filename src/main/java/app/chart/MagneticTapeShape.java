package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/**
 * Flowchart sequential access storage (shape type 131): the ellipse from its bottom round to 45
 * degrees past its right end, then a tail out to the bottom right corner.
 */
public class MagneticTapeShape extends GridShape {
    public MagneticTapeShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        float tail = (float) (10800 + 10800 * Math.sin(Math.PI / 4));
        Path2 path = new Path2();
        path.startFigure();
        addGridArc(path, bounds, 10800, 10800, 10800, 10800, 90, 315);
        path.lineTo(point(bounds, 21600, tail).x, point(bounds, 21600, tail).y);
        path.lineTo(bounds.x + bounds.width, bounds.y + bounds.height);
        path.closeFigure();
        return path;
    }
}
