package app.codec2;

/**
 * The drawing side of a WMF/EMF player: the players read records and call these operations; the
 * subclass draws them (ViewCache) or bounds them (BoundsTracker). The render context holds the
 * device state, the object table and the node sink.
 */
public abstract class WmfCanvas implements Releasable {
    public RenderContext2 context;

    public WmfCanvas(Metafile metafile, boolean emfPlus, RenderOptions options) {
        this.context = new RenderContext2(metafile, emfPlus, options);
    }

    @Override
    public void release() throws Exception {
        if (this.context != null) {
            this.context.release();
            this.context = null;
        }
    }

    public abstract void beginPath() throws Exception;

    public abstract void endPath() throws Exception;

    public abstract void strokePath() throws Exception;

    public abstract void setBrush(Brush brush) throws Exception;

    public abstract void selectObject(int index) throws Exception;

    public abstract void lineTo(long dest) throws Exception;

    public abstract void drawEllipse(FloatRect rect) throws Exception;

    public abstract void drawRectangle(FloatRect rect) throws Exception;

    public abstract void drawFrame(FloatRect rect) throws Exception;

    public abstract void drawPolyline(long[] data) throws Exception;

    public abstract void drawPolyBezier(long[] data) throws Exception;

    public abstract void drawPolygon(long[] data) throws Exception;

    public abstract void drawPolyBezierTo(long[] data) throws Exception;

    /** Polyline from the current position. */
    public abstract void drawPolyLine(long[] data) throws Exception;

    public abstract void drawArc(FloatRect rect, long start, long end) throws Exception;

    public abstract void drawArcTo(FloatRect rect, long start, long end) throws Exception;

    public abstract void drawRoundRect(FloatRect rect, long radius) throws Exception;

    public abstract void drawChord(FloatRect rect, long start, long end) throws Exception;

    public abstract void drawPie(FloatRect rect, long start, long end) throws Exception;

    public abstract void drawPolyPolygon(long[][] data) throws Exception;

    /** Sets one pixel at pos. */
    public abstract void setTextColor(long pos, Color2 color) throws Exception;

    public abstract void drawText(long pos, String string, LongArray values, int offset, float space, float align, Bitmap2 font)
            throws Exception;

    public abstract void drawBitmap(FloatRect rect, FloatRect rect2, Matrix2 matrix, byte[] data) throws Exception;

    public abstract void drawDibRect(FloatRect rect, FloatRect rect2, byte[] data) throws Exception;

    /** Draws a bitmap under a raster operation. */
    public abstract void drawDibBits(FloatRect rect, FloatRect rect2, byte[] data, int colorUsage) throws Exception;

    /** Fills rect with the current brush. */
    public abstract void drawRect(FloatRect rect) throws Exception;

    /** Fills a region with the brush, or frames it with the pen when the brush is null. */
    public abstract void drawPattern(Placement place, ByteSource sampling, GraphicsObject gobj) throws Exception;

    public abstract void drawPolyPolyline(long[][] data) throws Exception;

    // The players call the operations under the names of their records.

    public final void fillPath() throws Exception { beginPath(); }
    public final void strokeAndFillPath() throws Exception { endPath(); }
    public final void selectClipPath(int mode) throws Exception { selectObject(mode); }
    public final void gradientFill(Brush brush) throws Exception { setBrush(brush); }
    public final void ellipse(FloatRect rect) throws Exception { drawEllipse(rect); }
    public final void rectangle(FloatRect rect) throws Exception { drawRectangle(rect); }
    public final void fillBackground(FloatRect rect) throws Exception { drawFrame(rect); }
    public final void polyline(long[] data) throws Exception { drawPolyline(data); }
    public final void polyBezier(long[] data) throws Exception { drawPolyBezier(data); }
    public final void polygon(long[] data) throws Exception { drawPolygon(data); }
    public final void polyBezierTo(long[] data) throws Exception { drawPolyBezierTo(data); }
    public final void polylineTo(long[] data) throws Exception { drawPolyLine(data); }
    public final void arc(FloatRect rect, long start, long end) throws Exception { drawArc(rect, start, end); }
    public final void arcTo(FloatRect rect, long start, long end) throws Exception { drawArcTo(rect, start, end); }
    public final void roundRect(FloatRect rect, long radius) throws Exception { drawRoundRect(rect, radius); }
    public final void chord(FloatRect rect, long start, long end) throws Exception { drawChord(rect, start, end); }
    public final void pie(FloatRect rect, long start, long end) throws Exception { drawPie(rect, start, end); }
    public final void polyPolygon(long[][] data) throws Exception { drawPolyPolygon(data); }
    public final void polyPolyline(long[][] data) throws Exception { drawPolyPolyline(data); }
    public final void setPixel(long pos, Color2 color) throws Exception { setTextColor(pos, color); }
    public final void drawString(long pos, String string, LongArray values, int offset, float space, float align, Bitmap2 clip) throws Exception { drawText(pos, string, values, offset, space, align, clip); }
    public final void textOut(long pos, String string, LongArray values, int offset, float space, float align, Bitmap2 clip) throws Exception { drawText(pos, string, values, offset, space, align, clip); }
    public final void drawImage(FloatRect source, FloatRect dest, Matrix2 transform, byte[] data) throws Exception { drawBitmap(source, dest, transform, data); }
    public final void drawBitmap(FloatRect source, FloatRect dest, byte[] data) throws Exception { drawDibRect(source, dest, data); }
    public final void drawRasterBitmap(FloatRect source, FloatRect dest, byte[] data, int rop) throws Exception { drawDibBits(source, dest, data, rop); }
    public final void drawBitmapRop(FloatRect source, FloatRect dest, byte[] data, int rop) throws Exception { drawDibBits(source, dest, data, rop); }
    public final void patBlt(FloatRect rect) throws Exception { drawRect(rect); }
    public final void fillRect(FloatRect rect) throws Exception { drawRect(rect); }
    public final void fillRegion(Placement region, ByteSource pen, GraphicsObject brush) throws Exception { drawPattern(region, pen, brush); }
    public final void paintPath(Placement region, ByteSource pen, GraphicsObject brush) throws Exception { drawPattern(region, pen, brush); }
}
