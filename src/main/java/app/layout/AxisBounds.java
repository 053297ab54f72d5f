/*
 * Holds two Span2 pairs, min and max, built from the first and last cells of a line: half of a
 * style value from each end cell, and the larger of that half and the cell's side margin.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class AxisBounds
{
	public Span2 min;
	public Span2 max;

	public AxisBounds(int minX, int minY, int maxX, int maxY)
	{
		this.min = new Span2(minX, minY);
		this.max = new Span2(maxX, maxY);
	}

	public static AxisBounds fromAnchors(LayoutNode6 line)
	{
		GridCell left = (GridCell)line.firstNode;
		GridCell right = (GridCell)line.lastNode;
		// With this flag set the end cells swap roles, so the last node supplies the left values.
		if (((RenderSettings)((TableLayoutNode)line.owner).style).italicEnabled)
		{
			GridCell tmp = right;
			right = left;
			left = tmp;
		}
		int halfLeftWidth = app.doc.layout.codec.ArrayUtil.getStyleValue(left, 1) / 2;
		int halfRightWidth = app.doc.layout.codec.ArrayUtil.getStyleValue(right, 2) / 2;
		int leftHeight = Math.max(((RenderSettings4)left.style).marginLeft, halfLeftWidth);
		int rightHeight = Math.max(((RenderSettings4)right.style).marginRight, halfRightWidth);
		return new AxisBounds(halfLeftWidth, leftHeight, halfRightWidth, rightHeight);
	}
}
