/*
 * Renders a box whose top or bottom edge is a single curve, choosing the variant from
 * element.spacing. createPath traces the outline for spacing 1 to 4, curving the bottom edge for 1
 * and 4 and the top edge for 2 and 3. drawContent gives the parent renderer a box 80% as tall,
 * lowered by a fifth of the height when the curve is on top, so the content stays clear of the
 * curve.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class ArrowShape extends ElementRenderer {
    public ArrowShape(AbstractGraphicsContext cs, float left, float top, ViewElement options) throws Exception {
        super(cs, left, top, options);
    }

    @Override
    public void drawContent(Bounds bounds) throws Exception {
        float childY;
        // The content box avoids the curve: for y 0 and height 100 it spans 20 to 100 under a top
        // curve (spacing 2 or 3) and 0 to 80 otherwise.
        if (this.element.spacing == 2 || this.element.spacing == 3) {
            childY = bounds.y + (bounds.height * 0.2f);
        } else {
            childY = bounds.y;
        }
        super.drawContent(new Bounds(bounds.x, childY, bounds.width, bounds.height * 0.8f));
    }

    @Override
    public Path2 createPath(Bounds bounds) {
        FloatPoint[] floatPointArr = new FloatPoint[4];
        Path2 path = new Path2();
        // Each case goes round the four corners as top edge, right edge, bottom edge, left edge,
        // ending back at the first corner; a spacing outside 1 to 4 adds no segments before
        // finish.
        switch (this.element.spacing) {
            case 1:
                floatPointArr[0] = new FloatPoint(bounds.x, bounds.y);
                floatPointArr[1] = new FloatPoint(bounds.x + bounds.width, bounds.y);
                floatPointArr[2] = new FloatPoint(bounds.x + bounds.width, bounds.y + (bounds.height * 0.8f));
                floatPointArr[3] = new FloatPoint(bounds.x, bounds.y + (bounds.height * 0.93f));
                path.lineTo(floatPointArr[0], floatPointArr[1]);
                path.lineTo(floatPointArr[1], floatPointArr[2]);
                // The bottom curve runs from the right end at 0.8 of the height to the left end at
                // 0.93, and both middle points sit at the horizontal centre, at 0.8 and 1.13; for
                // y 0 and height 100 these are 80, 80, 113 and 93.
                path.curveTo(floatPointArr[2].x, floatPointArr[2].y, (bounds.width / 2.0f) + bounds.x, bounds.y + (bounds.height * 0.8f), (bounds.width / 2.0f) + bounds.x, bounds.y + (1.13f * bounds.height), floatPointArr[3].x, floatPointArr[3].y);
                path.lineTo(floatPointArr[3], floatPointArr[0]);
                break;
            case 2:
                floatPointArr[0] = new FloatPoint(bounds.x, bounds.y + (bounds.height * 0.07f));
                floatPointArr[1] = new FloatPoint(bounds.x + bounds.width, bounds.y + (bounds.height * 0.2f));
                floatPointArr[2] = new FloatPoint(bounds.x + bounds.width, bounds.y + bounds.height);
                floatPointArr[3] = new FloatPoint(bounds.x, bounds.y + bounds.height);
                // The top curve runs from the left end at 0.07 of the height to the right end at
                // 0.2, with middle points at -0.13 and 0.2; for y 0 and height 100 these are 7,
                // -13, 20 and 20.
                path.curveTo(floatPointArr[0].x, floatPointArr[0].y, (bounds.width / 2.0f) + bounds.x, bounds.y - (0.13f * bounds.height), (bounds.width / 2.0f) + bounds.x, bounds.y + (bounds.height * 0.2f), floatPointArr[1].x, floatPointArr[1].y);
                path.lineTo(floatPointArr[1], floatPointArr[2]);
                path.lineTo(floatPointArr[2], floatPointArr[3]);
                path.lineTo(floatPointArr[3], floatPointArr[0]);
                break;
            case 3:
                floatPointArr[0] = new FloatPoint(bounds.x, bounds.y + (bounds.height * 0.2f));
                floatPointArr[1] = new FloatPoint(bounds.x + bounds.width, bounds.y + (bounds.height * 0.07f));
                floatPointArr[2] = new FloatPoint(bounds.x + bounds.width, bounds.y + bounds.height);
                floatPointArr[3] = new FloatPoint(bounds.x, bounds.y + bounds.height);
                // Mirror of spacing 2: the left end sits at 0.2 and the right end at 0.07, and the
                // middle points are swapped to 0.2 and -0.13.
                path.curveTo(floatPointArr[0].x, floatPointArr[0].y, (bounds.width / 2.0f) + bounds.x, bounds.y + (bounds.height * 0.2f), (bounds.width / 2.0f) + bounds.x, bounds.y - (0.13f * bounds.height), floatPointArr[1].x, floatPointArr[1].y);
                path.lineTo(floatPointArr[1], floatPointArr[2]);
                path.lineTo(floatPointArr[2], floatPointArr[3]);
                path.lineTo(floatPointArr[3], floatPointArr[0]);
                break;
            case 4:
                floatPointArr[0] = new FloatPoint(bounds.x, bounds.y);
                floatPointArr[1] = new FloatPoint(bounds.x + bounds.width, bounds.y);
                floatPointArr[2] = new FloatPoint(bounds.x + bounds.width, bounds.y + (bounds.height * 0.93f));
                floatPointArr[3] = new FloatPoint(bounds.x, bounds.y + (bounds.height * 0.8f));
                path.lineTo(floatPointArr[0], floatPointArr[1]);
                path.lineTo(floatPointArr[1], floatPointArr[2]);
                // Mirror of spacing 1: the right end sits at 0.93 and the left end at 0.8, and the
                // middle points are swapped to 1.13 and 0.8.
                path.curveTo(floatPointArr[2].x, floatPointArr[2].y, (bounds.width / 2.0f) + bounds.x, bounds.y + (1.13f * bounds.height), (bounds.width / 2.0f) + bounds.x, bounds.y + (bounds.height * 0.8f), floatPointArr[3].x, floatPointArr[3].y);
                path.lineTo(floatPointArr[3], floatPointArr[0]);
                break;
        }
        path.finish();
        return path;
    }
}
