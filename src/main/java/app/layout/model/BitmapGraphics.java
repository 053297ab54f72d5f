package app.layout.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import canvas.paint.Graphics2DBase;
import canvas.paint.IntPath;
import canvas.paint.PaintSpec;
import canvas.paint.Renderer;
import canvas.paint.RgbColor;
import canvas.paint.Shape;

/**
 * The graphics of a bitmap: fills go straight into its pixels through canvas, which the page
 * drawer also draws the render tree on. A colour paint is used for fills; other paints keep the
 * current colour.
 */
public class BitmapGraphics extends Graphics2DBase {
    public Bitmap2 bitmap;
    public Canvas canvas;
    public Paint paint = new Paint();

    public BitmapGraphics(Bitmap2 bitmap) {
        this.bitmap = bitmap;
        this.canvas = new Canvas(bitmap.nativeBitmap);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /** A new empty path. */
    @Override
    public Shape createPath() {
        return new IntPath();
    }

    @Override
    public Renderer getDelegate() {
        return this;
    }

    @Override
    public void setPaint(PaintSpec paint) {
        if (paint instanceof RgbColor) {
            this.paint.setColor(((RgbColor) paint).argb);
        }
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
        this.canvas.drawRect(x, y, x + width, y + height, this.paint);
    }

    @Override
    public void dispose() {
        this.canvas = null;
    }
}
