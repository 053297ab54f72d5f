/*
 * Contract for folding values one at a time into a single result, with weighted accumulation and
 * an early-stop test.
 */
package app.chart;

public interface Aggregator {
    Formattable result();

    Formattable accumulateWeighted(Formattable p1, CellCalculator p2, boolean p3, int p4);

    Formattable accumulate(Formattable p1, CellCalculator p2, boolean p3);

    boolean canStop(Formattable p1, boolean p2);
}
