/*
 * Draws a shape whose geometry comes from a DrawingLayer. The layer is built from constant guide,
 * path and connection tables plus one adjustment value taken from the element's first segment
 * item. The constructor mirrors the canvas according to the zoom value before any drawing happens.
 * clampBounds shrinks the box to the rectangle inscribed in the ellipse that fills the element.
 * draw builds the paths, then fills and strokes each one between a canvas save and restore.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Matrix2;
import drawing.brush.Path2;

public class TransformedShape2 extends ElementRenderer {

    public TransformedShape2(AbstractGraphicsContext renderer, float startX, float startY, ViewElement elem) throws Exception {
        super(renderer, startX, startY, elem);

        // Zoom 2 uses (1,0,0,-1) offset by the height, a top-to-bottom mirror. Zoom 3 negates both
        // axes, offset by width and height, giving a half turn about the centre. Zoom 4 negates x,
        // offset by the width, a left-right mirror. Zoom 0, 1 and any other value leave the canvas
        // unchanged. The transform is applied here, before draw saves the canvas state.
        switch (element.zoom) {
            case 0:
                break;

            case 1:
                break;

            case 2: {
                Matrix2 matrix = new Matrix2(1, 0, 0, -1, 0, element.getSize().height);
                canvas.applyTransformAt(matrix,0);
                break;
            }

            case 3: {
                Matrix2 matrix = new Matrix2(-1, 0, 0, -1, element.getSize().width, element.getSize().height);
                canvas.applyTransformAt(matrix,0);
                break;
            }

            case 4: {
                Matrix2 matrix = new Matrix2(-1, 0, 0, 1, element.getSize().width, 0);
                canvas.applyTransformAt(matrix,0);
                break;
            }
        }
    }

    @Override
    public Bounds clampBounds(Bounds initial) {
        // 0.5 - sqrt(2)/4 is about 0.1464. Insetting each side by that fraction leaves sqrt(2)/2
        // of each dimension, whose corners lie on the ellipse inscribed in the element. Example:
        // width 200 gives distX about 29.29 and a new width of about 141.42.
        float ratio = 0.5f - (float) (Math.sqrt(2) / 4);
        // The inset distances come from the element size but are applied to whatever initial
        // holds, and the result then goes to the base clampBounds.
        float distX = element.getBounds().width * ratio;
        float distY = element.getBounds().height * ratio;
        initial.x = initial.x + distX;
        initial.y = initial.y + distY;
        initial.width = initial.width - (distX * 2);
        initial.height = initial.height - (distY * 2);
        return super.clampBounds(initial);
    }


    @Override
    public void draw() throws Exception {

        // Adjustment used when the element has no segment items; otherwise item 0, converted by
        // ByteUtil.toLongValue, replaces it.
        long adjx = 100000;

        SegmentList adjs = element.segments;
        if (adjs != null && adjs.items.size() > 0) {
            adjx = ByteUtil.toLongValue(element.segments.items.get(0));
        }

        // Apart from adjx under the tag "adj", every table entry here is a constant passed through
        // as given.
        DrawingLayer c = new DrawingLayer(
                new Tag[] { new Tag("adj", adjx) },
                new GuideDef[] { new GuideDef("a", (byte)11, 0, 27273042316901L, 200000, false), new GuideDef("r2", (byte)14, 2, 0, 0, false), new GuideDef("tw", (byte)0, -27273042329630L, -27273042329613L, 1, false), new GuideDef("th", (byte)0, -27273042329631L, -27273042329613L, 1, false), new GuideDef("sw", (byte)0, -27273042329614L, -27273042329612L, 100000, false), new GuideDef("sh", (byte)0, -27273042329615L, -27273042329612L, 100000, false), new GuideDef("dx1", (byte)7, -27273042329616L, 2700000, 0, false), new GuideDef("dy1", (byte)13, -27273042329617L, 2700000, 0, false), new GuideDef("x1", (byte)1, -27273042329606L, -27273042329618L, 0, false), new GuideDef("y1", (byte)1, -27273042329607L, 0, -27273042329619L, false), new GuideDef("x2", (byte)2, -27273042329606L, -27273042329620L, 2, false), new GuideDef("y2", (byte)2, -27273042329607L, -27273042329621L, 2, false), new GuideDef("idx", (byte)7, -27273042329630L, 2700000, 0, false), new GuideDef("idy", (byte)13, -27273042329631L, 2700000, 0, false), new GuideDef("il", (byte)1, -27273042329606L, 0, -27273042329624L, false), new GuideDef("ir", (byte)1, -27273042329606L, -27273042329624L, 0, false), new GuideDef("it", (byte)1, -27273042329607L, 0, -27273042329625L, false), new GuideDef("ib", (byte)1, -27273042329607L, -27273042329625L, 0, false), new GuideDef("wd2", (byte)0, -27273042329602L, 1, 2, true), new GuideDef("hd2", (byte)0, -27273042329603L, 1, 2, true), new GuideDef("cd4", (byte)0, -27273042329601L, 1, 4, true), new GuideDef("cd2", (byte)0, -27273042329601L, 1, 2, true), new GuideDef("3cd4", (byte)0, -27273042329601L, 3, 4, true)},
                new TimingBand[] { new TimingBand(-27273042329610L, -27273042329607L, 0L), new TimingBand(-27273042329627L, -27273042329629L, -27273042329632L), new TimingBand(-27273042329606L, -27273042329611L, -27273042329632L), new TimingBand(-27273042329626L, -27273042329629L, -27273042329632L), new TimingBand(-27273042329608L, -27273042329607L, -27273042329633L), new TimingBand(-27273042329626L, -27273042329628L, -27273042329634L), new TimingBand(-27273042329606L, -27273042329609L, -27273042329634L), new TimingBand(-27273042329620L, -27273042329621L, -27273042329634L) },
                new ConnectionSite[] { new ConnectionSite(false, 27273042316901L, 0L, 200000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329620L, -27273042329609L) },
                new SharedStringData[] { new SharedStringData(new byte[] { 1, 3, 4, 4, 3, 3, 0 }, new long[] { -27273042329608L, -27273042329607L, -27273042329630L, -27273042329631L, -27273042329633L, -27273042329632L, -27273042329622L, -27273042329609L, -27273042329620L, -27273042329621L, -27273042329610L, -27273042329623L, -27273042329610L, -27273042329607L, -27273042329630L, -27273042329631L, 0L, -27273042329632L, -27273042329630L, -27273042329631L, -27273042329632L, -27273042329632L }, 0L, 0L, (byte)1, true, true) },
                new LongRange(-27273042329626L, -27273042329628L),
                new LongRange(-27273042329627L, -27273042329629L));
        c.loadStyle(0);

        // The paths are placed at startX and startY and sized to the element.
        float sx = startX;
        float sy = startY;

        float width = element.getBounds().width;
        float height = element.getBounds().height;

        canvas.saveState();
        // One stroke is created up front and reused for every path.
        PageStyle stroke = LabelLayout.createDefaultStroke(element.line);

        Path2[] path = c.buildPaths(sx, sy, width, height);
        int len = path.length;
        // When there are no paths, the saved state is restored before returning, so save and
        // restore stay paired.
        if (len == 0) {
            canvas.restoreState();
            return;
        }

        // Each path is filled and then stroked, so its outline lies over its own fill.
        for (int i=0; i<len; i++) {
            if (!element.fill.isNone()) {
                Brush brushFill = LabelLayout.createFillPaint(element.fill, path[i]);
                canvas.drawShapeFromPath(null, brushFill, path[i]);
            }
            if (!element.line.isNone()) {
                canvas.strokePath(stroke, path[i]);
            }
        }

        // drawCurrent runs inside the saved state, before it is restored.
        super.drawCurrent();
        canvas.restoreState();
    }
}
