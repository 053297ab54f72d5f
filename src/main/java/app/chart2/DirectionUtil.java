package app.chart2;

import odf.elements.DirectionElement;

/**
 * Writes the direction of a cover or pull transition into its element; TransitionMapper reads it
 * back.
 */
public final class DirectionUtil {
    private DirectionUtil() {
    }

    public static void applyDirection(IndexedValue value, DirectionElement element) {
        element.dir = value.getIndex();
    }
}
