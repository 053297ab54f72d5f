/*
 * Mutable rectangle of four int edges, all zero until assigned.
 */
package app.chart;

public class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
