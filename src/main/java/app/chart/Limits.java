/*
 * Holds a maximum value and a default level of 5, with no behaviour.
 */
package app.chart;

public class Limits {
    public int defaultLevel = 5;
    public int maxValue;
}
