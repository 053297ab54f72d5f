package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/** Plus (shape type 11): a cross whose arms are inset by the first adjust value (default 5400). */
public class PlusSignShape extends GridShape {
    public PlusSignShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        int a = Math.max(0, Math.min(10800, adjust(0, 5400)));
        int b = 21600 - a;
        Path2 path = new Path2();
        path.addPolygon(points(bounds, a, 0, b, 0, b, a, 21600, a, 21600, b, b, b, b, 21600, a, 21600, a, b, 0, b, 0, a, a, a));
        return path;
    }
}
