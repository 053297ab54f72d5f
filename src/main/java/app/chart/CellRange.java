/*
 * Records a drawing object with a title; for objects outside a group it also copies whole-number
 * start and end rows and columns from the object's normalized bounds array.
 */
package app.chart;

import java.util.ArrayList;

public class CellRange {
    public int firstRow;
	public String title;
	public int rowStart;
	public DrawingObject source;
	public int colEnd;
	public int rowEnd;
	public int colStart;

	public CellRange(DrawingObject shapeLayer2, int type, String str) {
		this.source = shapeLayer2;
		this.title = str;
		shapeLayer2.getPlacementType();
		if (shapeLayer2.getType() == 0) {
			ArrayList tags = new ArrayList();
			}
		if (!shapeLayer2.isInGroup()) {
			double[] bounds2 = shapeLayer2.getNormalizedBounds();
			// Indices 2 and 0 give the start column and row, 6 and 4 the end ones; the int casts
			// drop any fraction.
			this.colStart = (int) bounds2[2];
			this.rowStart = (int) bounds2[0];
			double colStartOffset = bounds2[3];
			double rowStartOffset = bounds2[1];
			this.colEnd = (int) bounds2[6];
			this.rowEnd = (int) bounds2[4];
			double extentX = bounds2[8];
			double extentY = bounds2[9];
			}
		}
}
