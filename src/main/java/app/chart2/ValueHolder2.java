/*
 * Pairs a TextPortionState with an array of FloatPoint parts; both fields are public and can be
 * reassigned.
 */
package app.chart2;

import app.drawing3.FloatPoint;

public class ValueHolder2 {
	public TextPortionState source;
	public FloatPoint[] parts;
	
	public ValueHolder2(TextPortionState source, FloatPoint[] parts) {
		this.source = source;
		this.parts = parts;
	}
}
