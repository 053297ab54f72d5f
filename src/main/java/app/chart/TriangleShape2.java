/*
 * Draws an element as a downward-pointing triangle made of its top corners and the bottom-centre
 * point, with content placed in a box over the triangle's wide upper half.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class TriangleShape2 extends BaseShape2 {
    public TriangleShape2(AbstractGraphicsContext context, float left, float top, ViewElement cellIn) {
        super(context, left, top, cellIn);
    }

    @Override
    public Path2 createMatrix(Bounds screenBounds) {
        float l2 = screenBounds.x;
        float t2 = screenBounds.y;
        float w2 = screenBounds.width;
        float h2 = screenBounds.height;
        FloatPoint[] pts = {new FloatPoint(l2, t2), new FloatPoint(l2 + w2, t2), new FloatPoint(l2 + (w2 / 2.0f), t2 + h2)};
        return CellsCalculations.createFromArray(pts);
    }

    @Override
    public void drawContent(Bounds screenBounds) throws Exception {
        float l3 = screenBounds.x;
        float w3 = screenBounds.width;
        float t3 = screenBounds.y;
        float h3 = screenBounds.height;
        // Bounds 0,0,100,80 give content at 25,0 sized 50 by 40.
        Bounds bounds2 = new Bounds(l3 + (w3 / 4.0f), t3, w3 / 2.0f, h3 / 2.0f);
        super.drawContent(bounds2);
    }
}
