/*
 * Builds the outline of a plus sign inside the bounds, offset by startX/startY, with each arm
 * running from 13.5% to 86.5% of the width or height. The arm thickness comes from adjust entry 0
 * scaled against the smaller side, or is 24.153% of that side by default. A thickness of zero or
 * less gives two crossing lines instead of a closed outline.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class CrossShapeBuilder extends ElementRenderer {
    /**
     * Example: a 100 by 100 box with no adjusts gives an arm thickness of about 24.15, so the
     * horizontal arm spans x 13.5 to 86.5 and its top edge sits at about 37.92.
     */
    @Override
    public Path2 createPath(Bounds bounds) {
        Path2 path = new Path2();
        FloatPoint[] pts = new FloatPoint[12];
        float armWidth;
        if (this.element.segments != null && this.element.segments.items.size() > 0) {
            armWidth = Math.min(bounds.width, bounds.height);
            armWidth = CellsCalculations.scaleListValue(this.element.segments.items, 0, armWidth, 100000.0F);
        } else {
            armWidth = Math.min(bounds.width, bounds.height) * 0.24153F;
        }

        if (armWidth <= 0.0F) {
            // Without an arm width the cross is drawn as two separate lines
            pts[0] = new FloatPoint(this.startX + bounds.width * 0.135F, this.startY + bounds.height / 2.0F);
            pts[1] = new FloatPoint(this.startX + bounds.width / 2.0F, this.startY + bounds.height * 0.135F);
            pts[2] = new FloatPoint(this.startX + bounds.width * 0.865F, this.startY + bounds.height / 2.0F);
            pts[3] = new FloatPoint(this.startX + bounds.width / 2.0F, this.startY + bounds.height * 0.865F);
            // The horizontal line runs from the left tip to the right tip and the vertical line
            // from top to bottom, each in its own subpath.
            path.addLine(pts[0], pts[2]);
            path.closeSubpath();
            path.addLine(pts[1], pts[3]);
            path.closeSubpath();
        } else {
            // The twelve corners are walked from the upper side of the left arm's tip over the
            // top, right and bottom arms, with inner corners where the arm edges meet.
            pts[0] = new FloatPoint(this.startX + bounds.width * 0.135F, this.startY + (bounds.height - armWidth) / 2.0F);
            pts[1] = new FloatPoint(this.startX + (bounds.width - armWidth) / 2.0F, this.startY + (bounds.height - armWidth) / 2.0F);
            pts[2] = new FloatPoint(this.startX + (bounds.width - armWidth) / 2.0F, this.startY + bounds.height * 0.135F);
            // The affineQuotientPlus value gives the coordinate of the arm's other side, paired
            // with (width - armWidth) / 2 for its near side.
            pts[3] = new FloatPoint(this.startX + Calculations.affineQuotientPlus(bounds.width, armWidth, 2.0F, armWidth), this.startY + bounds.height * 0.135F);
            pts[4] = new FloatPoint(this.startX + Calculations.affineQuotientPlus(bounds.width, armWidth, 2.0F, armWidth), this.startY + (bounds.height - armWidth) / 2.0F);
            pts[5] = new FloatPoint(this.startX + bounds.width * 0.865F, this.startY + (bounds.height - armWidth) / 2.0F);
            pts[6] = new FloatPoint(this.startX + bounds.width * 0.865F, this.startY + Calculations.affineQuotientPlus(bounds.height, armWidth, 2.0F, armWidth));
            pts[7] = new FloatPoint(this.startX + Calculations.affineQuotientPlus(bounds.width, armWidth, 2.0F, armWidth), this.startY + Calculations.affineQuotientPlus(bounds.height, armWidth, 2.0F, armWidth));
            pts[8] = new FloatPoint(this.startX + Calculations.affineQuotientPlus(bounds.width, armWidth, 2.0F, armWidth), this.startY + bounds.height * 0.865F);
            pts[9] = new FloatPoint(this.startX + (bounds.width - armWidth) / 2.0F, this.startY + bounds.height * 0.865F);
            pts[10] = new FloatPoint(this.startX + (bounds.width - armWidth) / 2.0F, this.startY + Calculations.affineQuotientPlus(bounds.height, armWidth, 2.0F, armWidth));
            pts[11] = new FloatPoint(this.startX + bounds.width * 0.135F, this.startY + Calculations.affineQuotientPlus(bounds.height, armWidth, 2.0F, armWidth));
            path.addLine(pts[0], pts[1]);
            path.addLine(pts[1], pts[2]);
            path.addLine(pts[2], pts[3]);
            path.addLine(pts[3], pts[4]);
            path.addLine(pts[4], pts[5]);
            path.addLine(pts[5], pts[6]);
            path.addLine(pts[6], pts[7]);
            path.addLine(pts[7], pts[8]);
            path.addLine(pts[8], pts[9]);
            path.addLine(pts[9], pts[10]);
            path.addLine(pts[10], pts[11]);
            // The last segment returns to pts[0], so the twelve lines form one closed ring before
            // finish.
            path.addLine(pts[11], pts[0]);
            path.finish();
        }

        return path;
    }

    public CrossShapeBuilder(AbstractGraphicsContext canvas, float startX, float startY, ViewElement element) throws Exception {
        super(canvas, startX, startY, element);
    }
}
