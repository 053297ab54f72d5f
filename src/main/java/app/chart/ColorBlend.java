package app.chart;

import java.util.Arrays;

/**
 * Colours at relative positions (0 to 1), count of them in use, as a gradient blend keeps them.
 */
public class ColorBlend {
    public int count;
    public float[] positions;
    public Color2[] colors;

    /** Same count, positions and colours. */
    public boolean isSameAs(ColorBlend other) {
        return other != null && this.count == other.count && Arrays.equals(this.positions, other.positions)
                && Arrays.equals(this.colors, other.colors);
    }
}
