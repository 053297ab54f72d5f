/*
 * Renders an element as a box with a two-segment line drawn from offsets relative to its top-left
 * corner, then draws the element's content. The three line points come from six values in
 * element.segments, or from fixed fractions of the element size when segments is null or empty.
 * The box is filled first, and only when the fill is not empty; the stroke goes over it and
 * drawContent runs last.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Path2;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;

public class ShapePainter extends ElementRenderer {
    public ShapePainter(AbstractGraphicsContext context, float x, float y, ViewElement element) throws Exception {
        super(context, x, y, element);
    }

    @Override
    public void draw() throws Exception {
        float minXPercent;
        float minX2Percent;
        float minYPercent;
        float minY2Percent;
        float maxXPercent;
        float maxYPercent;
        Path2 clipPath = new Path2();
        float left = this.element.left;
        float top = this.element.top;
        float width = this.element.width;
        float height = this.element.height;
        // Items are read in y, x pairs: 0 and 1 give the start point, 2 and 3 the middle, 4 and 5
        // the end. Each is divideListValue's result for that index with 100000.0f, scaled by the
        // element height or width.
        if (this.element.segments != null) {
            if (this.element.segments.items.size() > 0) {
                minXPercent = CellsCalculations.divideListValue(this.element.segments.items, 5, 100000.0f) * this.element.width;
                minYPercent = CellsCalculations.divideListValue(this.element.segments.items, 4, 100000.0f) * this.element.height;
                minX2Percent = CellsCalculations.divideListValue(this.element.segments.items, 1, 100000.0f) * this.element.width;
                minY2Percent = CellsCalculations.divideListValue(this.element.segments.items, 0, 100000.0f) * this.element.height;
                maxXPercent = CellsCalculations.divideListValue(this.element.segments.items, 3, 100000.0f) * this.element.width;
                maxYPercent = CellsCalculations.divideListValue(this.element.segments.items, 2, 100000.0f) * this.element.height;
            } else {
                // Fallback proportions relative to the element size
                float minXPercent2 = (-0.46667f) * this.element.width;
                // With width 120 and height 80 these put the end at (-56, 90), the start at (-10,
                // 15) and the middle at (-20, 15), so the line can run outside the box.
                float minYPercent2 = this.element.height * 1.125f;
                float minX2Percent2 = this.element.width * (-0.08333f);
                float maxXPercent2 = this.element.width * (-0.16667f);
                float minY2Percent2 = this.element.height * 0.1875f;
                float maxYPercent2 = this.element.height * 0.1875f;
                maxYPercent = maxYPercent2;
                maxXPercent = maxXPercent2;
                minXPercent = minXPercent2;
                minYPercent = minYPercent2;
                minX2Percent = minX2Percent2;
                minY2Percent = minY2Percent2;
            }
        } else {
            float minXPercent3 = (-0.46667f) * this.element.width;
            float minYPercent3 = this.element.height * 1.125f;
            float minX2Percent3 = this.element.width * (-0.08333f);
            float maxXPercent3 = this.element.width * (-0.16667f);
            float minY2Percent3 = this.element.height * 0.1875f;
            float maxYPercent3 = this.element.height * 0.1875f;
            maxYPercent = maxYPercent3;
            maxXPercent = maxXPercent3;
            minXPercent = minXPercent3;
            minYPercent = minYPercent3;
            minX2Percent = minX2Percent3;
            minY2Percent = minY2Percent3;
        }
        Bounds realRect = new Bounds(left, top, width, height);
        Path2 contentPath = new Path2();
        contentPath.addBounds(realRect);
        Brush fillPaint = LabelLayout.createFillPaint(this.element.fill, contentPath);
        PageStyle strokePaint = LabelLayout.createDefaultStroke(this.element.line);
        // fillPaint and strokePaint are built either way, but the box is filled only for a
        // non-empty fill.
        if (!this.element.fill.isEmpty()) {
            clipPath.addBounds(realRect);
            this.canvas.drawShapeFromPath(null, fillPaint, clipPath);
        }
        Path2 path = new Path2();
        path.reset();
        path.moveTo(minX2Percent + left, minY2Percent + top);
        float x0Abs = maxXPercent + left;
        float y0Abs = maxYPercent + top;
        // Each quadTo uses its segment's start as the control point, so both segments come out
        // straight: start to middle, then middle to end.
        path.quadTo(minX2Percent + left, minY2Percent + top, x0Abs, y0Abs);
        path.quadTo(x0Abs, y0Abs, left + minXPercent, top + minYPercent);
        this.canvas.strokePath(strokePaint, path);
        drawContent(realRect);
    }
}
