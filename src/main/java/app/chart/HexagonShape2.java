/*
 * Builds the border strip along the two legs of a right triangle that fills the bounds, offset by
 * startX/startY: three outer corners of the box and three inner corners set in by insetX and
 * insetY. The inner corners on the diagonal are where the inset lines cross the triangle's
 * hypotenuse. variant chooses which box corner holds the right angle: 1 top-left, 2 bottom-left, 3
 * bottom-right, 4 top-right. A non-positive insetY gives the plain rectangle instead.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class HexagonShape2 extends ElementRenderer {

    @Override
    public Path2 createPath(Bounds bounds) {
        Path2 path = new Path2();
        FloatPoint[] pts = new FloatPoint[6];
        float insetY;
        float insetX;
        float adjustSum;
        // insetY comes from adjust entry 0 and insetX from entry 1, both scaled against the
        // smaller side; adjustSum keeps their raw sum for the triangle test.
        if (this.element.segments != null && this.element.segments.items.size() > 0) {
            float min = Math.min(bounds.width, bounds.height);
            insetY = CellsCalculations.scaleListValue(this.element.segments.items, 0, min, 100000.0F);
            min = Math.min(bounds.width, bounds.height);
            insetX = CellsCalculations.scaleListValue(this.element.segments.items, 1, min, 100000.0F);
            adjustSum = ByteUtil.getFloatValue(this.element.segments.items.get(0)) + ByteUtil.getFloatValue(this.element.segments.items.get(1));
        } else {
            // The default insets are a third of the smaller side, and adjustSum 0 keeps the
            // triangle case from triggering.
            insetY = 0.33333F * Math.min(bounds.width, bounds.height);
            insetX = 0.33333F * Math.min(bounds.width, bounds.height);
            adjustSum = 0.0F;
        }

        if (insetY <= 0.0F) {
            path.addRect(bounds);
            path.finish();
        } else if (adjustSum == 100000.0F) {
            // Both adjust values at their maximum collapse the outline into a triangle
            pts[0] = new FloatPoint(this.startX, this.startY);
            // The triangle keeps its right angle at the top-left whatever the variant.
            pts[1] = new FloatPoint(this.startX + bounds.width, this.startY);
            pts[2] = new FloatPoint(this.startX, bounds.height + this.startY);
            path.addLine(pts[0], pts[1]);
            path.addLine(pts[1], pts[2]);
            path.addLine(pts[2], pts[0]);
        } else {
            float height = bounds.height;
            float width = bounds.width;
            // cutX is where the hypotenuse from (width,0) to (0,height) crosses depth insetY, and
            // cutY is where it crosses x = insetX. Example: 90 by 60 with default insets of 20
            // gives cutX = 90 * 40 / 60 = 60 and cutY = 60 * 70 / 90 ≈ 46.67.
            float cutX = width * (height - insetY) / height;
            float cutY = height * (width - insetX) / width;
            switch (this.element.variant) {
                case 1:
                    // In that example, variant 1 yields (0,0), (90,0), (60,20), (20,20),
                    // (20,46.67), (0,60) before the origin offset.
                    pts[0] = new FloatPoint(this.startX, this.startY);
                    pts[1] = new FloatPoint(this.startX + bounds.width, this.startY);
                    pts[2] = new FloatPoint(this.startX + cutX, this.startY + insetY);
                    pts[3] = new FloatPoint(this.startX + insetX, this.startY + insetY);
                    pts[4] = new FloatPoint(this.startX + insetX, cutY + this.startY);
                    pts[5] = new FloatPoint(this.startX, bounds.height + this.startY);
                    break;
                case 2:
                    pts[0] = new FloatPoint(this.startX, this.startY);
                    pts[1] = new FloatPoint(this.startX + insetX, bounds.height - cutY + this.startY);
                    pts[2] = new FloatPoint(this.startX + insetX, bounds.height - insetY + this.startY);
                    pts[3] = new FloatPoint(this.startX + cutX, bounds.height - insetY + this.startY);
                    pts[4] = new FloatPoint(this.startX + bounds.width, bounds.height + this.startY);
                    pts[5] = new FloatPoint(this.startX, bounds.height + this.startY);
                    break;
                case 3:
                    pts[0] = new FloatPoint(bounds.width + this.startX, this.startY);
                    pts[1] = new FloatPoint(bounds.width + this.startX, bounds.height + this.startY);
                    pts[2] = new FloatPoint(this.startX, bounds.height + this.startY);
                    pts[3] = new FloatPoint(bounds.width - cutX + this.startX, bounds.height - insetY + this.startY);
                    pts[4] = new FloatPoint(bounds.width - insetX + this.startX, bounds.height - insetY + this.startY);
                    pts[5] = new FloatPoint(this.startX + bounds.width - insetX, bounds.height - cutY + this.startY);
                    break;
                case 4:
                    pts[0] = new FloatPoint(this.startX, this.startY);
                    pts[1] = new FloatPoint(bounds.width + this.startX, this.startY);
                    pts[2] = new FloatPoint(bounds.width + this.startX, bounds.height + this.startY);
                    pts[3] = new FloatPoint(bounds.width - insetX + this.startX, cutY + this.startY);
                    pts[4] = new FloatPoint(bounds.width - insetX + this.startX, insetY + this.startY);
                    pts[5] = new FloatPoint(bounds.width - cutX + this.startX, insetY + this.startY);
            }

            // Six segments walk the corners in order and close the ring back at pts[0].
            path.addLine(pts[0], pts[1]);
            path.addLine(pts[1], pts[2]);
            path.addLine(pts[2], pts[3]);
            path.addLine(pts[3], pts[4]);
            path.addLine(pts[4], pts[5]);
            path.addLine(pts[5], pts[0]);
            path.finish();
        }

        return path;
    }

    public HexagonShape2(AbstractGraphicsContext canvas, float startX, float startY, ViewElement element) throws Exception {
        super(canvas, startX, startY, element);
    }
}
