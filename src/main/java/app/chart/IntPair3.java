/*
 * A mutable pair of int fields, x and y, both zero initially.
 */
package app.chart;

public class IntPair3 {

    public int x;
    public int y;
}
