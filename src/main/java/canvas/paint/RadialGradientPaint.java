/*
 * Builds an Android RadialGradient in CLAMP mode from the given stops and colors. It also keeps
 * padded copies of both arrays whose stops always begin at 0 and end at 1.
 */
package canvas.paint;

import android.graphics.RadialGradient;
import android.graphics.Shader;

public final class RadialGradientPaint implements PaintSpec {
    public RadialGradient radialGradient;
    public final float[] fractions;
    public final RgbColor[] colors;

    public RadialGradientPaint(float cx, float cy, float radius,
                               float[] fractions,
                               RgbColor[] colors) {
        // Android colors as int values
        int colorCount = colors.length;
        // Every color must be non-null; the shader gets the caller's unpadded fractions array.
        int[] argbColors = new int[colorCount];
        for (int i = 0; i < colorCount; i++) {
            argbColors[i] = colors[i].argb;
        }
        this.radialGradient = new RadialGradient(cx, cy, radius, argbColors, fractions, Shader.TileMode.CLAMP);

        // Pad the stops so that they run from 0 to 1
        int N = fractions.length;
        boolean startPointProvided;
        boolean endPointProvided;
        // Example: stops {0.2, 0.8} with colors {A, B} become {0, 0.2, 0.8, 1} with {A, A, B, B},
        // each added end repeating the nearest color.
        if (fractions[0] != 0f) {
            N++;
            startPointProvided = true;
        } else {
            startPointProvided = false;
        }
        if (fractions[fractions.length - 1] != 1f) {
            N++;
            endPointProvided = true;
        } else {
            endPointProvided = false;
        }
        this.fractions = new float[N];
        // The input stops shift one slot right when a 0 stop is prepended.
        System.arraycopy(fractions, 0, this.fractions, startPointProvided ? 1 : 0, fractions.length);
        this.colors = new RgbColor[N];
        System.arraycopy(colors, 0, this.colors, startPointProvided ? 1 : 0, colors.length);

        if (startPointProvided) {
            this.fractions[0] = 0f;
            this.colors[0] = colors[0];
        }
        if (endPointProvided) {
            this.fractions[this.fractions.length - 1] = 1f;
            this.colors[this.colors.length - 1] =
                    colors[colors.length - 1];
        }
    }
}
