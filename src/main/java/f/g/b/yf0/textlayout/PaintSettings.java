package f.g.b.yf0.textlayout;

import android.graphics.Paint;
import android.text.TextPaint;

import app.graphics.brush.AffineMatrix;
import app.render.canvas.CanvasRenderer;
import app.text.layout5.LayoutMarker;

// Paint and transform options used when laying out text.
public class PaintSettings implements LayoutMarker {

    // transform options
    public final AffineMatrix options;

    // paint used for the text
    public final TextPaint paint;

    /**
     * Starts from the renderer's fill paint, then overrides anti-aliasing (from useBitmapCache),
     * subpixel text (from useLayer) and style.
     */
    public PaintSettings(final CanvasRenderer renderer) {

        options = new AffineMatrix();

        paint = new TextPaint();

        // copy the renderer's fill paint
        paint.set(renderer.fillPaint);

        // paint basic settings
        paint.setAntiAlias(renderer.useBitmapCache);
        paint.setSubpixelText(renderer.useLayer);

        // Forces fill so a stroke style inherited from the renderer does not outline glyphs.
        paint.setStyle(Paint.Style.FILL);
    }

    public PaintSettings(final AffineMatrix options, boolean useBitmapCache, boolean useLayer) {

        // keep a copy
        this.options = null != options ? options.copy() : new AffineMatrix();
        // Unlike the renderer constructor, this paint starts from TextPaint defaults.
        paint = new TextPaint();

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(useBitmapCache);
        paint.setSubpixelText(useLayer);
    }
}
