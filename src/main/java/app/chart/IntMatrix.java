/*
 * Integer-indexed values that can be compared, read as int or double, interpolated and replaced
 * wholesale.
 */
package app.chart;

public interface IntMatrix {
    int compare(int first, int second);

    int get(int index);

    double getAsDouble(int index);

    double interpolate(int first, int second);

    void setAll(int[] values);

    void copyFrom(int[] values);
}
