/*
 * Builds and paints a seven-point arrow outline sized to an element: a shaft of width sa1 is
 * joined to a head that spans the full width, with the tip at origin.y + height for shape types 1
 * and 4 and at origin.y for types 2 and 3. draw takes its rectangle from the renderer origin and
 * the element's size, and inside one saved canvas state it fills the outline from buildFrame(...,
 * true) and strokes it from buildFrame(..., false). buildFrame reads its sizes from the element's
 * segments list. Item 0, scaled against the width by CellsCalculations.scaleListValue, sets the
 * shaft width, and item 1, in units of 100000, sets the head depth; both fall back to defaults
 * when the list is null or empty. clampBounds repeats the same sizing to find the box a shape
 * covers.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.graphics.path.PathData;
import app.helpers.Calculations;

/**
 * Draws an element's outline as an arrow-shaped path, filled from the element's fill and stroked
 * from its line, each only when that part is not none.
 */
public class BorderFrame extends ElementRenderer {
    /**
     * Passes canvas, origin and element unchanged to ElementRenderer; draw and clampBounds later
     * read originX and originY as the shape's top-left corner.
     */
    public BorderFrame(AbstractGraphicsContext canvas, float originX,
                       float originY, ViewElement element) throws Exception {
        super(canvas, originX, originY, element);
    }

    /**
     * The fill is painted before the stroke, so the outline lies on top of it; either part is
     * skipped when the element marks it as none.
     */
    @Override
    public void draw() throws Exception {
        // Only the element's width and height are used here; its own x and y are replaced by the
        // renderer origin.
        Bounds bounds = new Bounds(originX, originY, element.getBounds().width,
                element.getBounds().height);
        canvas.saveState();

        if (!element.fill.isNone()) {
            var path = buildFrame(element, bounds, true);
            // For the fill, buildFrame returns null only when there is no shaft and the head depth
            // is zero, so there is no area to paint and the fill step is skipped.
            if (path != null) {
                var applyRedux = !element.fill.isNone() && element.fill.getBrush().fillType == 0
                        && !element.fill.getBrush().getColor().hidden;
                // While a matrix is applied, a solid, visible fill has its colour width reduced by
                // element.rotation just long enough to build the fill paint (as adjustRotation
                // does). The original value is written back straight after drawing, so the shared
                // style keeps its value between calls.
                var orig = element.fill.getBrush().getColor().angle;
                // Example: with angle 90 and rotation 30, the fill paint is built from 60 and the
                // 90 is put back once drawShapeFromPath returns.
                if (matrixApplied && applyRedux)
                    element.fill.getBrush().getColor().angle = element.fill.getBrush().getColor().angle
                            - element.rotation;
                var fillPaint = LabelLayout.createFillPaint(element.fill, path);
                canvas.drawShapeFromPath(null, fillPaint, path);
                if (matrixApplied && applyRedux)
                    element.fill.getBrush().getColor().angle = orig;
            }
        }

        if (!element.line.isNone()) {
            // With asBorder false, buildFrame never returns null; in the no-shaft, zero-depth case
            // it returns open lines, so strokePath always gets a path.
            var path = buildFrame(element, bounds, false);
            PageStyle strokeBrush = LabelLayout.createDefaultStroke(element.line);
            canvas.strokePath(strokeBrush, path);
        }

        // drawCurrent runs after fill and stroke while the state saved at the start is still
        // active; restoreState then pops that state.
        drawCurrent();
        canvas.restoreState();
    }

