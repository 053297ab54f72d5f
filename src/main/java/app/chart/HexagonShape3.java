/*
 * Outlines a hexagon whose left and right points sit at mid-height and whose slanted corners are
 * inset by 24% of the shorter side, then draws content in the band between the slants.
 * createMatrix sets the inset that drawContent reads, so drawContent relies on createMatrix having
 * run for the same bounds.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class HexagonShape3 extends BaseShape2 {
    public float inset = 0.0f;

    @Override
    public Path2 createMatrix(Bounds bounds) {
        Path2 shapePath = new Path2();
        // For example, bounds of 200 by 100 give an inset of 24.
        this.inset = Math.min(bounds.width, bounds.height) * 0.24f;
        // A zero or negative shorter side yields no inset, so a plain rectangle is used instead.
        if (this.inset <= 0.0f) {
            shapePath.addRect(bounds);
        } else {
            FloatPoint[] points = {
                    new FloatPoint(this.inset + originX, originY),
                    new FloatPoint((bounds.width - this.inset) + originX, originY),
                    new FloatPoint(bounds.width + originX, (bounds.height / 2) + originY),
                    new FloatPoint((bounds.width - this.inset) + originX, bounds.height + originY),
                    new FloatPoint(this.inset + originX, bounds.height + originY),
                    new FloatPoint(originX, (bounds.height / 2) + originY)};
            shapePath.addLine(points[0], points[1]);
            shapePath.addLine(points[1], points[2]);
            shapePath.addLine(points[2], points[3]);
            shapePath.addLine(points[3], points[4]);
            shapePath.addLine(points[4], points[5]);
            shapePath.addLine(points[5], points[0]);
        }
        shapePath.close();
        return shapePath;
    }

    @Override
    public void drawContent(Bounds bounds) throws Exception {
        // The content loses the inset on both sides: 200 wide with an inset of 24 leaves 152,
        // starting 24 in.
        super.drawContent(new Bounds(bounds.x + this.inset, bounds.y, bounds.width - (this.inset * 2.0f), bounds.height));
    }

    public HexagonShape3(AbstractGraphicsContext canvas, float startX, float startY, ViewElement cell) {
        super(canvas, startX, startY, cell);
    }

}
