package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/** The plain box: flowchart process (shape type 109) and text boxes (kind 6, shape type 202), text inside. */
public class PlainBoxShape extends GridShape {
    public PlainBoxShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        Path2 path = new Path2();
        path.addRect(bounds.x, bounds.y, bounds.width, bounds.height);
        return path;
    }
}
