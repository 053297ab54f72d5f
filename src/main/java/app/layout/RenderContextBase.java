/*
 * Base for render helpers tied to one RenderContext. It converts sizes using the context's scale
 * and renders a brush to bytes with the context's graphics. It also holds a lazily created bounds
 * calculator. Subclasses may override applyEffects, which here yields null.
 */
package app.layout;

import app.codec2.Brush;

import app.codec2.FontFactory;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.PaintDefaults;
import app.codec2.StreamUtil;

public abstract class RenderContextBase {
    public RenderContext context;
    public app.codec2.BoundsCalculator renderCache;

    public RenderContextBase(RenderContext context) {
        this.context = context;
    }

    public final int scaleToInt(double originalPixel) {
        // The point value is multiplied by the context's inverse scale, converted from points to
        // pixels, then rounded. The parameter is reused to hold the pixel value.
        double reimbursedPixel = originalPixel * this.context.inverseScale();

        originalPixel = FontUtils.pointsToPixels(reimbursedPixel);

        return MathUtil2.roundToInt(originalPixel);
    }

    public final byte[] renderToBytes(app.codec2.Brush drawable, float dpi, app.codec2.Color2 backColor) throws Exception {

        // The context's scale is handed to the renderer as its integer pixel shift.
        int integerPixelShift = this.context.scale;

        FontFactory graphics = this.context.getGraphics();
        // PaintDefaults wraps the context's graphics for this render. It is released in the
        // finally block, so release happens even when rendering throws.
        PaintDefaults oldPalette = new PaintDefaults(graphics);
        try {
            return StreamUtil.render(drawable, dpi, backColor, integerPixelShift, oldPalette);
        } finally {
            oldPalette.release();
        }
    }

    public app.codec2.Brush applyEffects(app.codec2.Brush drawing) throws Exception {
        return null;
    }

    public final boolean hasNoContent(){
        return this.context.getColorIndex()==0;
    }

    public final app.codec2.BoundsCalculator getRenderCache() {
        // Created on the first request, then the same instance is returned on later calls.
        if (this.renderCache == null) {
            this.renderCache = new app.codec2.BoundsCalculator();
        }
        return this.renderCache;
    }

    public final byte[] renderDefault(app.codec2.Brush drawing) throws Exception {
        // Renders at 96 dpi on a transparent background.
        return renderToBytes(drawing, 96.0f, app.codec2.Color2.Transparent);
    }
}
