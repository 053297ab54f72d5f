/*
 * Builds an isosceles triangle path for a shape and places its text box inside the triangle.
 * cell.zoom picks the orientation: 2 or 3 put the base along the top and the apex at the bottom
 * centre, while 1 or 4 put the apex at the top centre. Both methods compute the same three
 * vertices from baseX, baseY and the bounds' size, so the two switches must stay in step.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class TriangleShape extends BaseShape2 {

    public TriangleShape(AbstractGraphicsContext abstractGraphicsContext, float startX, float startY, ViewElement viewElement) {
        super(abstractGraphicsContext, startX, startY, viewElement);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        Path2 path2 = new Path2();
        FloatPoint[] v = new FloatPoint[3];
        float halfWidth = bounds.width / 2;
        // Only the values 1 to 4 fill v, and the three lineTo calls below need all three vertices
        // set.
        switch (cell.zoom) {
            case 2:
            case 3:
                v[0] = new FloatPoint(baseX, baseY);
                v[1] = new FloatPoint(bounds.width + baseX, baseY);
                v[2] = new FloatPoint(halfWidth + baseX, bounds.height + baseY);
                break;
            case 1:
            case 4:
                v[0] = new FloatPoint(halfWidth + baseX, baseY);
                v[1] = new FloatPoint(bounds.width + baseX, bounds.height + baseY);
                v[2] = new FloatPoint(baseX, bounds.height + baseY);
        }
        path2.lineTo(v[0], v[1]);
        path2.lineTo(v[1], v[2]);
        path2.lineTo(v[2], v[0]);
        path2.close();
        return path2;
    }

    @Override
    public void drawContent(Bounds bounds) throws Exception {
        FloatPoint[] v = new FloatPoint[3];
        float halfWidth = bounds.width / 2;
        switch (cell.zoom) {
            case 2:
            case 3:
                v[0] = new FloatPoint(baseX, baseY);
                v[1] = new FloatPoint(bounds.width + baseX, baseY);
                v[2] = new FloatPoint(halfWidth + baseX, bounds.height + baseY);
                break;
            case 1:
            case 4:
                v[0] = new FloatPoint(halfWidth + baseX, baseY);
                v[1] = new FloatPoint(bounds.width + baseX, bounds.height + baseY);
                v[2] = new FloatPoint(baseX, bounds.height + baseY);
        }
        // The text box starts at the midpoint of the v2-v0 side, is as wide as the gap to the
        // v1-v0 midpoint, and is half the height tall. Example, apex up with base point 0,0, width
        // 100 and height 80: v0 (50,0), v1 (100,80), v2 (0,80), giving x 25, y 40, width 75 - 25 =
        // 50 and height 40.
        float x = (v[2].x + v[0].x) / 2;
        float y = (v[2].y + v[0].y) / 2;
        bounds = new Bounds(x, y, (v[1].x + v[0].x) / 2 - x, bounds.height / 2);

        super.drawContent(bounds);
    }
}
