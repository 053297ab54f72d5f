/*
 * Renders a preset outline whose geometry is a DrawingLayer built from one adjustment value and
 * one guide. computeOffset turns the element's first segment into that adjustment, rescaling it in
 * some cases, and buildPaths feeds it to the layer and returns the paths for the given bounds.
 * draw chooses an origin, builds the paths and strokes each one with the element's line. For
 * rescaled negative adjustments on near-horizontal shapes, it shifts each path sideways before
 * stroking it.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import drawing.brush.Matrix2;
import drawing.brush.Path2;

public class ClipPathRenderer extends ElementRenderer
{
    public ClipPathRenderer(final AbstractGraphicsContext canvas, final float startX, final float startY, final ViewElement shape) throws Exception {
        super(canvas, startX, startY, shape);
    }

    public static Path2[] buildPaths(final ViewElement shape, final Bounds bounds) {
        final long adj1 = computeOffset(shape);
        // The guide's end value becomes 144000 when the plot extent spans at most 1 and its first
        // and last entries are equal, for example start 3 and end 4; otherwise it is 100000.
        final int endVal2 = (1 >= Math.abs(shape.chart.plot.getExtent().getEnd() - shape.chart.plot.getExtent().getStart()) && shape.chart.plot.getExtent().first == shape.chart.plot.getExtent().last) ? 144000 : 100000;
        final DrawingLayer instance = new DrawingLayer(new Tag[] { new Tag("adj1", adj1) }, new GuideDef[] { new GuideDef("x1", (byte)0, -27273042329602L, 27273042316901L, endVal2, false) }, null, new ConnectionSite[] { new ConnectionSite(false, 27273042316901L, -2147483647L, Integer.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329612L, -27273042329607L) }, new SharedStringData[] { new SharedStringData(new byte[] { 1, 2, 2, 2 }, new long[] { -27273042329608L, -27273042329609L, -27273042329612L, -27273042329609L, -27273042329612L, -27273042329611L, -27273042329610L, -27273042329611L }, 0L, 0L, (byte)0, true, true) }, new LongRange(-27273042329608L, -27273042329609L), new LongRange(-27273042329610L, -27273042329611L));
        instance.loadStyle(0);
        return instance.buildPaths(bounds.x, bounds.y, bounds.width, bounds.height);
    }
    
    public static long computeOffset(final ViewElement shape) {
        // Without segments the adjustment defaults to 50000.
        long offset = 50000L;
        if (shape.segments != null && shape.segments.items.size() > 0) {
            offset = ByteUtil.toLongValue(shape.segments.items.get(0));
            // an adjustment larger than the shape's ratios is scaled down, and multiplied by the
            // step count when the rotation is within 45 degrees of horizontal
            if (Math.abs(offset) / 100000L > Math.max(shape.scaleX, shape.scaleY) && (shape.scaleX <= 1.0f || shape.scaleY <= 1.0f)) {
                // Example: offset 300000 with scaleX 1 and scaleY 2 gives 300000/100000 = 3 > 2
                // with scaleX at most 1, so offset becomes 30. With 4 steps and rotation 30 it
                // ends as 120.
                offset /= 10000L;
                final int steps = HashUtil.computeSteps(shape.chart.getLayout().max - shape.chart.getLayout().min, AxisLayout.getDefaultSpacing());
                if (steps > 1) {
                    final int dif = Math.abs(shape.rotation);
                    // Uses the absolute rotation, so -30 and 330 count as near horizontal just
                    // like 30.
                    if (dif < 45 || Math.abs(180 - dif) < 45 || Math.abs(360 - dif) < 45) {
                        offset *= steps;
                    }
                }
            }
        }
        return offset;
    }
    
    @Override
    public void draw() throws Exception {
        float startX;
        float startY;
        // A fixed X or Y keeps the renderer's own start; otherwise the element's position is
        // negated.
        if (this.element.hasFixedX || this.element.hasFixedY) {
            startX = this.startX;
            startY = this.startY;
        }
        else {
            startX = -this.element.bounds.x;
            startY = -this.element.bounds.y;
        }
        final float width = this.element.getSize().width;
        final float height = this.element.getSize().height;
        final Bounds bounds = new Bounds(startX, startY, width, height);
        final Path2[] paths = buildPaths(this.element, bounds);
        // Returning before saveState leaves no state to restore when there is nothing to draw.
        if (paths.length <= 0) {
            return;
        }
        this.canvas.saveState();
        final Path2 area = new Path2();
        area.addRect(bounds);
        LabelLayout.createFillPaint(this.element.fill, area);
        final PageStyle pen = LabelLayout.createDefaultStroke(this.element.line);
        final long defaultOffset = computeOffset(this.element);
        for (int i = 0; i < paths.length; ++i) {
            if (!this.element.line.isNone()) {
                // A negative result is possible only when segments exist, since the default is
                // 50000, so reading the first segment here never hits an empty list. The result
                // differs from the raw first segment only when computeOffset rescaled it.
                if (defaultOffset < 0L && defaultOffset != ByteUtil.toLongValue(this.element.segments.items.get(0))) {
                    final int efRot = Math.abs(this.element.rotation);
                    if (efRot < 45 || Math.abs(180 - efRot) < 45 || Math.abs(360 - efRot) < 45) {
                        final Bounds efBnd = CellsUtils.toBoundsFromRect(paths[i]);
                        final Matrix2 tm = new Matrix2();
                        final double efA = this.element.rotation * 0.017453292519943295;
                        // Example: path width 100, rotation 0 and not flipped both ways gives a
                        // shift of -100 along x; flipped both ways gives +100.
                        final float dirH = (this.element.flipHorizontal && this.element.flipVertical) ? 1.0f : -1.0f;
                        tm.translateBy(dirH * efBnd.width * (float)Math.cos(efA), 0.0f);
                        paths[i].transform(tm);
                    }
                }
                this.canvas.strokePath(pen, paths[i]);
            }
        }
        super.drawCurrent();
        this.canvas.restoreState();
    }
}
