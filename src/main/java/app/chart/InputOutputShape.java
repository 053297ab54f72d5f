package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/** Flowchart data (shape type 111): a parallelogram slanted by a fifth of the width. */
public class InputOutputShape extends GridShape {
    public InputOutputShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        Path2 path = new Path2();
        path.addPolygon(points(bounds, 4321, 0, 21600, 0, 17279, 21600, 0, 21600));
        return path;
    }
}
