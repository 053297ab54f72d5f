package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/** Flowchart process (shape type 109): the plain box. */
public class ProcessShape extends GridShape {
    public ProcessShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        Path2 path = new Path2();
        path.addRect(bounds.x, bounds.y, bounds.width, bounds.height);
        return path;
    }
}
