/*
 * Type constructed from two int arguments, with no fields or methods.
 */
package app.chart;

public class IntPair4 {
    public IntPair4(int first, int second) {
    }
}
