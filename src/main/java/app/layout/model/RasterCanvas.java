package app.layout.model;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import app.chart.Color2;
import app.draw.PageDrawer;
import drawing.brush.Matrix2;

/**
 * Draws into the pixels of a raster image, through the current transform, and measures text as
 * it would be drawn there.
 */
public class RasterCanvas {
    public RasterImage image;
    public Canvas innerCanvas;
    public Matrix2 transform = new Matrix2();
    /** Non-zero smooths scaled images. */
    public int mode;
    public int alpha;

    public RasterCanvas(RasterImage image) {
        this.image = image;
        this.innerCanvas = new Canvas(image.loadBitmap().nativeBitmap);
    }

    public static RasterCanvas fromImage(RasterImage image) {
        return new RasterCanvas(image);
    }

    public float getDpiX() {
        return this.image.dpiX;
    }

    public void clear(Color2 color) {
        this.innerCanvas.drawColor(color.argb, PorterDuff.Mode.SRC);
    }

    /**
     * Draws the source part of the image into the target bounds.
     */
    public void drawImage(RasterImage source, Bounds target, Bounds part) {
        Rect from = new Rect(Math.round(part.x), Math.round(part.y), Math.round(part.x + part.width), Math.round(part.y + part.height));
        RectF to = new RectF(target.x, target.y, target.x + target.width, target.y + target.height);
        Paint paint = new Paint();
        paint.setFilterBitmap(this.mode != 0);
        this.innerCanvas.save();
        this.innerCanvas.concat(toMatrix(this.transform));
        this.innerCanvas.drawBitmap(source.loadBitmap().nativeBitmap, from, to, paint);
        this.innerCanvas.restore();
    }

    /** Fills the bounds with the brush, painted as the page drawer paints a shape's fill. */
    public void draw(Brush brush, Bounds bounds) {
        this.innerCanvas.save();
        this.innerCanvas.concat(toMatrix(this.transform));
        this.innerCanvas.drawRect(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height, PageDrawer.brushPaint(brush));
        this.innerCanvas.restore();
    }

    public Vector2F measureSimple(String text, Font font) {
        return measureText(text, font, null, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    /**
     * The size of the text laid out in a box maxWidth wide: lines end at line feeds and, where a
     * line is wider than the box, before the word that does not fit. The height is not limited.
     */
    public Vector2F measureText(String text, Font font, RenderFlags flags, float maxWidth, float maxHeight, Object format) {
        Paint paint = createPaint(font);
        float width = 0.0f;
        int lines = 0;
        for (String line : text.split("\n", -1)) {
            float lineWidth = 0.0f;
            for (String word : line.split("(?<= )")) {
                float wordWidth = paint.measureText(word);
                if (lineWidth > 0.0f && lineWidth + wordWidth > maxWidth) {
                    width = Math.max(width, lineWidth);
                    lines++;
                    lineWidth = 0.0f;
                }
                lineWidth += wordWidth;
            }
            width = Math.max(width, lineWidth);
            lines++;
        }
        return new Vector2F(width, lines * paint.getFontSpacing());
    }

    /**
     * Draws the text with its top left corner at x, y, one line per line feed.
     */
    public void drawText(String text, Font font, Brush brush, float x, float y, RenderFlags flags) {
        drawLines(text, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    }

    /**
     * Draws the text into the box, wrapped as measureText wraps it and cut off at the box edges.
     */
    public void drawTextInRect(String text, Font font, Brush brush, float x, float y, float width, int height, RenderFlags flags) {
        drawLines(text, font, brush, x, y, width, height);
    }

    private void drawLines(String text, Font font, Brush brush, float x, float y, float width, float height) {
        Paint paint = createPaint(font);
        paint.setAntiAlias(true);
        paint.setColor(brush instanceof SolidBrush ? ((SolidBrush) brush).color.argb : 0xFF000000);
        float lineHeight = paint.getFontSpacing();
        float baseline = y - paint.getFontMetrics().ascent;
        this.innerCanvas.save();
        this.innerCanvas.concat(toMatrix(this.transform));
        if (width != Float.POSITIVE_INFINITY) {
            this.innerCanvas.clipRect(x, y, x + width, y + height);
        }
        for (String line : text.split("\n", -1)) {
            StringBuilder current = new StringBuilder();
            for (String word : line.split("(?<= )")) {
                if (current.length() > 0 && paint.measureText(current + word) > width) {
                    this.innerCanvas.drawText(current.toString(), x, baseline, paint);
                    baseline += lineHeight;
                    current.setLength(0);
                }
                current.append(word);
            }
            this.innerCanvas.drawText(current.toString(), x, baseline, paint);
            baseline += lineHeight;
        }
        this.innerCanvas.restore();
    }

    /**
     * Readies text measuring before font metrics are read (TextMeasurer.measureHeight). The
     * platform's text layout needs no start-up, so there is nothing to do.
     */
    public static void initialize() {
    }

    /** Drawing reaches the bitmap at once, so nothing is pending. */
    public void flush() {
    }

    public void dispose() {
        this.innerCanvas = null;
    }

    private Paint createPaint(Font font) {
        return font.createPaint(this.image.dpiY);
    }

    public static Matrix toMatrix(Matrix2 transform) {
        Matrix matrix = new Matrix();
        matrix.setValues(new float[] {(float) transform.matrix.getScaleX(), (float) transform.matrix.getShearX(),
                (float) transform.matrix.getTranslateX(), (float) transform.matrix.getShearY(),
                (float) transform.matrix.getScaleY(), (float) transform.matrix.getTranslateY(), 0.0f, 0.0f, 1.0f});
        return matrix;
    }
}
