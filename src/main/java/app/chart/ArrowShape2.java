package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * A five-sided outline: the bounds rectangle with one corner cut off, with the corner chosen by
 * the element's zoom.
 */
public class ArrowShape2 extends BaseShape2 {
    public ArrowShape2(AbstractGraphicsContext context, float left, float top, ViewElement cellIn) {
        super(context, left, top, cellIn);
    }

    @Override
    public Path2 createMatrix(Bounds screenBounds) {
        float l2 = screenBounds.x;
        float t2 = screenBounds.y;
        float w2 = screenBounds.width;
        float h2 = screenBounds.height;
        FloatPoint[] pts = new FloatPoint[5];
        // Each case cuts one corner at 20% of the width and height and lists the points clockwise
        // on screen from the top edge. Case 1 cuts top-left, 2 bottom-left, 3 bottom-right and 4
        // top-right.
        switch (this.cell.zoom) {
            case 1:
                pts[0] = new FloatPoint(l2 + (w2 * 0.2f), t2);
                pts[1] = new FloatPoint(l2 + w2, t2);
                pts[2] = new FloatPoint(l2 + w2, t2 + h2);
                pts[3] = new FloatPoint(l2, t2 + h2);
                pts[4] = new FloatPoint(l2, t2 + (h2 * 0.2f));
                break;
            case 2:
                pts[0] = new FloatPoint(l2, t2);
                pts[1] = new FloatPoint(l2 + w2, t2);
                pts[2] = new FloatPoint(l2 + w2, t2 + h2);
                pts[3] = new FloatPoint(l2 + (w2 * 0.2f), t2 + h2);
                pts[4] = new FloatPoint(l2, t2 + (h2 * 0.8f));
                break;
            case 3:
                pts[0] = new FloatPoint(l2, t2);
                pts[1] = new FloatPoint(l2 + w2, t2);
                pts[2] = new FloatPoint(l2 + w2, t2 + (h2 * 0.8f));
                pts[3] = new FloatPoint(l2 + (w2 * 0.8f), t2 + h2);
                pts[4] = new FloatPoint(l2, t2 + h2);
                break;
            case 4:
                pts[0] = new FloatPoint(l2, t2);
                pts[1] = new FloatPoint(l2 + (w2 * 0.8f), t2);
                pts[2] = new FloatPoint(l2 + w2, t2 + (h2 * 0.2f));
                pts[3] = new FloatPoint(l2 + w2, t2 + h2);
                pts[4] = new FloatPoint(l2, t2 + h2);
                break;
        }
        return CellsCalculations.createFromArray(pts);
    }

    @Override
    public void drawContent(Bounds screenBounds) throws Exception {
        float l3 = screenBounds.x;
        float w3 = screenBounds.width;
        float t3 = screenBounds.y;
        float h3 = screenBounds.height;
        // Content keeps the full width but drops the top fifth, whichever corner is cut: y 0,
        // height 100 gives y 20, height 80.
        Bounds bounds2 = new Bounds(l3, t3 + (h3 * 0.2f), w3, h3 * 0.8f);
        super.drawContent(bounds2);
    }
}
