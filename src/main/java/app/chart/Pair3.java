/*
 * Couples an integer key with a value of any type.
 */
package app.chart;

public class Pair3 {

    public int key;

    public Object value;

    public Pair3() {
    }
}
