/*
 * Declares an empty class with no fields and a no-argument constructor.
 */
package app.chart;

public class Placeholder2 {
    public Placeholder2() {
    }
}
