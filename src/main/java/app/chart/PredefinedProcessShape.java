package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/** Flowchart predefined process (shape type 112): a box with an inner line near each side. */
public class PredefinedProcessShape extends GridShape {
    public PredefinedProcessShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        Path2 path = new Path2();
        path.addRect(bounds.x, bounds.y, bounds.width, bounds.height);
        path.addLine(point(bounds, 2540, 0), point(bounds, 2540, 21600));
        path.startFigure();
        path.addLine(point(bounds, 18930, 0), point(bounds, 18930, 21600));
        path.startFigure();
        return path;
    }
}
