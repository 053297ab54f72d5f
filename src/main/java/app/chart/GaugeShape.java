/*
 * Builds an 18-point outline with a pointed end at each side and a full-height vertical strip
 * across the middle, drawn inside a strip cut from the element's bounds. drawCurrent copies the
 * element bounds and swaps in a narrower x and width taken from adjust item 3, or 48123/100000 of
 * the width when no items exist. It then calls drawContent with the copy. createPath reads adjust
 * items 0 to 3, or fixed defaults, to size the point heights, the horizontal band and the strip.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

/// class constructing arrow outline
public class GaugeShape extends ElementRenderer {
    @Override
    public void drawCurrent() throws Exception {
        // A fresh Bounds is made so that changing x and width below leaves the element's own
        // bounds alone.
        Bounds bounds = new Bounds(element.getBounds().x, element.getBounds().y,
                element.getBounds().width, element.getBounds().height);
        float wndPos, wndSize;
        // With no adjust items the strip is a fixed fraction of the width; for width 200 it is
        // 96.246.
        if (element.segments != null && element.segments.items.size() > 0) {
            float frameSize = bounds.width;
            wndSize = CellsCalculations.scaleListValue(element.segments.items, 3,
                    frameSize, 100000f);
        } else {
            wndSize = 48123f * bounds.width / 100000f;
        }
        // Only x and width are replaced, so y and height keep the element's values.
        wndPos = Calculations.affineQuotientPlus(bounds.width, wndSize, 2f, bounds.x);
        bounds.x = wndPos;
        bounds.width = wndSize;
        drawContent(bounds);
    }

    @Override
    public Path2 createPath(Bounds bounds) {
        // construct a path using parameters
        Path2 path = new Path2();
        // All 18 slots are filled below in outline order.
        FloatPoint[] points = new FloatPoint[18];
        float vals, stylePos, inset, squish;

        // The shorter side sizes the band and the point heights; for 200 by 80 it is 80, so the
        // defaults give inset 20, squish 20, stylePos 20 and vals 96.246.
        float dim = Math.min(bounds.width, bounds.height);

        // Item 0 goes through a ratio helper, items 1 and 2 scale against dim, and item 3 scales
        // against the width, like the strip in drawCurrent.
        if (element.segments != null && element.segments.items.size() > 0) {
            // sizes from the adjust values
            inset = CellsCalculations.scaleListRatio(
                    element.segments.items, 0, 100000f, dim);
            squish = CellsCalculations.scaleListValue(
                    element.segments.items, 1, dim, 100000f);
            stylePos = CellsCalculations.scaleListValue(
                    element.segments.items, 2, dim, 100000f);
            vals = CellsCalculations.scaleListValue(
                    element.segments.items, 3,
                    bounds.width, 100000f);
        } else {

            inset = 0.25f * dim;
            squish = 25000f * dim / 100000f;
            vals = 48123f * bounds.width / 100000f;
            stylePos = squish;
        }
        // Points 0 to 9 run along the upper half from the left point to the right point.
        points[0] = new FloatPoint(bounds.x, bounds.height / 2f + bounds.y);
        points[1] = new FloatPoint(bounds.x + stylePos,
                Calculations.sumQuotientMinus(bounds.height, 2f, bounds.y, squish));
        // The band runs from mid - halfInset to mid - halfInset + inset, which is mid + halfInset;
        // with inset 20 that is 10 above and 10 below the middle.
        float halfInset = inset / 2f;
        points[2] = new FloatPoint(bounds.x + stylePos, bounds.height / 2f + bounds.y - halfInset);
        points[3] = new FloatPoint(Calculations.affineQuotientPlus(bounds.width, vals, 2f, bounds.x),
                Calculations.sumQuotientMinus(bounds.height, 2f, bounds.y, halfInset));
        // Points 4 and 5 reach the top edge and 13 and 14 the bottom edge, so the strip spans the
        // full height.
        points[4] = new FloatPoint(Calculations.affineQuotientPlus(bounds.width, vals, 2f, bounds.x), bounds.y);
        points[5] = new FloatPoint(Calculations.affineDivSum(bounds.width, vals, 2f, bounds.x, vals), bounds.y);
        points[6] = new FloatPoint(Calculations.affineDivSum(bounds.width, vals, 2f, bounds.x, vals),
                Calculations.sumQuotientMinus(bounds.height, 2f, bounds.y, halfInset));
        points[7] = new FloatPoint(bounds.x + bounds.width - stylePos,
                Calculations.sumQuotientMinus(bounds.height, 2f, bounds.y, halfInset));
        points[8] = new FloatPoint(bounds.x + bounds.width - stylePos,
                Calculations.sumQuotientMinus(bounds.height, 2f, bounds.y, squish));
        points[9] = new FloatPoint(bounds.x + bounds.width, bounds.height / 2f + bounds.y);
        // lower half of the shape
        points[10] = new FloatPoint(bounds.x + bounds.width - stylePos,
                Calculations.sumQuotientOffsets(bounds.height, 2f, bounds.y, squish));
        // Points 10 to 17 mirror the upper half below the midline, running back from right to
        // left.
        points[11] = new FloatPoint(bounds.x + bounds.width - stylePos,
                bounds.height / 2f + bounds.y - halfInset + inset);
        points[12] = new FloatPoint(Calculations.affineDivSum(bounds.width, vals, 2f, bounds.x, vals),
                bounds.height / 2f + bounds.y - halfInset + inset);
        points[13] = new FloatPoint(Calculations.affineDivSum(bounds.width, vals, 2f, bounds.x, vals),
                bounds.y + bounds.height);
        points[14] = new FloatPoint(Calculations.affineQuotientPlus(bounds.width, vals, 2f, bounds.x),
                bounds.y + bounds.height);
        points[15] = new FloatPoint(Calculations.affineQuotientPlus(bounds.width, vals, 2f, bounds.x),
                bounds.height / 2f + bounds.y - halfInset + inset);
        points[16] = new FloatPoint(bounds.x + stylePos, bounds.height / 2f + bounds.y - halfInset + inset);
        points[17] = new FloatPoint(bounds.x + stylePos,
                Calculations.sumQuotientOffsets(bounds.height, 2f, bounds.y, squish));

        // The points are passed in the order they go round the outline, so reordering them would
        // make the polygon cross itself.
        path.addPolygon(points);
        return path;
    }

    public GaugeShape(AbstractGraphicsContext context, float x, float y, ViewElement style) throws Exception {
        super(context, x, y, style);
    }
}
