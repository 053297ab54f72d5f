package app.chart2;

import app.drawing3.Color2;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;

/**
 * Draws the shadow effect of a text run (its effect shape, a ShadowEffect) under the text path:
 * the path scaled by the shadow's scaleX/scaleY percent and skewed by its offset angles about the
 * bottom-left corner of its bounds, then moved distance along the shadow's direction, filled in
 * the shadow colour. The blur is not drawn.
 */
public final class EffectRenderer {
    public final Measurable3 effect;

    public EffectRenderer(Measurable3 effect) {
        this.effect = effect;
    }

    /**
     * The transform that carries a path with the given bounds to its shadow, after the given
     * matrix (the text box's mirror and rotation). size is the font size the text is drawn at;
     * scaled tells that the distance is in units of 1/15 of it (as the plain shadow offset of the
     * text painter), otherwise in the path's units.
     */
    public AffineMatrix computeBounds(RectangleF bounds, AffineMatrix matrix, float size, boolean scaled) {
        double sx = percent(effect.getMargin());
        double sy = percent(effect.getPadding());
        double kx = skew(effect.getX());
        double ky = skew(effect.getDepth());
        double distance = effect.getHeight();
        if (Double.isNaN(distance)) {
            distance = 0.0;
        }
        if (scaled) {
            distance = distance * size / 15.0;
        }
        double radians = Math.toRadians(effect.getAlpha());
        double ddx = distance * Math.cos(radians);
        double ddy = distance * Math.sin(radians);
        double ox = bounds.x;
        double oy = bounds.y + bounds.height;
        AffineMatrix shadow = new AffineMatrix((float) sx, (float) (ky * sx), (float) (kx * sy), (float) sy,
                (float) (ox - sx * ox - kx * sy * oy + ddx), (float) (oy - ky * sx * ox - sy * oy + ddy));
        if (matrix != null) {
            shadow.multiply(matrix, 0);
        }
        return shadow;
    }

    /** Fills the path's shadow on the renderer's surface. */
    public void render(BaseRenderer renderer, GraphicsPath path, FontSettings settings) {
        if (path.getPointCount() == 0) {
            return;
        }
        GraphicsPath shadowPath = ObjectConverter.castOrNull(path.deepClone(), GraphicsPath.class);
        shadowPath.transform(computeBounds(shadowPath.getBounds().copy(), null, settings.scaleFactor, false));
        Color2 color = effect instanceof ShadowEffect ? ((ShadowEffect) effect).getFillFormat().copy()
                : settings.defaultTransform.copy();
        Transformable brush = new SolidBrush(color);
        try {
            renderer.context.fillWithPen(brush, shadowPath);
        } finally {
            brush.onChanged(true);
            shadowPath.pathData.dispose();
        }
    }

    /** A scale in percent as a factor; unset (NaN) is 100 %. */
    private static double percent(double value) {
        return Double.isNaN(value) ? 1.0 : value / 100.0;
    }

    /** A skew angle in degrees as the shear factor; unset (NaN) is none. */
    private static double skew(double degrees) {
        return Double.isNaN(degrees) ? 0.0 : Math.tan(Math.toRadians(degrees));
    }
}
