/*
 * Holds a count together with a visibility flag, and has no behaviour.
 */
package app.chart;

public class CountFlag {
	public int count;
	public boolean visible;
}
