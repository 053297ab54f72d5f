/*
 * Builds and paints an arrow-shaped outline for a view element: a triangular head plus a
 * rectangular shaft, sized from up to two segment values. draw calls buildContourPath twice inside
 * a saved canvas state, once for the fill and once for the frame stroke. clampBounds repeats the
 * same shaft-size math to adjust the bounds it is given. buildContourPath is static and reads only
 * the element and the passed bounds, so the two copies of the size calculation must be kept equal
 * by hand.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.graphics.path.PathData;
import app.helpers.Calculations;

/**
 * Uses originX, originY, startX, startY, matrixApplied, element and canvas from ElementRenderer;
 * draw positions the shape at the origin, while clampBounds positions it at the start point.
 */
public class ShapeContour extends ElementRenderer {

    @Override
    public void draw() throws Exception {
        // Only width and height come from the element's bounds; its x and y are replaced by the
        // renderer origin.
        Bounds bounds = new Bounds(
                originX,
                originY,
                element.getBounds().width,
                element.getBounds().height
        );

        // Any state changes made while filling, stroking and in drawCurrent are undone by the
        // restoreState call at the end.
        canvas.saveState();

        if (!element.fill.isNone()) {
            // Passing true makes buildContourPath return null for a zero-width, full-height shaft,
            // which has no area, so nothing is filled in that case.
            Path2 fillPath = buildContourPath(element, bounds, true);
            if (fillPath != null) {
                // The first isNone test repeats the enclosing check and always holds here; the
                // angle change applies only to fill type 0 with a visible outline.
                boolean useGrad = !element.fill.isNone()
                        && element.fill.getPaint().fillType == 0
                        && !element.fill.getPaint().getOutline().hidden;

                // Narrow the outline by the element offset while filling, then restore it
                float tempWidth = element.fill.getPaint().getOutline().angle;
                // The saved value is the outline angle. Example: an angle of 90 on an element
                // rotated by 30 becomes 60 while the brush is built, when the canvas matrix is
                // already applied.
                if (matrixApplied && useGrad)
                    element.fill.getPaint().getOutline().angle = element.fill.getPaint().getOutline().angle - element.rotation;

                Brush b = LabelLayout.createFillPaint(element.fill, fillPath);
                canvas.drawShapeFromPath(null, b, fillPath);

                // Puts the saved angle back so the element model keeps its value for later draws.
                if (matrixApplied && useGrad)
                    element.fill.getPaint().getOutline().angle = tempWidth;
            }
        }

        if (!element.frameHandle.isNone()) {
            // Passing false keeps the degenerate case as a horizontal top line plus a vertical
            // center line, so a shape too thin to fill still gets a visible frame.
            Path2 gp = buildContourPath(element, bounds, false);
            PageStyle pageStyle = LabelLayout.createDefaultStroke(element.frameHandle);
            canvas.strokePath(pageStyle, gp);
        }

        // Runs after the fill and the stroke and before restoreState, so whatever it paints sits
        // over the contour and still uses the saved state.
        drawCurrent();

        canvas.restoreState();
    }

