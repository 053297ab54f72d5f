/*
 * Draws a six-corner outline with one pointed and one notched side, plus its wrapped text.
 * createPath sets how far the point and notch reach inward, from the element's segment values or
 * half the smaller side, and orients them by variant. drawCurrent widens the text area by half the
 * frame width, trims it on the side picked by alignH, and draws the text.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class HexagonShape extends ElementRenderer {

    public HexagonShape(AbstractGraphicsContext canvas, float x, float y, ViewElement element) throws Exception {
        super(canvas, x, y, element);
    }

    @Override
    public void drawCurrent() throws Exception {
        Bounds bounds = this.element.getBounds();
        // With a line present, the bounds grow by half the stroke width so the text area includes
        // the stroke.
        if (!element.frameHandle.isEmpty()) {
            float inset = element.frameHandle.width / 2.0F;
            bounds.inset(-inset, -inset);
        }

        // pad is a third of the element width; for width 90 and a marker of 5, alignment 0 or 8
        // shortens the width by 35, 7 or 9 moves x right by 35 without narrowing, and other
        // alignments keep the bounds.
        float pad = this.element.getBounds().width / 3.0F;
        float marker = LabelLayout.getQuarterHeight(element.font);
        switch (this.element.alignH) {
            case 0:
            case 8:
                bounds.width -= pad + marker;
                break;
            case 7:
            case 9:
                bounds.x += pad + marker;
        }
        // A text made of a single newline counts as empty and draws nothing.
        if (!this.element.text.equals("\n")) {
            Bounds extraBounds = ShapeFactory.offsetBounds(this.element.getBounds(), this.element.wrapText, bounds);
            AbstractGraphicsContext canvas = this.canvas;
            ViewElement options = this.element;
            LabelLayout.drawWrappedText(canvas, options, extraBounds, options.text, options.strokeWidth, options.font, options.fillColor, options.alignH, options.alignV, options.textMode);
        }
    }

    @Override
    public Path2 createPath(Bounds bounds) {
        float x = bounds.x;
        float y = bounds.y;
        float width = bounds.width;
        float height = bounds.height;
        // Without segment values the inset is half the smaller side, 40 for 120 by 80; otherwise
        // CellsCalculations.scaleListRatio derives it from the segment list and that side.
        float radius = Math.min(width, height);
        SegmentList corners = this.element.segments;
        if (corners != null && corners.items.size() > 0) {
            radius = CellsCalculations.scaleListRatio(this.element.segments.items, 0, 100000.0F, radius);
        } else {
            radius *= 0.5F;
        }

        Path2 path = new Path2();
        FloatPoint[] points = new FloatPoint[6];
        int variant = this.element.variant;
        float halfHeight;
        // Variants 3 and 4 point at the left edge and notch the right; 1 and 2 point at the right
        // and notch the left; any other variant leaves the path empty.
        if (variant != 1 && variant != 2) {
            if (variant == 3 || variant == 4) {
                halfHeight = height / 2.0F;
                points[0] = new FloatPoint(width + x, y);
                points[1] = new FloatPoint(x + radius, y);
                points[2] = new FloatPoint(x, y + halfHeight);
                points[3] = new FloatPoint(x + radius, y + height);
                points[4] = new FloatPoint(width + x, y + height);
                points[5] = new FloatPoint(width + x - radius, y + halfHeight);
                // Here the six corners are joined by separate lines ending back at points[0],
                // while variants 1 and 2 hand their corner array to addPolygon.
                path.addLine(points[0], points[1]);
                path.addLine(points[1], points[2]);
                path.addLine(points[2], points[3]);
                path.addLine(points[3], points[4]);
                path.addLine(points[4], points[5]);
                path.addLine(points[5], points[0]);
            }
        } else {
            halfHeight = height / 2.0F;
            points[0] = new FloatPoint(x, y);
            points[1] = new FloatPoint(width + x - radius, y);
            points[2] = new FloatPoint(width + x, y + halfHeight);
            points[3] = new FloatPoint(width + x - radius, y + height);
            points[4] = new FloatPoint(x, y + height);
            points[5] = new FloatPoint(radius + x, y + halfHeight);
            path.addPolygon(points);
        }

        return path;
    }
}
