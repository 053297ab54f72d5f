/*
 * Holds a chart cell area's two positions, size, repeat count and outline level, the numbers
 * PositionRecord writes as 2-byte fields; measure derives the positions from the owning chart's
 * pixel size.
 */
package app.chart;

public class CellBounds {
	public int startPos;
	public int endPos;
	public int sizeTwips;
	public int repeat;
	public int outlineLevel;
	public Chart owner;

	public void measure(int n) {
		// pixel size converted to twips, rounded, minus a fixed offset
		this.startPos = (int) (this.owner.chartHelper.getWidth() * 20 * 72.0F / MathUtil.getDpi() + 0.5 - 135.0);
		this.endPos = (int) (this.owner.chartHelper.getHeight() * 20 * 72.0F / MathUtil.getDpi() + 0.5 - 135.0);
		// Either value whose low 16 bits read as negative in a signed short, such as -1, resets
		// both positions to 0.
		if ((this.endPos & '\uffff') > '\u7fff' || (this.startPos & '\uffff') > '\u7fff') {
			this.startPos = 0;
			this.endPos = 0;
		}
		this.sizeTwips = n*20;
	}

	public void copyFrom(CellBounds fromCellInfo) {
		this.startPos = fromCellInfo.startPos;
		this.endPos = fromCellInfo.endPos;
		this.sizeTwips = fromCellInfo.sizeTwips;
		this.repeat = fromCellInfo.repeat;
		this.outlineLevel = fromCellInfo.outlineLevel;
	}

	public CellBounds(Chart chart, int avgWidth, boolean autoMeasure) {
		this.outlineLevel = -1;
		// owner must be set before measure runs, because measure reads owner.chartHelper.
		this.owner = chart;
		this.repeat = 1;
		if (autoMeasure) {
			this.measure(avgWidth);
		}
	}
}
