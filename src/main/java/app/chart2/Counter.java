/*
 * Holds a single public integer count that starts at zero.
 */
package app.chart2;

public class Counter {
   public int count = 0;
}
