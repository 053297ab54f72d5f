/*
 * Holds a four-point path and draws it as a closed outline of four segments in a series point's
 * style. The no-argument constructor leaves the path empty, so drawQuad does nothing.
 */
package app.chart;

import app.text.Disposable;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;

public class ShapeRenderer implements Disposable
{
    public static ShapeRenderer INSTANCE = new ShapeRenderer();
    public boolean disposed = false;
    public static byte[] DEFAULT_BYTES = new byte[] { 0, 1, 1, (byte)129 };
    public Path2 shape = new Path2();

    public ShapeRenderer()
    {
    }


    public ShapeRenderer(FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4, boolean isClosed)
    {
        // The defaults are cloned so the flag change never alters DEFAULT_BYTES. Its last byte,
        // 129, already has 0x80 set, so closed keeps 129 and open gives 129 & 0x7F = 1.
        byte[] bytes = ByteUtil.cloneBytes(DEFAULT_BYTES);

        if (isClosed) bytes[3] |= 0x80;
        else bytes[3] &= 0x7F;

        this.shape = new Path2(new FloatPoint[] { p1, p2, p3, p4 }, bytes);
    }

    public void drawQuad(AbstractGraphicsContext context, SeriesPoint seriesPoint, float scale) throws Exception
    {
        if (seriesPoint == null) return;
        if (this.shape.size() == 0) return;
        if (seriesPoint.isNotAvailable()) return;
        if (seriesPoint.ensureCache().state != 0)
        {
            ShapeFormat format = seriesPoint.ensureCache();
            // Passes the path as both source and target to the cached format's renderTo, with the
            // scale.
            format.renderTo(this.shape, scale, this.shape);
        }
        seriesPoint.initStyle();
        if (!seriesPoint.style.isVisible())
        {
            return;
        }

        FloatPoint[] points = this.shape.getPoints();
        if (points.length < 4) return;

        seriesPoint.initStyle();
        PageStyle page = seriesPoint.style.createDrawable(this.shape);
        try
        {
            // Edges run 0→1→2→3→0, and the finally block disposes the drawable even if a stroke
            // throws.
            context.strokeLineFromPoints(page, points[0], points[1]);
            context.strokeLineFromPoints(page, points[1], points[2]);
            context.strokeLineFromPoints(page, points[2], points[3]);
            context.strokeLineFromPoints(page, points[3], points[0]);
        }
        finally {page.dispose();}
    }

    @Override
    public void dispose()
    {
        dispose(true);
    }

    @Override
    public void finalize() throws Exception
    {
        dispose(false);
    }

    public void dispose(boolean disposing)
    {
        if (!disposed)
        {
            // With disposing true and no shape, this throws a NullPointerException before disposed
            // is set; finalize passes false, so it never throws here.
            if (disposing && (this.shape == null)) throw null;
            disposed = true;
        }
    }
}
