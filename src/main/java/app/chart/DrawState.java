/*
 * Groups a fresh Matrix2, an origin at (0, 0), a new ClipRegion, a segments count starting at 3
 * and an offset of 0.
 */
package app.chart;

import app.layout.model.ClipRegion;
import app.layout.model.IntPoint;
import drawing.brush.Matrix2;

public class DrawState {

	public Matrix2 shape;
	public IntPoint origin;
	public ClipRegion options;
	public int segments;
	public int offset;
	
	public DrawState() {
		this.shape = new Matrix2();
		this.origin = new IntPoint(0,0);
		this.options = new ClipRegion();
		this.segments = 3;
		this.offset = 0;
	}

}
