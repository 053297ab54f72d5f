package drawing.brush;

import app.chart.Color2;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import canvas.paint.PaintSpec;
import canvas.paint.RadialGradientPaint;
import canvas.paint.RgbColor;

/**
 * A gradient that runs from the centre of a path out to its outline. The colours come from
 * colorBlend (or blend), whose position 0 is the outline and 1 the centre; without them the
 * centre colour runs to the first surround colour. mode tells how the caller built the path.
 * On a canvas it paints a radial gradient around the centre of the path's bounds.
 */
public class PathGradientBrush extends Brush {
    public Path2 path;
    public int mode;
    public Gradient colorBlend;
    public Gradient blend;
    /** Centre colour as ARGB. */
    public int centerColor = 0xFFFFFFFF;
    public Color2[] surroundColors;

    public PathGradientBrush(Path2 path, int mode) {
        this.path = path;
        this.mode = mode;
    }

    @Override
    public PaintSpec createNativeBrush() {
        Bounds bounds = path.getBounds();
        float radius = Math.max((float) Math.hypot(bounds.width, bounds.height) / 2, 1);
        Gradient stops = colorBlend != null ? colorBlend : blend;
        float[] fractions;
        RgbColor[] colors;
        if (stops != null && stops.colors != null && stops.colors.length > 0) {
            int n = stops.colors.length;
            fractions = new float[n];
            colors = new RgbColor[n];
            // The shader runs from the centre outwards, so the stops are taken in reverse.
            for (int i = 0; i < n; i++) {
                int source = n - 1 - i;
                fractions[i] = stops.positions != null && stops.positions.length == n ? 1 - stops.positions[source] : (n == 1 ? 0 : (float) i / (n - 1));
                colors[i] = stops.colors[source].toColorValue();
            }
        } else {
            Color2 center = Color2.fromArgbInt(centerColor);
            Color2 outer = surroundColors != null && surroundColors.length > 0 ? surroundColors[0] : center;
            fractions = new float[] { 0, 1 };
            colors = new RgbColor[] { center.toColorValue(), outer.toColorValue() };
        }
        return new RadialGradientPaint(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2, radius, fractions, colors);
    }

    @Override
    public Object duplicate() {
        PathGradientBrush copy = new PathGradientBrush(path, mode);
        copy.colorBlend = colorBlend;
        copy.blend = blend;
        copy.centerColor = centerColor;
        copy.surroundColors = surroundColors;
        return copy;
    }

    @Override
    public void reset() {
    }

    @Override
    public void dispose() {
    }
}
