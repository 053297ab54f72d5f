/*
 * Draws a multi-part shape from fixed geometry tables. Three adjustment values, taken from the
 * element or from defaults, are fed with those tables into a DrawingLayer, which builds paths
 * sized to the element's bounds. The paths are painted from the last-but-one down to the first;
 * each one except the first has its fill colours remapped through DarkenColor. The base class then
 * draws its current content. Canvas state is saved before drawing and restored on both exit paths.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Brush;
import drawing.brush.Path2;

public class RouteBuilder2 extends ElementRenderer {

    @Override
    public void draw() throws Exception {
        long adjust1;
        long adjust2;
        long adjust3;
        // A non-empty adjustment list must hold at least three items, since items 0, 1 and 2 are
        // all read; an absent or empty list falls back to 25000, 50000 and 25000.
        if (this.element.segments != null && this.element.segments.items.size() > 0) {
            adjust1 = ByteUtil.toLong(this.element.segments.items.get(0));
            adjust2 = ByteUtil.toLong(this.element.segments.items.get(1));
            adjust3 = ByteUtil.toLong(this.element.segments.items.get(2));
        } else {
            adjust1 = 25000;
            adjust2 = 50000;
            adjust3 = 25000;
        }
        // Only the three Tag values vary between calls, carrying the adjustments in the order read
        // above; the guide, band and site tables and the two ranges are fixed constants consumed
        // by DrawingLayer.
        DrawingLayer dynamicValueSet = new DrawingLayer(
                new Tag[]{new Tag("", adjust1), new Tag("", adjust2), new Tag("", adjust3)},
                new GuideDef[]{new GuideDef("", (byte) 0, 50000L, -27273042329603L, -27273042329604L, false),
                        new GuideDef("", (byte) 11, 0L, 27273042316902L, -27273042329612L, false),
                        new GuideDef("", (byte) 11, 0L, 27273042316901L, -27273042329613L, false),
                        new GuideDef("", (byte) 0, -27273042329604L, -27273042329614L, 100000L, false),
                        new GuideDef("", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
                        new GuideDef("", (byte) 2, -27273042329615L, -27273042329616L, 4L, false),
                        new GuideDef("", (byte) 1, -27273042329652L, 0L, -27273042329617L, false),
                        new GuideDef("", (byte) 0, -27273042329618L, 2L, 1L, false),
                        new GuideDef("", (byte) 0, -27273042329619L, -27273042329619L, 1L, false),
                        new GuideDef("", (byte) 0, -27273042329615L, -27273042329615L, 1L, false),
                        new GuideDef("", (byte) 1, -27273042329620L, 0L, -27273042329621L, false),
                        new GuideDef("", (byte) 14, -27273042329622L, 0L, 0L, false),
                        new GuideDef("idx", (byte) 0, -27273042329623L, -27273042329602L, -27273042329619L, false),
                        new GuideDef("", (byte) 0, 100000L, -27273042329624L, -27273042329604L, false),
                        new GuideDef("", (byte) 11, 0L, 27273042316903L, -27273042329625L, false),
                        new GuideDef("", (byte) 0, -27273042329604L, -27273042329626L, 100000L, false),
                        new GuideDef("", (byte) 1, -27273042329618L, -27273042329615L, 0L, false),
                        new GuideDef("", (byte) 0, -27273042329602L, -27273042329602L, 1L, false),
                        new GuideDef("", (byte) 0, -27273042329627L, -27273042329627L, 1L, false),
                        new GuideDef("", (byte) 1, -27273042329629L, 0L, -27273042329630L, false),
                        new GuideDef("", (byte) 14, -27273042329631L, 0L, 0L, false),
                        new GuideDef("", (byte) 0, -27273042329632L, -27273042329618L, -27273042329602L, false),
                        new GuideDef("", (byte) 1, -27273042329618L, -27273042329633L, 0L, false),
                        new GuideDef("", (byte) 1, -27273042329628L, -27273042329633L, 0L, false),
                        new GuideDef("", (byte) 1, -27273042329616L, 0L, -27273042329615L, false),
                        new GuideDef("", (byte) 0, -27273042329636L, 1L, 2L, false),
                        new GuideDef("", (byte) 1, -27273042329634L, 0L, -27273042329637L, false),
                        new GuideDef("", (byte) 1, -27273042329635L, -27273042329637L, 0L, false),
                        new GuideDef("", (byte) 0, -27273042329616L, 1L, 2L, false),
                        new GuideDef("", (byte) 1, -27273042329611L, 0L, -27273042329640L, false),
                        new GuideDef("", (byte) 1, -27273042329608L, -27273042329627L, 0L, false),
                        new GuideDef("", (byte) 5, -27273042329627L, -27273042329633L, 0L, false),
                        new GuideDef("", (byte) 1, 0L, 0L, -27273042329643L, false),
                        new GuideDef("", (byte) 1, -27273042329608L, -27273042329624L, 0L, false),
                        new GuideDef("", (byte) 2, -27273042329618L, -27273042329628L, 2L, false),
                        new GuideDef("", (byte) 0, -27273042329615L, 1L, 2L, false),
                        new GuideDef("dang2", (byte) 5, -27273042329624L, -27273042329647L, 0L, false),
                        new GuideDef("", (byte) 1, -27273042329648L, 0L, -27273042329643L, false),
                        new GuideDef("", (byte) 1, -27273042329643L, -27273042329648L, 0L, false),
                        new GuideDef("", (byte) 1, 0L, 0L, -27273042329648L, false),
                        new GuideDef("", (byte) 0, -27273042329603L, 1L, 2L, true),
                        new GuideDef("", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new GuideDef("", (byte) 0, -27273042329601L, 1L, 3L, true),
                        new GuideDef("", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new GuideDef("", (byte) 0, -27273042329601L, 3L, 4L, true)},
                new TimingBand[]{new TimingBand(-27273042329608L, -27273042329647L, -27273042329653L),
                        new TimingBand(-27273042329642L, -27273042329638L, -27273042329653L),
                        new TimingBand(-27273042329608L, -27273042329641L, -27273042329654L),
                        new TimingBand(-27273042329642L, -27273042329639L, -27273042329655L),
                        new TimingBand(-27273042329610L, -27273042329646L, 0L)},
                new ConnectionSite[]{new ConnectionSite(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L,
                        -27273042329613L, -27273042329642L, -27273042329634L),
                        new ConnectionSite(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0L, -27273042329612L,
                        -27273042329610L, -27273042329638L),
                        new ConnectionSite(false, 27273042316903L, 0L, -27273042329625L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                        -27273042329642L, -27273042329611L)},
                new SharedStringData[0],
                new LongRange(-27273042329608L, -27273042329609L), new LongRange(-27273042329610L, -27273042329611L));
        // The style is loaded before buildPaths, keeping that call order.
        dynamicValueSet.loadStyle(0);
        float originX = this.startX;
        float originY = this.startY;
        // The origin is the renderer's start point, while the width and height come from the
        // element's bounds.
        float width = this.element.getBounds().width;
        float height = this.element.getBounds().height;
        // The state saved here is restored both on the empty-result return and at the normal end,
        // so changes made while drawing stay local to this element.
        this.canvas.saveState();
        // The stroke is built once from the frame and reused for every painted path.
        PageStyle stroke = LabelLayout.createDefaultStroke(this.element.frameHandle);
        Path2[] pathArr = dynamicValueSet.buildPaths(originX, originY, width, height);
        int nPaths = pathArr.length;
        // With no paths, the method restores state and returns without painting, which also skips
        // drawCurrent.
        if (nPaths == 0) {
            this.canvas.restoreState();
            return;
        }
        // the last path is not painted
        for (int i = nPaths - 2; i >= 0; i--) {
            // The index runs from nPaths - 2 down to 0, so path 0 is painted last and ends on top;
            // e.g. four paths paint 2, 1, 0, and a single path paints nothing.
            if (!this.element.fill.isEmpty()) {
                Brush brush = ShapeFactory.createFill(this.element.fill, pathArr[i]);
                // Only path 0 keeps the element's own fill colours; every other painted path has
                // its brush colours darkened.
                if (i != 0) {
                    LabelLayout.remapPaintColors(brush, new DarkenColor());
                }
                this.canvas.drawShapeFromPath(null, brush, pathArr[i]);
            }
            // Stroking is checked separately from filling, so a path can be outlined without a
            // fill or filled without an outline.
            if (!this.element.frameHandle.isEmpty()) {
                this.canvas.strokePath(stroke, pathArr[i]);
            }
        }
        // drawCurrent runs after all paths are painted and before state is restored, so it draws
        // within the same saved state.
        super.drawCurrent();
        this.canvas.restoreState();
    }

    public RouteBuilder2(AbstractGraphicsContext canvas, float startX, float startY, ViewElement shape) throws Exception {
        super(canvas, startX, startY, shape);
    }
}
