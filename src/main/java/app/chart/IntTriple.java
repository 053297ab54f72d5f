/*
 * Mutable three-int color value with helpers to copy another triple and to compare values.
 */
package app.chart;

public class IntTriple {
    public int red;
    public int green;
    public int blue;

    public void copyFrom(IntTriple source) {
        red = source.red;
        green = source.green;
        blue = source.blue;
    }

    /**
     * Compares the three values field by field; a null argument throws NullPointerException.
     */
    public boolean equalsValues(IntTriple other) {
        if (red != other.red) {
            return false;
        }
        if (green != other.green) {
            return false;
        }
        return blue == other.blue;
    }
}
