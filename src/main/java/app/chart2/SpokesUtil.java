package app.chart2;

import odf.elements.RadarSpokes;

/**
 * Writes the spoke count of a wheel transition into its element; TransitionMapper reads it back.
 */
public final class SpokesUtil {
    private SpokesUtil() {
    }

    public static void applySpokes(Timestamped value, RadarSpokes element) {
        element.spokes = value.getTicks();
    }
}
