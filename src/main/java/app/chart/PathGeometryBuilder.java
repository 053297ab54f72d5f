/*
 * Builds the outline of a four-corner trapezoid inside a bounding box. One pair of parallel edges
 * is inset by an amount taken from the cell's first transform item, or by a width-based default
 * when there is none. The cell's zoom value picks which edge is narrowed.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class PathGeometryBuilder extends BaseShape2 {
    public PathGeometryBuilder(AbstractGraphicsContext canvas, float offsetX, float offsetY, ViewElement cell) {
        super(canvas, offsetX, offsetY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        float x = bounds.x;
        float y = bounds.y;
        float width = bounds.width;
        float height = bounds.height;
        FloatPoint[] points = new FloatPoint[4];
        // Default inset when no adjust value is given
        float v = bounds.width * 0.2549537F;

        // Only the first item is read; any later items are ignored.
        if (this.cell.transformMatrix.items.size() > 0) {
            Attribute2 prm = (Attribute2) this.cell.transformMatrix.items.get(0);
            v = CellsCalculations.scaleGroupRatio(prm.value, 21600.0F, bounds.width);
        }

        // Zoom 1 or 4 keeps the top edge full width and narrows the bottom; zoom 2 or 3 does the
        // reverse. For x 0, y 0, width 100, height 50 and inset 25, case 1 gives (0,0), (100,0),
        // (75,50), (25,50).
        switch (this.cell.zoom) {
            case 1:
            case 4:
                points[0] = new FloatPoint(x, y);
                points[1] = new FloatPoint(width + x, y);
                points[2] = new FloatPoint(width + x - v, y + height);
                points[3] = new FloatPoint(x + v, y + height);
                break;
            case 2:
            case 3:
                points[0] = new FloatPoint(x + v, y);
                points[1] = new FloatPoint(width + x - v, y);
                points[2] = new FloatPoint(width + x, y + height);
                points[3] = new FloatPoint(x, y + height);
        }

        return CellsCalculations.createFromArray(points);
    }
}
