/*
 * Paints an element as four quarter-arcs joined by two vertical lines, with a bend at a middle
 * point, by filling the shape and then stroking its outline on the canvas. The arc radius r and
 * the bend position midY come from the element's segment list. The spacing value then picks the
 * layout: 1 and 2 draw one orientation, 3 and 4 draw its mirror image, and any other value draws
 * no shape at all. Canvas state is saved before drawing and restored only after drawCurrent() has
 * run.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Brush;
import drawing.brush.Path2;
import app.graphics.path.PathData;
import app.helpers.Calculations;

public class BorderPainter extends ElementRenderer
{
    public BorderPainter(AbstractGraphicsContext canvas, float originX, float originY, ViewElement options)
            throws Exception {
        super(canvas, originX, originY, options);
    }

    @Override
    public void draw() throws Exception {
        float originX = this.originX;
        float originY = this.originY;
        float w = element.getBounds().width;
        float h = element.getBounds().height;
        // The shorter side bounds the radius: both the default r and the scaled first segment
        // value are taken against it.
        float boundary = Math.min(w, h);
        dfin: {
        float r;
        float midY;
        canvas.saveState();
        int mode;
        float xd = this.originX;
        float yd_w = this.originY;
        // rectangle of the element, used as the area of the fill
        Path2 shapePath = new Path2();
        // pathData is the same object as shapePath, so the four edges and close() build the
        // rectangle that createFillPaint receives.
        Path2 pathData = shapePath;
        pathData.moveTo(xd, yd_w);
        pathData.lineTo(xd + w, yd_w);
        pathData.lineTo(xd + w, yd_w + h);
        pathData.lineTo(xd, yd_w + h);
        pathData.close();
        Brush fillBrush = LabelLayout.createFillPaint(element.resizeHandle, shapePath);
        // The stroke comes from frameHandle, whose width is also used below to move the top and
        // bottom arcs inward by half a stroke.
        PageStyle p = LabelLayout.createDefaultStroke(element.frameHandle);
        // r: radius of the arcs, midY: position of the middle point
        SegmentList cornerConfig = element.segments;
        if (cornerConfig == null || cornerConfig.items.size() <= 0) {
            // Defaults: r is the shorter side divided by 12 and midY is half the height. With w=60
            // and h=120 this gives r=5 and midY=60.
            r = boundary / 12.0f;
            midY = 3.0f * h / 6.0f;
        } else {
            r = CellsCalculations.scaleListValue(element.segments.items, 0, boundary, 120000.01f);
            // A zero radius is raised to 0.1 so every arc keeps a nonzero box height of r*2.
            if (r == 0.0) r = 0.1f;
            midY = CellsCalculations.scaleListValue(element.segments.items, 1, h, 100000.0f);
            // When the first item is below 100000, the two values are swapped if needed, so r
            // never exceeds midY.
            if (!(ByteUtil.toFloat(element.segments.items.get(0)) >= 100000.0f)
                && r > midY )
            {
                float t = midY;
                midY = r;
                r = t;
            }
        }

        // Values outside 1 to 4 match neither case, so only drawCurrent() draws for them.
        switch (mode = element.spacing) {
        case 1:
        case 2:
            // The fill is drawn only when resizeHandle is not empty and the outline only when
            // frameHandle is not none, so either can appear without the other.
            if (! element.resizeHandle.isEmpty()) {
                Path2 borderPath = new Path2();
                borderPath.arcTo(originX + w / 2, originY + element.frameHandle.width / 2, w, r * 2, 270, -90);
                // Arc boxes are w wide and 2r tall, and the straight parts run at originX + w/2
                // between the arcs. With r=5, midY=60, h=120 and a frame width of 2, the upper
                // line spans originY+5 to originY+55 and the lower one spans originY+65 to
                // originY+114.
                borderPath.addLine(originX + w / 2, originY + r, originX + w / 2, originY + midY - r);
                borderPath.arcTo(originX - w / 2, originY + midY - r * 2, w, r * 2, 0, 90);
                borderPath.arcTo(originX - w / 2, originY + midY, w, r * 2, 270, 90);
                borderPath.addLine(originX + w / 2, originY + midY + r, originX + w / 2, originY + h - r - element.frameHandle.width / 2);
                borderPath.arcTo(originX + w / 2, originY + h - r * 2 - element.frameHandle.width / 2, w, r * 2, 180, -90);
                borderPath.finish();

                // The first argument is null here; the outline comes from the separate calls in
                // the next block.
                canvas.drawShapeFromPath(null, fillBrush, borderPath);
            }
            // The stroke repeats the fill path's four arcs and two lines with one canvas call per
            // piece, so a change to the geometry has to be made in both places.
            if (! element.frameHandle.isNone()) {
                canvas.fillRoundedRectCurve(
                        p,
                        originX + w / 2, originY + element.frameHandle.width / 2, w, r * 2, 270, -90);
                canvas.fillRoundedRectCurve(
                        p,
                        originX - w / 2, originY + midY - r * 2, w, r * 2, 0, 90);
                canvas.fillRoundedRectCurve(
                        p,
                        originX - w / 2, originY + midY, w, r * 2, 270, 90);
                canvas.fillRoundedRectCurve(
                        p,
                        originX + w / 2, originY + h - r * 2 - element.frameHandle.width / 2, w, r * 2, 180, -90);
                canvas.strokeLine(
                        p,
                        originX + w / 2, originY + r, originX + w / 2, originY + midY - r);
                canvas.strokeLine(
                        p,
                        originX + w / 2, originY + midY + r, originX + w / 2, originY + h - r - element.frameHandle.width / 2);
            }
            break;
        case 3:
        case 4:
            // This mirrors the case above. Arcs placed at originX - w/2 there sit at originX + w/2
            // here, and the reverse, with opposite sweeps. The middle pieces sit half a frame
            // width higher, and the bottom arc sits a whole frame width above the bottom edge.
            if (! element.resizeHandle.isEmpty()) {
                Path2 shapePath3 = new Path2();
                shapePath3.arcTo(originX - w / 2, originY + element.frameHandle.width / 2, w, r * 2, 270, 90);
                shapePath3.addLine(originX + w / 2, originY + r, originX + w / 2, originY + midY - r - element.frameHandle.width / 2);
                shapePath3.arcTo(originX + w / 2, originY + midY - r * 2 - element.frameHandle.width / 2, w, r * 2, 180, -90);
                shapePath3.arcTo(originX + w / 2, originY + midY - element.frameHandle.width / 2, w, r * 2, 270, -90);
                shapePath3.addLine(originX + w / 2, originY + midY + r - element.frameHandle.width / 2, originX + w / 2, originY + h - r - element.frameHandle.width / 2);
                shapePath3.arcTo(originX - w / 2, originY + h - r * 2 - element.frameHandle.width, w, r * 2, 0, 90);
                shapePath3.finish();

                canvas.drawShapeFromPath(null, fillBrush, shapePath3);
            }
            if (! element.frameHandle.isNone()) {
                canvas.fillRoundedRectCurve(
                        p,
                        originX - w / 2, originY + element.frameHandle.width / 2, w, r * 2, 270, 90);
                // Unlike the fill path, this first stroked line starts half a frame width lower,
                // at originY + r + width/2.
                canvas.strokeLine(
                        p,
                        originX + w / 2, originY + r + element.frameHandle.width / 2, originX + w / 2, originY + midY - r - element.frameHandle.width / 2);
                canvas.fillRoundedRectCurve(
                        p,
                        originX + w / 2, originY + midY - r * 2 - element.frameHandle.width / 2, w, r * 2, 180, -90);
                canvas.fillRoundedRectCurve(
                        p,
                        originX + w / 2, originY + midY - element.frameHandle.width / 2, w, r * 2, 270, -90);
                canvas.strokeLine(
                        p,
                        originX + w / 2, originY + midY + r - element.frameHandle.width / 2, originX + w / 2, originY + h - r - element.frameHandle.width / 2);
                canvas.fillRoundedRectCurve(
                        p,
                        originX - w / 2, originY + h - r * 2 - element.frameHandle.width, w, r * 2, 0, 90);
            }
        }

        // drawCurrent() runs for every spacing value after the shape, and still inside the saved
        // canvas state.
        super.drawCurrent();
        canvas.restoreState();
        }
    }
}
