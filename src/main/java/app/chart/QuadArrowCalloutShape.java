package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/**
 * Quad arrow callout (shape type 83): a centre box inset by adjust 1 (default 5400) with an arrow
 * out of each side; adjust 2 is the shaft's inset from the middle line's ends (default 8100),
 * adjust 3 the head length (default 2700) and adjust 4 the head's inset (default 5400). The text
 * goes in the box.
 */
public class QuadArrowCalloutShape extends GridShape {
    public QuadArrowCalloutShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    private int boxInset() {
        return Math.max(0, Math.min(10800, adjust(0, 5400)));
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        int a = boxInset();
        int s = adjust(1, 8100);
        int h = adjust(2, 2700);
        int w = adjust(3, 5400);
        int b = 21600 - a;
        Path2 path = new Path2();
        path.addPolygon(points(bounds, 10800, 0, 21600 - w, h, 21600 - s, h, 21600 - s, a, b, a, b, s, 21600 - h, s,
                21600 - h, w, 21600, 10800, 21600 - h, 21600 - w, 21600 - h, 21600 - s, b, 21600 - s, b, b, 21600 - s, b,
                21600 - s, 21600 - h, 21600 - w, 21600 - h, 10800, 21600, w, 21600 - h, s, 21600 - h, s, b, a, b,
                a, 21600 - s, h, 21600 - s, h, 21600 - w, 0, 10800, h, w, h, s, a, s, a, a, s, a, s, h, w, h));
        return path;
    }

    @Override
    public void drawContent(Bounds bounds) throws Exception {
        float insetX = bounds.width * boxInset() / 21600.0F;
        float insetY = bounds.height * boxInset() / 21600.0F;
        super.drawContent(new Bounds(bounds.x + insetX, bounds.y + insetY, bounds.width - 2 * insetX, bounds.height - 2 * insetY));
    }
}
