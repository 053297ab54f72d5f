/*
 * Carries low and high style bounds, a reference value and a flag; LineHeightProperty resolves
 * percentages against value.
 */
package app.layout;

public final class MeasureRange {
    public StyleProperties low;
    public StyleProperties high;
    public double value;
    public boolean flag;

    public MeasureRange(StyleProperties low, StyleProperties high, double value, boolean flag) {
        // StyleProperties.initialize runs once for each non-null bound before the fields are set.
        if (low != null) {
            StyleProperties.initialize();
        }

        if (high != null) {
            StyleProperties.initialize();
        }

        this.low = low;
        this.high = high;
        this.value = value;
        this.flag = flag;
    }
}
