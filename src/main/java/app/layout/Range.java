/*
 * Holds a minimum and a maximum as doubles, set by the constructor without any check of their
 * order.
 */
package app.layout;

public final class Range {

    public double minValue;
    public double maxValue;

    public Range(double min, double max) {
        minValue = min;
        maxValue = max;
    }
}
