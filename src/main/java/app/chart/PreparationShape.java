package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/** Flowchart preparation (shape type 117): a flat hexagon. */
public class PreparationShape extends GridShape {
    public PreparationShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        Path2 path = new Path2();
        path.addPolygon(points(bounds, 4353, 0, 17214, 0, 21600, 10800, 17214, 21600, 4353, 21600, 0, 10800));
        return path;
    }
}