    /**
     * Recomputes the arrow points from originX, originY and the element size rather than from the
     * passed rectangle. For shape type 1 it overwrites the passed bounds with the box that runs
     * from the shaft's top to where the head edge meets the shaft's side. A missing shaft combined
     * with a zero-depth or full-height head returns Bounds.empty().
     */
    @Override
    public Bounds clampBounds(Bounds bounds) {
        var origin = new FloatPoint(this.originX, this.originY);
        var width = element.getBounds().width;
        var height = element.getBounds().height;

        FloatPoint startPoint;
        FloatPoint firstTopPoint;
        FloatPoint secondTopPoint;
        FloatPoint rightPoint;
        FloatPoint midPoint;
        FloatPoint leftPoint;
        FloatPoint lastPoint;

        var ph = new PathData();
        ph.setWindingRule(0);

        // sa1 is the shaft width and defaults to half the element width, for example 50 for a
        // width of 100.
        float sa1 = 0.5f * width;
        // When the shape is taller than wide, aspect is the height-to-width ratio. This makes the
        // head depth, height - trim, follow the width rather than the height.
        float aspect = height > width ? height / width : 1;
        float trimRatio = 1 - 50000f / (aspect * 100000);
        // Example: with width 100 and height 200, aspect is 2, trimRatio is 1 - 50000/200000 = 0.75 and
        // trim is 150, leaving a 50-unit head. With width 200 and height 100, aspect is 1, trimRatio is 0.5
        // and trim is 50.
        float trim = trimRatio * height;
        float cornerIv1;
        float cornerIv2;
        // A null or empty segments list keeps the defaults above; otherwise sa1, aspect, trimRatio
        // and trim are all recomputed from the list.
        if (element.segments != null) {
            // Index 1 is read only when the segment list holds a second item.
            if (element.segments.items.size() > 0) {
                sa1 = CellsCalculations.scaleListValue(element.segments.items, 0, width, 100000);
                aspect = height > width ? height / width : 1;
                // Item 1 takes the place of the default 50000; for example, 25000 with aspect 1
                // gives a trimRatio of 0.75 and a head depth of a quarter of the height.
                trimRatio = 1 - (element.segments.items.size() > 1
                        ? ByteUtil.toFloat(element.segments.items.get(1)) : 50000f) / (aspect * 100000);
                trim = trimRatio * height;
            }
        }
        // trim equal to height means a zero-depth head, which happens when item 1 is 0; with no
        // shaft either, there is nothing to measure.
        if (sa1 <= 0 && trim == height)
            return Bounds.empty();
        // trim at or below zero means the head takes the whole height or more, which happens when
        // item 1 is at least aspect * 100000; with no shaft this also gives empty bounds.
        if (sa1 <= 0 && trim <= 0)
            return Bounds.empty();

        // Each case lays out the seven points in the same roles as in buildFrame, but the shaft x
        // positions come from the Calculations helpers applied to origin.x.
        switch (element.shapeType) {
            case 1:
                startPoint = new FloatPoint(
                        Calculations.affineQuotientPlus(width, sa1, 2, origin.x), origin.y);
                rightPoint = new FloatPoint(
                        Calculations.affineDivSum(width, sa1, 2, sa1, origin.x), origin.y);
                leftPoint = new FloatPoint(
                        Calculations.affineDivSum(width, sa1, 2, sa1, origin.x), origin.y + trim);
                secondTopPoint = new FloatPoint(
                        origin.x + width, origin.y + trim);
                midPoint = new FloatPoint(
                        origin.x + width / 2, origin.y + height);
                firstTopPoint = new FloatPoint(
                        origin.x, origin.y + trim);
                lastPoint = new FloatPoint(
                        Calculations.affineQuotientPlus(width, sa1, 2, origin.x), origin.y + trim);
                // rise of the edge from firstTopPoint to midPoint across the notch width
                cornerIv1 = lastPoint.x - firstTopPoint.x;
                // midPoint.x - firstTopPoint.x is always width / 2, so cornerIv2 is (height -
                // trim) * cornerIv1 / (width / 2). For example, with width 100, height 200, trim
                // 150 and a cornerIv1 of 25, cornerIv2 is 50 * 25 / 50 = 25.
                cornerIv2 = (midPoint.y - lastPoint.y) * cornerIv1
                        / (midPoint.x - firstTopPoint.x);

                // The box starts at the shaft's top-left corner, is as wide as the distance from
                // startPoint to rightPoint, and is trim + cornerIv2 high, which is 175 in the
                // example above.
                bounds.x = startPoint.x;
                bounds.y = startPoint.y;
                bounds.width = rightPoint.x - startPoint.x;
                bounds.height = lastPoint.y - startPoint.y + cornerIv2;
                break;
            // Types 2 and 3 compute identical points, with the tip at origin.y and the shaft
            // reaching origin.y + height.
            case 2:
                startPoint = new FloatPoint(origin.x,
                        height - trim + origin.y);
                rightPoint = new FloatPoint(
                        origin.x + width / 2, origin.y);
                leftPoint = new FloatPoint(
                        origin.x + width, height - trim + origin.y);
                secondTopPoint = new FloatPoint(
                        Calculations.affineDivSum(width, sa1, 2, sa1, origin.x),
                        height - trim + origin.y);
                midPoint = new FloatPoint(
                        Calculations.affineDivSum(width, sa1, 2, sa1, origin.x),
                        origin.y + height);
                firstTopPoint = new FloatPoint(
                        Calculations.affineQuotientPlus(width, sa1, 2, origin.x),
                        origin.y + height);
                lastPoint = new FloatPoint(
                        Calculations.affineQuotientPlus(width, sa1, 2, origin.x),
                        height - trim + origin.y);
                break;
            case 3:
                startPoint = new FloatPoint(
                        origin.x, height
                        - trim + origin.y);
                rightPoint = new FloatPoint(
                        origin.x + width / 2, origin.y);
                leftPoint = new FloatPoint(
                        origin.x + width, height
                        - trim + origin.y);
                secondTopPoint = new FloatPoint(
                        Calculations.affineDivSum(width, sa1, 2, sa1, origin.x),
                        height
                        - trim + origin.y);
                midPoint = new FloatPoint(
                        Calculations.affineDivSum(width, sa1, 2, sa1, origin.x),
                        origin.y + height);
                firstTopPoint = new FloatPoint(
                        Calculations.affineQuotientPlus(width, sa1, 2, origin.x),
                        origin.y + height);
                lastPoint = new FloatPoint(
                        Calculations.affineQuotientPlus(width, sa1, 2, origin.x),
                        height
                                - trim + origin.y);
                break;
            case 4:
                startPoint = new FloatPoint(
                        Calculations.affineQuotientPlus(width, sa1, 2, origin.x), origin.y);
                rightPoint = new FloatPoint(
                        Calculations.affineDivSum(width, sa1, 2, sa1, origin.x),
                        origin.y);
                leftPoint = new FloatPoint(
                        Calculations.affineDivSum(width, sa1, 2, sa1, origin.x),
                        origin.y + trim);
                secondTopPoint = new FloatPoint(origin.x + width,
                        origin.y + trim);
                midPoint = new FloatPoint(origin.x + width / 2,
                        origin.y + height);
                firstTopPoint = new FloatPoint(origin.x,
                        origin.y + trim);
                lastPoint = new FloatPoint(
                        Calculations.affineQuotientPlus(width, sa1, 2, origin.x), origin.y + trim);
                break;
        }

        return bounds;
    }

