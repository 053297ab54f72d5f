/*
 * Size limits with both minimums unset as NaN and maxWidth starting at Double.MAX_VALUE.
 */
package app.layout;

public final class SizeConstraint implements Cloneable {
	public RunSettings extent = new RunSettings();
	public double minWidth=Double.NaN;
	public double minHeight=Double.NaN;
	public double maxWidth=Double.MAX_VALUE;
}
