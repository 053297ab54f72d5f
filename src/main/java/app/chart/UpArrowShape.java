package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/**
 * Up arrow (shape type 68): the head reaches down to the first adjust value (default 5400) and the
 * shaft is inset from both sides by the second (default 5400).
 */
public class UpArrowShape extends GridShape {
    public UpArrowShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        int head = Math.max(0, Math.min(21600, adjust(0, 5400)));
        int inset = Math.max(0, Math.min(10800, adjust(1, 5400)));
        int right = 21600 - inset;
        Path2 path = new Path2();
        path.addPolygon(points(bounds, 0, head, inset, head, inset, 21600, right, 21600, right, head, 21600, head, 10800, 0));
        return path;
    }
}
