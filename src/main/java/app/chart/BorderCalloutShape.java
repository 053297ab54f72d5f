package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/**
 * Border callout 1 (shape type 47): the framed box and a callout line from (adjust 1, adjust 2)
 * to (adjust 3, adjust 4), defaults -8280, 24300, -1800, 4050 (the line may leave the box).
 */
public class BorderCalloutShape extends GridShape {
    public BorderCalloutShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        Path2 path = new Path2();
        path.addRect(bounds.x, bounds.y, bounds.width, bounds.height);
        path.startFigure();
        path.addLine(point(bounds, adjust(0, -8280), adjust(1, 24300)), point(bounds, adjust(2, -1800), adjust(3, 4050)));
        path.startFigure();
        return path;
    }
}
