/*
 * Declares a comparable item that reports an integer rank and a double weight.
 */
package app.chart2;

public interface Measurable extends Comparable {
    int getRank();

    double getWeight();
}
