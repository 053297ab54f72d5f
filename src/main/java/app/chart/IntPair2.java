/*
 * Holds two public int indices, each zero until assigned.
 */
package app.chart;

public class IntPair2 {
    public int firstIndex;
    public int secondIndex;
}