    @Override
    public Bounds clampBounds(Bounds bounds) {
        float w = element.getBounds().width;
        float h = element.getBounds().height;
        FloatPoint[] offsets = new FloatPoint[7];

        // Set Winding Rule
        PathData pd = new PathData();
        pd.setWindingRule(0);

        // Set offsetX and offsetY from the segment values, or from the defaults
        float offsetX, offsetY;
        // This calculation must match buildContourPath, or the computed bounds drift from the
        // drawn outline. Index 1 is read only when the segment list holds a second item.
        if (element.segments != null) {
            if (element.segments.items.size() > 0) {
                // offsetX is the shaft width, taken from item 0 with w and 100000f passed to the
                // scaling helper.
                offsetX = CellsCalculations.scaleListValue(element.segments.items, 0, w, 100000f);

                float ratio = 1.0f;
                if (h > w)
                    ratio = h / w;
                // The head height works out to item 1 / 100000 of the smaller side. Example: item
                // 40000, w = 100, h = 200 gives ratio 2 and offsetY = 1 - 40000/200000 = 0.8, so
                // the head is 200 × 0.2 = 40.
                offsetY = 1.0f - (element.segments.items.size() > 1
                        ? ByteUtil.toFloat(element.segments.items.get(1)) : 50000f) / (100000 * ratio);
            } else {
                // Without items, the shaft width defaults to half the width and item 1 defaults to
                // 50000, the same values the populated branch uses.
                offsetX = w * 0.5f;
                float ratio = 1;
                if (h > w)
                    ratio = h / w;
                offsetY = (1.0f - 50000f / (100000f * ratio));
            }
        } else {
            // A null segment list gets the same defaults as an empty one.
            offsetX = w * 0.5f;
            float ratio = 1;
            if (h > w)
                ratio = h / w;
            offsetY = (1.0f - 50000f / (100000f * ratio));
        }
        // Turns the fraction into a length: the shaft spans offsetY and the head spans h -
        // offsetY. Example: w = 200, h = 100 with defaults gives offsetY = 0.5 × 100 = 50.
        offsetY *= h;

        // This check must stay in step with the early returns in buildContourPath. A full triangle
        // (offsetY <= 0) fills the passed bounds, so the switch below skips it.
        if (offsetX <= 0.0f && offsetY == h)
            return Bounds.empty();

        // Selecting 0 matches no case label, so bounds stay as passed when the head fills the
        // height; kinds other than 1 to 4 also fall through unchanged.
        switch (offsetY <= 0.0f ? 0 : element.kind) {
            // Kind 4 points up: the tip is at top center, the head base is at h - offsetY, and the
            // shaft runs to the bottom.
            case 4:
                offsets[0] = new FloatPoint(startX, h - offsetY + startY);
                offsets[1] = new FloatPoint(startX + w / 2, startY);
                offsets[2] = new FloatPoint(startX + w, h - offsetY + startY);
                offsets[3] = new FloatPoint(Calculations.affineDivSum(w, offsetX, 2, startX, offsetX), h - offsetY + startY);
                offsets[4] = new FloatPoint(Calculations.affineDivSum(w, offsetX, 2, startX, offsetX), startY + h);
                offsets[5] = new FloatPoint(Calculations.affineQuotientPlus(w, offsetX, 2, startX), startY + h);
                offsets[6] = new FloatPoint(Calculations.affineQuotientPlus(w, offsetX, 2, startX), h - offsetY + startY);
                break;

            // Kinds 2 and 3 point down: the shaft runs from the top to offsetY, the head corners
            // sit at offsetY and the tip is at bottom center.
            case 2:
            case 3:
                offsets[0] = new FloatPoint(Calculations.affineQuotientPlus(w, offsetX, 2, startX), startY);
                offsets[1] = new FloatPoint(Calculations.affineDivSum(w, offsetX, 2, startX, offsetX), startY);
                offsets[2] = new FloatPoint(Calculations.affineDivSum(w, offsetX, 2, startX, offsetX), startY + offsetY);
                offsets[3] = new FloatPoint(startX + w, startY + offsetY);
                offsets[4] = new FloatPoint(startX + w / 2, startY + h);
                offsets[5] = new FloatPoint(startX, startY + offsetY);
                offsets[6] = new FloatPoint(Calculations.affineQuotientPlus(w, offsetX, 2, startX), startY + offsetY);
                break;

            // Kind 1 has the same up-pointing layout as kind 4 but puts the shaft's left side at
            // (w - offsetX) / 2, then shrinks bounds to the box from where that side meets the
            // head slope down to the bottom.
            case 1:
                offsets[0] = new FloatPoint(startX, h - offsetY + startY);
                offsets[1] = new FloatPoint(startX + w / 2, startY);
                offsets[2] = new FloatPoint(startX + w, h - offsetY + startY);
                offsets[3] = new FloatPoint(startX + Calculations.affineQuotientPlus(w, offsetX, 2, offsetX), h - offsetY + startY);
                offsets[4] = new FloatPoint(startX + Calculations.affineQuotientPlus(w, offsetX, 2, offsetX), startY + h);
                offsets[5] = new FloatPoint(startX + (w - offsetX) / 2, startY + h);
                offsets[6] = new FloatPoint(startX + (w - offsetX) / 2, h - offsetY + startY);
                // Height of the head's slope at the left edge of the shaft
                float rise = offsets[0].y - offsets[1].y;
                // By similar triangles, yb is how far the slope rises between the left corner and
                // the shaft side. Example: w = h = 100 with defaults gives 25 × 50 / 50 = 25, so
                // bounds.x = startX + 25, bounds.y = startY + 25 and bounds.height = 50 + 25 = 75.
                float yb = (offsets[6].x - offsets[0].x) * rise / (offsets[1].x - offsets[0].x);
                bounds.x = offsets[6].x;
                bounds.y = offsets[6].y - yb;
                bounds.width = offsets[4].x - offsets[5].x;
                bounds.height = offsets[5].y - offsets[6].y + yb;
                break;
        }

        // Rotated shapes with text swap width and height around the center
        if (element.rotation != 0 && element.hasText()) {
            // Example: a 100 by 40 box gives delta 30, moves x right and y up by 30, then swaps to
            // 40 by 100, keeping the center at x + 50, y + 20.
            float delta = Math.abs(bounds.width - bounds.height) / 2;
            if (bounds.width > bounds.height) {
                bounds.x += delta;
                bounds.y -= delta;
            } else {
                bounds.x -= delta;
                bounds.y += delta;
            }
            float tmp = bounds.width;
            bounds.width = bounds.height;
            bounds.height = tmp;
        }
        return bounds;
    }