    /**
     * Builds the outline inside the given rectangle from the element's segments and shapeType,
     * without reading any renderer state. asBorder is true for the fill path; in that case the
     * no-shaft, zero-depth case returns null instead of the open line set the stroke path gets.
     */
    public static Path2 buildFrame(ViewElement element, Bounds bounds, boolean asBorder) {
        var origin = new FloatPoint(bounds.x, bounds.y);
        var width = bounds.width;
        var height = bounds.height;

        FloatPoint startPoint;
        FloatPoint firstTopPoint;
        FloatPoint secondTopPoint;
        FloatPoint rightPoint;
        FloatPoint midPoint;
        FloatPoint leftPoint;
        FloatPoint lastPoint;

        // Uses the same default sizing as clampBounds. trim is the shaft length and height - trim
        // is the head depth; for example, width 100 and height 100 give sa2 1, sa3 0.5 and trim
        // 50.
        float sa1 = 0.5f * width;
        float sa2 = height > width ? height / width : 1;
        float sa3 = 1 - 50000f / (sa2 * 100000);
        float trim = sa3 * height;
        float cornerIv1;
        float cornerIv2;
        if (element.segments != null) {
            if (element.segments.items.size() > 0) {
                sa1 = CellsCalculations.scaleListValue(element.segments.items, 0, width, 100000);
                sa2 = height > width ? height / width : 1;
                sa3 = 1 - (element.segments.items.size() > 1
                        ? ByteUtil.toFloat(element.segments.items.get(1)) : 50000f) / (sa2 * 100000);
                trim = sa3 * height;
            }
        }
        // With no shaft and no head depth, the stroke path is three open segments: the top edge
        // split at its middle, and a line from the top middle straight down to (width / 2,
        // height).
        if (sa1 <= 0 && trim == height) {
            if (asBorder) {
                return null;
            }
            startPoint = new FloatPoint(
                    origin.x, origin.y);
            firstTopPoint = new FloatPoint(
                    origin.x + width / 2, origin.y);
            secondTopPoint = new FloatPoint(
                    origin.x + width, origin.y);
            midPoint = new FloatPoint(
                    origin.x + width / 2, origin.y + height);
            var path = new Path2();
            path.addSegment(startPoint, firstTopPoint);
            path.addSegment(firstTopPoint, secondTopPoint);
            path.addSegment(firstTopPoint, midPoint);
            return path;
        }
        // A trim at or below zero leaves no shaft length, so for any sa1 and any shapeType the
        // outline is a triangle from the top middle to the two bottom corners; its third segment
        // closes it and closeFigure is not called.
        if (trim <= 0) {
            startPoint = new FloatPoint(
                    origin.x + width / 2, origin.y);
            firstTopPoint = new FloatPoint(
                    origin.x + width, origin.y + height);
            secondTopPoint = new FloatPoint(
                    origin.x, origin.y + height);
            var path = new Path2();
            path.addSegment(startPoint, firstTopPoint);
            path.addSegment(firstTopPoint, secondTopPoint);
            path.addSegment(secondTopPoint, startPoint);
            return path;
        }

        // In each case the shaft's left x is (width - sa1) / 2, and its right x comes from
        // Calculations.affineQuotientPlus; both are offset by origin.x.
        switch (element.shapeType) {
            // Example for type 1 with width 100, height 200 and default sizing: sa1 is 50 and trim
            // is 150. The shaft starts at (25, 0) and runs down to (25, 150), the head base spans
            // (0, 150) to (100, 150), and the tip is at (50, 200), all offset by origin.
            case 1:
                startPoint = new FloatPoint(
                        (width - sa1) / 2 + origin.x, origin.y);
                rightPoint = new FloatPoint(
                        Calculations.affineQuotientPlus(width, sa1, 2, sa1)
                                + origin.x, origin.y);
                leftPoint = new FloatPoint(
                        Calculations.affineQuotientPlus(width, sa1, 2, sa1)
                                + origin.x, origin.y + trim);
                secondTopPoint = new FloatPoint(
                        origin.x + width, origin.y + trim);
                midPoint = new FloatPoint(
                        origin.x + width / 2, origin.y + height);
                firstTopPoint = new FloatPoint(
                        origin.x, origin.y + trim);
                lastPoint = new FloatPoint(
                        (width - sa1) / 2 + origin.x, origin.y + trim);

                break;
            // Types 2 and 3 mirror type 1 vertically and build identical points: the tip is at
            // (width / 2, 0), the head base is at y = height - trim, and the shaft runs from there
            // down to the bottom edge.
            case 2:
                startPoint = new FloatPoint(origin.x,
                        height - trim + origin.y);
                rightPoint = new FloatPoint(
                        origin.x + width / 2, origin.y);
                leftPoint = new FloatPoint(
                        origin.x + width, height - trim + origin.y);
                secondTopPoint = new FloatPoint(
                        Calculations.affineQuotientPlus(width, sa1, 2, sa1) + origin.x,
                        height - trim + origin.y);
                midPoint = new FloatPoint(
                        Calculations.affineQuotientPlus(width, sa1, 2, sa1) + origin.x,
                        origin.y + height);
                firstTopPoint = new FloatPoint((width - sa1) / 2 + origin.x,
                        origin.y + height);
                lastPoint = new FloatPoint(
                        (width - sa1) / 2 + origin.x,
                        height - trim + origin.y);
                break;
            case 3:
                startPoint = new FloatPoint(
                        origin.x, height
                        - trim + origin.y);
                rightPoint = new FloatPoint(
                        origin.x + width / 2, origin.y);
                leftPoint = new FloatPoint(
                        origin.x + width, height
                        - trim + origin.y);
                secondTopPoint = new FloatPoint(
                        Calculations.affineQuotientPlus(width, sa1, 2, sa1) + origin.x,
                        height
                        - trim + origin.y);
                midPoint = new FloatPoint(
                        Calculations.affineQuotientPlus(width, sa1, 2, sa1) + origin.x,
                        origin.y + height);
                firstTopPoint = new FloatPoint(
                        (width - sa1) / 2 + origin.x,
                        origin.y + height);
                lastPoint = new FloatPoint(
                        (width - sa1) / 2 + origin.x,
                        height
                                - trim + origin.y);
                break;
            // Type 4 produces the same points as type 1; the shaft's left x is computed once into
            // cornerIv1 and reused for lastPoint.
            case 4:
                cornerIv1 = (width - sa1) / 2 + origin.x;
                cornerIv2 = origin.y;
                startPoint = new FloatPoint(
                        cornerIv1, cornerIv2);
                rightPoint = new FloatPoint(
                        Calculations.affineQuotientPlus(width, sa1, 2, sa1) + origin.x,
                        origin.y);
                leftPoint = new FloatPoint(
                        Calculations.affineQuotientPlus(width, sa1, 2, sa1) + origin.x,
                        origin.y + trim);
                secondTopPoint = new FloatPoint(origin.x + width,
                        origin.y + trim);
                midPoint = new FloatPoint(origin.x + width / 2,
                        origin.y + height);
                firstTopPoint = new FloatPoint(origin.x,
                        origin.y + trim);
                lastPoint = new FloatPoint(cornerIv1, origin.y + trim);
                break;
            default:
                // other shape types leave the points unset
                startPoint = null;
                rightPoint = null;
                leftPoint = null;
                secondTopPoint = null;
                midPoint = null;
                firstTopPoint = null;
                lastPoint = null;

        }

        // The segments join the seven points in order and return to startPoint, and closeFigure
        // ends the figure; the two early returns above do not call it.
        var path = new Path2();
        path.addSegment(startPoint, rightPoint);
        path.addSegment(rightPoint, leftPoint);
        path.addSegment(leftPoint, secondTopPoint);
        path.addSegment(secondTopPoint, midPoint);
        path.addSegment(midPoint, firstTopPoint);
        path.addSegment(firstTopPoint, lastPoint);
        path.addSegment(lastPoint, startPoint);
        path.closeFigure();
        return path;
    }
}
