/*
 * Exposes one numeric value as float, double and int.
 */
package app.chart2;

public interface NumericValue {
    float getFloatValue();

    double getDoubleValue();

    int getIntValue();
}
