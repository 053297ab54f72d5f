/*
 * A plain mutable holder for red, green and blue components as ints, with no range checks.
 */
package app.layout;

public final class ColorRgb {
	public int red;
	public int green;
	public int blue;
}
