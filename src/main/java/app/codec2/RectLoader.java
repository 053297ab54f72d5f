/*
 * Builds a painter from a path through GradientBrush and computes path bounds with
 * BoundsCalculator.
 */
package app.codec2;

public final class RectLoader extends BitmapPainter {
    public RectLoader(TransformablePath path) {
        super();
        BitmapPainter painter = new GradientBrush(path);
        this.bitmap = painter.bitmap;
        this.setShader(painter.shader);
    }

    public static FloatRect readBounds(TransformablePath path) {
        BoundsCalculator calculator = new BoundsCalculator();
        try {
            return calculator.computeBounds(path.graphicsContext);
        }
        catch(Exception ex) {
            // Failures print their stack trace and are rethrown as IllegalStateException with the
            // cause kept.
            ex.printStackTrace();
            throw new IllegalStateException("Could not compute bounds of path", ex);
        }
    }
}
