/*
 * Scales red, green and blue by 0.8 with rounding and keeps alpha; 200 gives 160.5, truncated to
 * 160, and 255 gives 204.
 */
package app.chart;

public class DarkenColor extends RangeProcessor {
    @Override
    public Color2 process(Color2 color) {
        double factor = 0.8;
        return Color2.fromArgb(
                color.alpha() & 255,
                (int) (factor * (color.redComponent() & 255) + 0.5),
                (int) (factor * (color.greenComponent() & 255) + 0.5),
                (int) (factor * (color.blueComponent() & 255) + 0.5)
        );
    }
}
