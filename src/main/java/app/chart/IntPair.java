/*
 * Mutable holder for an int range given by start and end.
 */
package app.chart;

public class IntPair {
    public int end;
    public int start;
}
