package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/** Flowchart collate (shape type 125): two triangles meeting at the centre, an hourglass. */
public class CollateShape extends GridShape {
    public CollateShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        Path2 path = new Path2();
        path.addPolygon(points(bounds, 21600, 21600, 0, 21600, 21600, 0, 0, 0));
        return path;
    }
}
