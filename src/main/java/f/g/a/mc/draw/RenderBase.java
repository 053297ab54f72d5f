package f.g.a.mc.draw;

import app.chart.Color2;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;

/**
 * Drawing target of a metafile record stream: the writer holds the playback state (options,
 * current position, graphics state stack), and each record kind arrives as one call.
 */
public abstract class RenderBase {
    public final ContentWriter3 writer;
    public boolean active;

    public RenderBase(ContentWriter3 writer) {
        this.writer = writer;
    }

    public abstract void showText(FloatPoint position, String str) throws Exception;

    public abstract void applyScale(FloatPoint origin, Vector2F size) throws Exception;

    public abstract void moveTo(FloatPoint point) throws Exception;

    public abstract void drawImage(FloatPoint point, Color2 color) throws Exception;

    public abstract void addArc(Bounds bounds, FloatPoint point, FloatPoint point2) throws Exception;

    public abstract void drawRawImage(Bounds bounds, Bounds bounds2, byte[] bArr);

    public abstract void drawEllipse(Bounds bounds, Vector2F vector2F) throws Exception;

    public abstract void fillRect(Bounds bounds) throws Exception;

    public abstract void clipToRectAll(Bounds bounds) throws Exception;

    public abstract void strokeRect(Bounds bounds) throws Exception;

    public abstract void fillPaths(FloatPoint[][] pointArr) throws Exception;

    public abstract void drawPolyline(FloatPoint[] pointArr) throws Exception;

    public abstract void drawLine(Bounds bounds, FloatPoint point, FloatPoint point2) throws Exception;

    public abstract void drawPolygon(FloatPoint[] pointArr) throws Exception;

    public abstract void drawArc(Bounds bounds, FloatPoint point, FloatPoint point2) throws Exception;
}
