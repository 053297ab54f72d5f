/*
 * Draws, measures and outlines one range of a string with a single TextPaint, for callers of the
 * LayoutRenderer interface.
 */
package f.g.b.yf0.textlayout;

import android.graphics.Path;
import android.text.TextPaint;

import app.graphics.brush.GraphicsPath;
import app.graphics.brush.AffineMatrix;
import f.g.b.yf0.render.RenderContext;
import app.render.canvas.CanvasRenderer;
import app.text.layout5.LayoutRenderer;
import render.api.BitmapRenderer;

public class TextRun implements LayoutRenderer {


    public final TextPaint paint;
    public String text;

    // [s...e)
    public int start;
    /**
     * end is exclusive, so start equal to end is an empty run.
     */
    public int end;

    public TextRun(final String text, int start, int end, final TextPaint attributes) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.paint = attributes;
    }

    @Override
    public void drawAt(BitmapRenderer target, float x, float y) {

        // The target must be a CanvasRenderer; any other renderer makes this cast throw
        // ClassCastException.
        CanvasRenderer canvas = (CanvasRenderer) target;
        canvas.drawText(this.text, start, end, x, y, paint);
    }

    @Override
    public float getSpacing() {

        return paint.measureText(this.text, start, end);
    }

    /**
     * @param options transform applied to the text outline
     * @return the transformed outline
     */
    @Override
    public RenderContext createLayout(AffineMatrix options) {

        final Path path = new Path();
        // The outline starts at the origin, so only the transform positions it.
        paint.getTextPath(text, start, end, 0.0f, 0.0f, path);

        // wrap the outline and apply the transform
        final GraphicsPath converted = GraphicsPath.fromNative(path);
        converted.transform(options);

        // Hands back the native form of the transformed path as the layout result.
        return converted.getNative();
    }
}
