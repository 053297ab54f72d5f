package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/**
 * Plaque (shape type 21): a box whose corners are cut by inward quarter ellipses centred on the
 * corners, of radius the first adjust value (default 3600 of 21600).
 */
public class PlaqueShape extends GridShape {
    public PlaqueShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        int a = Math.max(0, Math.min(10800, adjust(0, 3600)));
        float rx = bounds.width * a / 21600.0F;
        float ry = bounds.height * a / 21600.0F;
        float left = bounds.x;
        float top = bounds.y;
        float right = bounds.x + bounds.width;
        float bottom = bounds.y + bounds.height;
        Path2 path = new Path2();
        path.startFigure();
        path.addArc(left - rx, top - ry, 2 * rx, 2 * ry, 0, 90);
        path.lineTo(left, bottom - ry);
        path.addArc(left - rx, bottom - ry, 2 * rx, 2 * ry, 270, 90);
        path.lineTo(right - rx, bottom);
        path.addArc(right - rx, bottom - ry, 2 * rx, 2 * ry, 180, 90);
        path.lineTo(right, top + ry);
        path.addArc(right - rx, top - ry, 2 * rx, 2 * ry, 90, 90);
        path.closeFigure();
        return path;
    }
}
