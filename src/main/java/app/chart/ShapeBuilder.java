/*
 * Shape whose path is a single rectangle covering the given bounds; all other drawing behaviour
 * comes from BaseShape2.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

public class ShapeBuilder extends BaseShape2 {


    public ShapeBuilder(AbstractGraphicsContext aGraphics, float xOrigin, float yOrigin, ViewElement cell) {
        super(aGraphics, xOrigin, yOrigin, cell);
    }


    @Override
    public Path2 createMatrix(Bounds bounds) {
        Path2 path = new Path2();
        path.addRect(bounds.x, bounds.y, bounds.width, bounds.height);
        return path;
    }
}
