/*
 * Supplies an object's number format as a Marker8.
 */
package app.chart2;

public interface FormatProvider {
    Marker8 getNumberFormat();
}
