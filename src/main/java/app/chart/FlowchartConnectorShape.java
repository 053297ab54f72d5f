package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/** Flowchart connector (shape type 120): the ellipse in the box. */
public class FlowchartConnectorShape extends GridShape {
    public FlowchartConnectorShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        Path2 path = new Path2();
        path.addEllipse(bounds.x, bounds.y, bounds.width, bounds.height);
        return path;
    }
}
