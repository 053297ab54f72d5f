package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * A legacy preset shape drawn on the 21600 by 21600 grid, scaled to the element's box. Adjust
 * values are the element's transform items 327, 328, ... (first, second, ...), else the
 * shape's defaults.
 */
public class GridShape extends BaseShape2 {
    public GridShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    public int adjust(int index, int defaultValue) {
        int value = defaultValue;
        if (this.cell.transformMatrix != null) {
            for (Object item : this.cell.transformMatrix.items) {
                Attribute2 attribute = (Attribute2) item;
                if (attribute.id == 327 + index) {
                    value = attribute.value;
                }
            }
        }
        return value;
    }

    public static FloatPoint point(Bounds box, float gridX, float gridY) {
        return new FloatPoint(box.x + box.width * gridX / 21600.0F, box.y + box.height * gridY / 21600.0F);
    }

    /**
     * Adds the arc of the ellipse centred at grid point (centerX, centerY) with grid radii radiusX
     * and radiusY, from startAngle sweeping sweepAngle degrees (clockwise, y down).
     */
    public static void addGridArc(Path2 path, Bounds box, float centerX, float centerY, float radiusX, float radiusY, float startAngle, float sweepAngle) {
        float scaleX = box.width / 21600.0F;
        float scaleY = box.height / 21600.0F;
        path.addArc(box.x + (centerX - radiusX) * scaleX, box.y + (centerY - radiusY) * scaleY, 2 * radiusX * scaleX, 2 * radiusY * scaleY, startAngle, sweepAngle);
    }

    public static FloatPoint[] points(Bounds box, float... grid) {
        FloatPoint[] result = new FloatPoint[grid.length / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = point(box, grid[2 * i], grid[2 * i + 1]);
        }
        return result;
    }
}
