/*
 * Holds one StrokeStyle per side; all four start null until assigned.
 */
package app.layout;

public final class BorderSet2 {
	public StrokeStyle rightBorder;
	public StrokeStyle topBorder;
	public StrokeStyle leftBorder;
	public StrokeStyle bottomBorder;

	public BorderSet2() {
	}
}
