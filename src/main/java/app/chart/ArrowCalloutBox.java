package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/**
 * Left and right arrow callouts (shape types 77 and 78): a box with an arrow out of its middle.
 * Adjust values: the box's inner edge x, the head's half height inset, the head's base x and the
 * shaft's half height inset (defaults 14400, 5400, 18000, 8100 pointing right; 7200, 5400, 3600,
 * 8100 pointing left).
 */
public class ArrowCalloutBox extends GridShape {
    public boolean pointsLeft;

    public ArrowCalloutBox(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell, boolean pointsLeft) {
        super(graphics, originX, originY, cell);
        this.pointsLeft = pointsLeft;
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        int box = adjust(0, this.pointsLeft ? 7200 : 14400);
        int head = adjust(1, 5400);
        int base = adjust(2, this.pointsLeft ? 3600 : 18000);
        int shaft = adjust(3, 8100);
        int outer = this.pointsLeft ? 21600 : 0;
        int tip = this.pointsLeft ? 0 : 21600;
        Path2 path = new Path2();
        path.addPolygon(points(bounds, outer, 0, outer, 21600, box, 21600, box, 21600 - shaft, base, 21600 - shaft,
                base, 21600 - head, tip, 10800, base, head, base, shaft, box, shaft, box, 0));
        return path;
    }

    /** The text goes in the box part only. */
    @Override
    public void drawContent(Bounds bounds) throws Exception {
        float edge = bounds.width * adjust(0, this.pointsLeft ? 7200 : 14400) / 21600.0F;
        super.drawContent(this.pointsLeft ? new Bounds(bounds.x + edge, bounds.y, bounds.width - edge, bounds.height)
                : new Bounds(bounds.x, bounds.y, edge, bounds.height));
    }
}
