/*
 * Read access by index to a counted list of int values.
 */
package app.chart;

public interface ValueLookup2 {
    int getCount();

    int getValue(int idx);
}
