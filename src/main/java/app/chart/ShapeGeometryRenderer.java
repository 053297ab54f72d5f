/*
 * Draws a multi-part shape whose outlines come from a DrawingLayer built from three adjustable
 * values plus fixed guide, band, connection-site and range tables. draw reads the adjustable
 * values from the element's segments, builds the layer, turns it into paths sized to the element,
 * then fills and strokes those paths inside a saved canvas state before the inherited drawCurrent
 * runs. Paths are painted from higher index to lower, so index 0 is painted last, over the others.
 */
package app.chart;

import app.layout.model.Brush;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;

public class ShapeGeometryRenderer extends ElementRenderer {

    @Override
    public void draw() throws Exception {
        PageStyle stroke = null;
        DrawingLayer layer;
        // Defaults used when the element has no segments: start and adjust are 25000, end is
        // 50000.
        long start = 25000L;
        long end = 50000L;
        long adjust = 25000L;
        // Segment items 0, 1 and 2 go to adjust, end and start; because the tags below list
        // adjust, end, start, the layer receives the items in their stored order.
        if (((element.segments) != null) && ((element.segments.items.size()) > 0)) {
            adjust = ByteUtil.toLong(element.segments.items.get(0));
            end = ByteUtil.toLong(element.segments.items.get(1));
            start = ByteUtil.toLong(element.segments.items.get(2));
        }
        // The guide, band and connection-site tables are fixed data passed straight to the layer;
        // only the three tags vary per element.
        layer = new DrawingLayer(new Tag[] {new Tag("", adjust), new Tag("", end), new Tag("", start)},
                new GuideDef[] {new GuideDef("", (byte) 0, 50000L, -27273042329602L, -27273042329604L, false),
                new GuideDef("", (byte) 11, 0L, 27273042316902L, -27273042329612L, false),
                new GuideDef("", (byte) 11, 0L, 27273042316901L, 100000L, false),
                new GuideDef("", (byte) 0, -27273042329604L, -27273042329614L, 100000L, false),
                new GuideDef("", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
                new GuideDef("", (byte) 2, -27273042329615L, -27273042329616L, 4L, false),
                new GuideDef("", (byte) 1, -27273042329654L, 0L, -27273042329617L, false),
                new GuideDef("", (byte) 0, -27273042329618L, 2L, 1L, false),
                new GuideDef("", (byte) 0, -27273042329619L, -27273042329619L, 1L, false),
                new GuideDef("", (byte) 0, -27273042329615L, -27273042329615L, 1L, false),
                new GuideDef("", (byte) 1, -27273042329620L, 0L, -27273042329621L, false),
                new GuideDef("", (byte) 14, -27273042329622L, 0L, 0L, false),
                new GuideDef("", (byte) 0, -27273042329623L, -27273042329603L, -27273042329619L, false),
                new GuideDef("", (byte) 0, 100000L, -27273042329624L, -27273042329604L, false),
                new GuideDef("", (byte) 11, 0L, 27273042316903L, -27273042329625L, false),
                new GuideDef("", (byte) 0, -27273042329604L, 27273042316903L, 100000L, false),
                new GuideDef("", (byte) 1, -27273042329618L, -27273042329615L, 0L, false),
                new GuideDef("", (byte) 0, -27273042329603L, -27273042329603L, 1L, false),
                new GuideDef("", (byte) 0, -27273042329627L, -27273042329627L, 1L, false),
                new GuideDef("", (byte) 1, -27273042329629L, 0L, -27273042329630L, false),
                new GuideDef("", (byte) 14, -27273042329631L, 0L, 0L, false),
                new GuideDef("", (byte) 0, -27273042329632L, -27273042329618L, -27273042329603L, false),
                new GuideDef("", (byte) 1, -27273042329618L, -27273042329633L, 0L, false),
                new GuideDef("", (byte) 1, -27273042329628L, -27273042329633L, 0L, false),
                new GuideDef("", (byte) 1, -27273042329616L, 0L, -27273042329615L, false),
                new GuideDef("", (byte) 0, -27273042329636L, 1L, 2L, false),
                new GuideDef("", (byte) 1, -27273042329634L, 0L, -27273042329637L, false),
                new GuideDef("", (byte) 1, -27273042329635L, -27273042329637L, 0L, false),
                new GuideDef("", (byte) 0, -27273042329616L, 1L, 2L, false),
                new GuideDef("", (byte) 1, -27273042329610L, 0L, -27273042329640L, false),
                new GuideDef("", (byte) 1, -27273042329609L, -27273042329627L, 0L, false),
                new GuideDef("", (byte) 5, -27273042329627L, -27273042329633L, 0L, false),
                new GuideDef("", (byte) 1, 0L, 0L, -27273042329643L, false),
                new GuideDef("", (byte) 1, -27273042329609L, -27273042329624L, 0L, false),
                new GuideDef("", (byte) 2, -27273042329618L, -27273042329628L, 2L, false),
                new GuideDef("", (byte) 0, -27273042329615L, 1L, 2L, false),
                new GuideDef("dang2", (byte) 5, -27273042329624L, -27273042329647L, 0L, false),
                new GuideDef("", (byte) 1, -27273042329648L, 0L, -27273042329643L, false),
                new GuideDef("", (byte) 1, 0L, 0L, -27273042329649L, false),
                new GuideDef("", (byte) 1, -27273042329655L, 0L, -27273042329643L, false),
                new GuideDef("", (byte) 1, -27273042329643L, -27273042329648L, 0L, false),
                new GuideDef("", (byte) 1, -27273042329655L, 0L, -27273042329648L, false),
                new GuideDef("", (byte) 0, -27273042329602L, 1L, 2L, true),
                new GuideDef("", (byte) 0, -27273042329601L, 1L, 4L, true),
                new GuideDef("", (byte) 0, -27273042329601L, 3L, 4L, true),
                new GuideDef("", (byte) 0, -27273042329601L, 1L, 2L, true)},
                new TimingBand[] {new TimingBand(-27273042329641L, -27273042329609L, -27273042329656L),
                new TimingBand(-27273042329638L, -27273042329642L, -27273042329656L),
                new TimingBand(-27273042329647L, -27273042329609L, -27273042329656L),
                new TimingBand(-27273042329646L, -27273042329611L, -27273042329655L),
                new TimingBand(-27273042329639L, -27273042329642L, 0L)},
                new ConnectionSite[] {new ConnectionSite(false, 27273042316901L, 0L, -27273042329613L, Long.MAX_VALUE, Long.MAX_VALUE,
                Long.MAX_VALUE, -27273042329635L, -27273042329642L),
                new ConnectionSite(false, 27273042316902L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                -27273042329638L, -27273042329609L),
                new ConnectionSite(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316903L, 0L, -27273042329625L,
                -27273042329610L, -27273042329642L)},
                new SharedStringData[] {},
                new LongRange(-27273042329608L, -27273042329609L),
                new LongRange(-27273042329610L, -27273042329611L));
        // Style index 0 is loaded on the layer before its paths are built.
        layer.loadStyle(0);
        // This saveState is matched by a restoreState on both exits: the early return when there
        // are no paths and the normal end.
        canvas.saveState();
        // One stroke is built from the element's line and reused for every path.
        stroke = LabelLayout.createDefaultStroke(element.line);
        // Paths are laid out at the renderer's start point with the element's width and height.
        final Path2[] paths = layer.buildPaths(this.startX, this.startY, element.getBounds().width, element.getBounds().height);
        final int count = paths.length;
        // With no paths the method restores the canvas and returns without calling drawCurrent.
        if (count == 0) {
            canvas.restoreState();
            return;
        }
        // Starting at count - 2 leaves the last path undrawn here; with 3 paths, index 1 is drawn
        // and then index 0. With a single path the loop does not run.
        for (int i = count - 2; i >= 0; i--) {
            if (!element.fill.isNone()) {
                final Brush paint = LabelLayout.createFillPaint(element.fill, paths[i]);
                // Index 0, drawn last, keeps its original fill colours; every other path drawn
                // here has them remapped through DarkenColor.
                if (i != 0) {
                    LabelLayout.remapPaintColors(paint, new DarkenColor());
                }
                // The fill goes down before the stroke so the outline stays visible over it; each
                // is skipped when the element's fill or line is none.
                canvas.drawShapeFromPath(null, paint, paths[i]);
            }
            if (!element.line.isNone()) {
                canvas.strokePath(stroke, paths[i]);
            }
        }
        // Inherited drawing runs after the paths and still inside the saved state, so it lands
        // over them.
        super.drawCurrent();
        canvas.restoreState();
    }

    public ShapeGeometryRenderer(AbstractGraphicsContext canvas, float startX, float startY, ViewElement elementRendererStruct) throws Exception {
        super(canvas, startX, startY, elementRendererStruct);
    }
}
