package app.chart2;

import odf.elements.NumericDimensionElement;
import odf.elements.StyleEntry;

/**
 * Lookups shared by the chart data readers.
 */
public final class PrecomputedBase {
    private PrecomputedBase() {
    }

    /** The first numeric dimension of the given type among the entries, or null. */
    public static NumericDimensionElement findNumericDimension(StyleEntry[] entries, int type) {
        for (StyleEntry entry : entries) {
            if (entry != null && entry.value instanceof NumericDimensionElement && ((NumericDimensionElement) entry.value).type == type) {
                return (NumericDimensionElement) entry.value;
            }
        }
        return null;
    }
}
