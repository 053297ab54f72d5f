/*
 * Mutable pair of ints, zero by default or set by the two-argument constructor.
 */
package app.chart;

public class Pair2 {
    public int first;
    public int second;

    public Pair2() {
    }

    public Pair2(int x, int y) {
        first = x;
        second = y;
    }
}