    /**
     * Forwards all arguments to ElementRenderer unchanged.
     */
    public ShapeContour(AbstractGraphicsContext canvas, float startX, float startY, ViewElement shape) throws Exception {
        super(canvas, startX, startY, shape);
    }

    /**
     * Returns a closed seven-edge outline for kinds 1 to 4, or a plain triangle when the head
     * takes the full height. For a zero-width, full-height shaft it returns null when isRemoved is
     * true and open lines otherwise; all points are placed relative to bounds.x and bounds.y.
     */
    public static Path2 buildContourPath(ViewElement shape, Bounds bounds, boolean isRemoved) {
        FloatPoint[] offsets = new FloatPoint[7];
        float w = bounds.width;
        float h = bounds.height;
        Path2 gp = new Path2();
        float offsetX, offsetY;
        if (shape.segments != null) {
            if (shape.segments.items.size() > 0) {
                offsetX = CellsCalculations.scaleListValue(shape.segments.items, 0, w, 100000f);

                float ratio = 1.0f;
                if (h > w) {
                    ratio = h / w;
                }
                offsetY = 1.0f - (shape.segments.items.size() > 1
                        ? ByteUtil.toFloat(shape.segments.items.get(1)) : 50000f) / (100000 * ratio);
            } else {
                offsetX = w * 0.5f;
                float ratio = 1;
                if (h > w)
                    ratio = h / w;
                offsetY = (1.0f - 50000f / (100000f * ratio));
            }
        } else {
            offsetX = w * 0.5f;
            float ratio = 1;
            if (h > w)
                ratio = h / w;
            offsetY = (1.0f - 50000f / (100000f * ratio));
        }
        offsetY *= h;
        // A shaft with no width and no head leaves no area to fill, hence the null for the fill
        // pass.
        if (offsetX <= 0.0f && offsetY == h) {
            if (isRemoved)
                return null;
            offsets[0] = new FloatPoint(bounds.x, bounds.y);
            offsets[1] = new FloatPoint(bounds.x + bounds.width / 2, bounds.y);
            offsets[2] = new FloatPoint(bounds.x + bounds.width, bounds.y);
            offsets[3] = new FloatPoint(bounds.x + bounds.width / 2, bounds.y + bounds.height);

            gp.addEdge(offsets[0], offsets[1]);
            gp.addEdge(offsets[1], offsets[2]);
            gp.addEdge(offsets[1], offsets[3]);
            return gp;
        }

        // The head takes the whole height here, giving an up-pointing triangle for every kind.
        // Example: item 1 = 100000 with h <= w gives offsetY = 0.
        if (offsetY <= 0.0f) {
            offsets[0] = new FloatPoint(bounds.x + bounds.width / 2, bounds.y);
            offsets[1] = new FloatPoint(bounds.x + bounds.width, bounds.y + bounds.height);
            offsets[2] = new FloatPoint(bounds.x, bounds.y + bounds.height);

            gp.addEdge(offsets[0], offsets[1]);
            gp.addEdge(offsets[1], offsets[2]);
            gp.addEdge(offsets[2], offsets[0]);
            return gp;

        }

        // Same point layout as clampBounds, but placed from bounds.x and bounds.y instead of
        // startX and startY.
        switch (shape.kind) {
            case 4:
                offsets[0] = new FloatPoint(bounds.x, bounds.height - offsetY + bounds.y);
                offsets[1] = new FloatPoint(bounds.x + bounds.width / 2, bounds.y);
                offsets[2] = new FloatPoint(bounds.x + bounds.width, bounds.height - offsetY + bounds.y);
                offsets[3] = new FloatPoint(Calculations.affineDivSum(bounds.width, offsetX, 2, bounds.x, offsetX), bounds.height - offsetY + bounds.y);
                offsets[4] = new FloatPoint(Calculations.affineDivSum(bounds.width, offsetX, 2, bounds.x, offsetX), bounds.y + bounds.height);
                offsets[5] = new FloatPoint(Calculations.affineQuotientPlus(bounds.width, offsetX, 2, bounds.x), bounds.y + bounds.height);
                offsets[6] = new FloatPoint(Calculations.affineQuotientPlus(bounds.width, offsetX, 2, bounds.x), bounds.height - offsetY + bounds.y);
                break;
            case 2:
            case 3:
                offsets[0] = new FloatPoint(Calculations.affineQuotientPlus(bounds.width, offsetX, 2, bounds.x), bounds.y);
                offsets[1] = new FloatPoint(Calculations.affineDivSum(bounds.width, offsetX, 2, bounds.x, offsetX), bounds.y);
                offsets[2] = new FloatPoint(Calculations.affineDivSum(bounds.width, offsetX, 2, bounds.x, offsetX), bounds.y + offsetY);
                offsets[3] = new FloatPoint(bounds.x + bounds.width, bounds.y + offsetY);
                offsets[4] = new FloatPoint(bounds.x + bounds.width / 2, bounds.y + bounds.height);
                offsets[5] = new FloatPoint(bounds.x, bounds.y + offsetY);
                offsets[6] = new FloatPoint(Calculations.affineQuotientPlus(bounds.width, offsetX, 2, bounds.x), bounds.y + offsetY);
                break;
            case 1:
                offsets[0] = new FloatPoint(bounds.x, bounds.height - offsetY + bounds.y);
                offsets[1] = new FloatPoint(bounds.x + bounds.width / 2, bounds.y);
                offsets[2] = new FloatPoint(bounds.x + bounds.width, bounds.height - offsetY + bounds.y);
                offsets[3] = new FloatPoint(bounds.x + Calculations.affineQuotientPlus(bounds.width, offsetX, 2, offsetX), bounds.height - offsetY + bounds.y);
                offsets[4] = new FloatPoint(bounds.x + Calculations.affineQuotientPlus(bounds.width, offsetX, 2, offsetX), bounds.y + bounds.height);
                offsets[5] = new FloatPoint(bounds.x + (bounds.width - offsetX) / 2, bounds.y + bounds.height);
                offsets[6] = new FloatPoint(bounds.x + (bounds.width - offsetX) / 2, bounds.height - offsetY + bounds.y);
                break;
        }
        // Edges join the points in index order and the last one returns to offsets[0], so each
        // case must list its points in order around the outline.
        gp.addEdge(offsets[0], offsets[1]);
        gp.addEdge(offsets[1], offsets[2]);
        gp.addEdge(offsets[2], offsets[3]);
        gp.addEdge(offsets[3], offsets[4]);
        gp.addEdge(offsets[4], offsets[5]);
        gp.addEdge(offsets[5], offsets[6]);
        gp.addEdge(offsets[6], offsets[0]);
        gp.close();

        gp.close();
        return gp;
    }
}
