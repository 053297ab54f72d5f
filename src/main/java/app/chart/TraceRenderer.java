/*
 * Turns the element's single adjust value into paths through a fixed preset geometry and strokes
 * them within the element's bounds. createTracePaths is static, so it can build paths for any
 * element and bounds. draw calls it with the renderer's start point and the element size, and it
 * strokes the paths under a saved canvas state.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;

public class TraceRenderer extends ElementRenderer {
    public static Path2[] createTracePaths(ViewElement element, Bounds e) {

        // The adjust value defaults to 50000; when segments exist only the first is read and the
        // others are ignored.
        long a = 50000L;
        if (element.segments != null && element.segments.items.size() > 0)
            a = ByteUtil.toLong(element.segments.items.get(0));

        float x = e.x;
        float y = e.y;
        float w = e.width;
        float h = e.height;

        // preset geometry: adjust value, guides, connection site, path and two ranges
        DrawingLayer dl = new DrawingLayer(
                new Tag[]{new Tag("adj1", a)},
                new GuideDef[]{
                        new GuideDef("x2", (byte) 0, -27273042329602L, 27273042316901L, 100000L, false),
                        new GuideDef("x1", (byte) 2, -27273042329608L, -27273042329612L, 2L, false),
                        new GuideDef("x3", (byte) 2, -27273042329610L, -27273042329612L, 2L, false),
                        new GuideDef("y3", (byte) 0, -27273042329603L, 3L, 4L, false),
                        new GuideDef("hd4", (byte) 0, -27273042329603L, 1L, 4L, true)
                },
                null,
                new ConnectionSite[]{
                        new ConnectionSite(false, 27273042316901L, -2147483647L, 2147483647L, Long.MAX_VALUE,
                                Long.MAX_VALUE, Long.MAX_VALUE, -27273042329612L, -27273042329607L)
                },
                new SharedStringData[]{
                        new SharedStringData(new byte[]{1, 5, 5},
                                new long[]{-27273042329608L, -27273042329609L, -27273042329613L, -27273042329609L,
                                        -27273042329612L, -27273042329616L, -27273042329612L, -27273042329607L,
                                        -27273042329612L, -27273042329615L, -27273042329614L, -27273042329611L,
                                        -27273042329610L, -27273042329611L},
                                0L, 0L, (byte) 0, true, true)
                },
                new LongRange(-27273042329608L, -27273042329609L),
                new LongRange(-27273042329610L, -27273042329611L)
        );

        dl.loadStyle(0);

        // The preset is rebuilt on every call, so the result depends only on the first segment and
        // the bounds passed in.
        return dl.buildPaths(x, y, w, h);
    }

    @Override
    public void draw() throws Exception {
        float x = this.startX;
        float y = this.startY;

        float width = this.element.getSize().width;
        float height = this.element.getSize().height;

        Bounds e = new Bounds(x, y, width, height);

        Path2[] paths = createTracePaths(this.element, e);
        int length = paths.length;
        // With no paths the method returns without saving state or drawing anything.
        if (length > 0) {
            canvas.saveState();

            Path2 p = new Path2();
            p.addBounds(e);
            LabelLayout.createFillPaint(element.fill, p);

            // The stroke style is made once and shared by every path.
            PageStyle style = LabelLayout.createDefaultStroke(element.line);
            for (int i = 0; i < length; i += 1) {
                // Each path is stroked only when stroke.isNone() is false. The fill paint is
                // built but only stroking happens here.
                if(!element.line.isNone())
                    canvas.strokePath(style, paths[i]);
            }
            // Reached only when at least one path exists, and before the saved state is restored.
            super.drawCurrent();
            canvas.restoreState();
        }
    }

    /// <summary>Creates the renderer.</summary>
    /// <param name="canvas">The canvas.</param>
    public TraceRenderer(AbstractGraphicsContext canvas, float x, float y, ViewElement element) throws Exception {
        super(canvas, x, y, element);
    }
}
