/*
 * Draws a horizontal bar with one circle above it and one below it. Each shape is drawn once with
 * the element's fill brush and once with the stroke options made from its frame handle. All
 * drawing happens inside a saved canvas state that is restored at the end. Sizes come from the
 * element's segment list when it has entries, and otherwise from fixed fractions of the shorter
 * side. The bar starts 13.5% into the width and spans 73% of it.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;

public class ChartLayoutTask extends ElementRenderer {

    public ChartLayoutTask(AbstractGraphicsContext graphics, float x, float y, ViewElement options) throws Exception {
        super(graphics, x, y, options);
    }

    @Override
    public void draw() throws Exception {
        canvas.saveState();
        if (canvas == null) {
            throw null;
        }
        ViewElement options = this.element;
        SegmentList segmentList = options.segments;
        float radius;
        float barHeight;
        float gap;
        // The labeled block lets a non-empty segment list break out past the defaults; a null or
        // empty list falls through to them.
        computeSizes:
        {
            float minSide;
            if (segmentList != null) {
                // The items are bar height, gap and radius, each in units of 1/100000 of the shorter
                // side. A gap or radius the list does not hold takes the default used below.
                if (segmentList.items.size() > 0) {
                    barHeight = CellsCalculations.scaleListValue(this.element.segments.items, 0, Math.min(this.element.width, this.element.height), 100000.0F);
                    gap = this.element.segments.items.size() > 1 ? ByteUtil.toFloat(this.element.segments.items.get(1)) * Math.min(this.element.width, this.element.height) / 100000.0F * 1.0F
                            : Math.min(this.element.width, this.element.height) * 2930.0F / 100000.0F;
                    radius = this.element.segments.items.size() > 2 ? CellsCalculations.scaleListValue(this.element.segments.items, 2, Math.min(this.element.width, this.element.height), 100000.0F)
                            : Math.min(this.element.width, this.element.height) * 11760.0F / 100000.0F;
                    break computeSizes;
                }
                minSide = Math.min(this.element.width, this.element.height);
            } else {
                minSide = Math.min(options.width, options.height);
            }
            // Defaults use the same units: for a 200 by 100 element the shorter side is 100, which
            // gives a bar height of 23.52, a gap of 2.93 and a radius of 11.76.
            barHeight = minSide * 23520.0F / 100000.0F;
            gap = Math.min(this.element.width, this.element.height) * 2930.0F / 100000.0F;
            radius = Math.min(this.element.width, this.element.height) * 11760.0F / 100000.0F;
        }
        float diameter = radius * 2.0F;
        float left = this.element.getSize().width * 0.135F + this.startX;
        float top = Calculations.affineQuotientPlus(this.element.getSize().height, barHeight, 2.0F, this.startY);
        float barWidth = this.element.getSize().width * 0.73F;
        Bounds bounds = new Bounds(left, top, barWidth, barHeight);
        Path2 path = new Path2();
        path.addBounds(bounds);
        Brush brush = LabelLayout.createFillPaint(this.element.fill, path);
        PageStyle lineOptions = LabelLayout.createDefaultStroke(this.element.frameHandle);
        this.canvas.strokeRectPaint(brush, bounds);
        this.canvas.fillRectWithMask(lineOptions, this.element.getSize().width * 0.135F + this.startX,
                Calculations.affineQuotientPlus(this.element.getSize().height, barHeight, 2.0F, this.startY),
                0.73F * this.element.getSize().width, barHeight);
        float ellipseX = Calculations.quotientSumDiff(this.element.getSize().width, 2.0F, this.startX, radius);
        float extent = this.element.getSize().height;
        // Height of the stack circle, gap, bar, gap, circle. With the numbers above: 2 × 2.93 + 2
        // × 23.52 + 23.52 = 76.42.
        float totalHeight = gap * 2.0F + (diameter * 2.0F + barHeight);
        float ellipseHeight = diameter;
        // The top circle starts half the leftover height down: (100 − 76.42) / 2 = 11.79 below
        // startY, so it spans 11.79 to 35.31.
        this.canvas.fillEllipseWithBrush(brush, ellipseX, (extent - totalHeight) / 2.0F + this.startY, diameter, ellipseHeight);
        this.canvas.fillEllipseWithMask(lineOptions, Calculations.quotientSumDiff(this.element.getSize().width, 2.0F, this.startX, radius),
                (this.element.getSize().height - totalHeight) / 2.0F + this.startY, diameter, ellipseHeight);
        // The bottom circle mirrors it from the lower edge: 100 − 23.52 − 11.79 = 64.69, so it
        // spans 64.69 to 88.21.
        this.canvas.fillEllipseWithBrush(brush, Calculations.quotientSumDiff(this.element.getSize().width, 2.0F, this.startX, radius),
                this.startY + this.element.getSize().height - diameter - (this.element.getSize().height - totalHeight) / 2.0F,
                diameter, ellipseHeight);
        this.canvas.fillEllipseWithMask(lineOptions, Calculations.quotientSumDiff(this.element.getSize().width, 2.0F, this.startX, radius),
                this.startY + this.element.getSize().height - diameter - (this.element.getSize().height - totalHeight) / 2.0F,
                diameter, ellipseHeight);
        // Content is drawn into the bar's bounds before the saved state is restored.
        super.drawContent(bounds);
        this.canvas.restoreState();
    }
}
