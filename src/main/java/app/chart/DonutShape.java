package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/**
 * Donut (shape type 23): the box's ellipse with a hole inset by the first adjust value (default
 * 5400 of 21600). The hole runs the other way round, so it stays open under either fill rule.
 */
public class DonutShape extends GridShape {
    public DonutShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        int a = Math.max(0, Math.min(10800, adjust(0, 5400)));
        float dx = bounds.width * a / 21600.0F;
        float dy = bounds.height * a / 21600.0F;
        Path2 path = new Path2();
        path.addEllipse(bounds.x, bounds.y, bounds.width, bounds.height);
        path.startFigure();
        path.addArc(bounds.x + dx, bounds.y + dy, bounds.width - 2 * dx, bounds.height - 2 * dy, 0, -360);
        path.closeFigure();
        return path;
    }
}
