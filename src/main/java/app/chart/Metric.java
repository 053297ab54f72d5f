/*
 * Holds one int value given to the constructor.
 */
package app.chart;

public class Metric {
    public int value;

    public Metric(int value, double factor) {
        this.value = value;
    }
}
