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

	public static AxisBounds fromAnchors(ChartTitles line)
	{
		GridCell left = (GridCell)line.start;
		GridCell right = (GridCell)((GridCell)line.end).peer;
		// With italicEnabled, the two ends are swapped before measuring.
		if (((RenderSettings)((TableLayoutNode)line.context).context).italicEnabled)
		{
			GridCell tmp = right;
			right = left;
			left = tmp;
		}
		// Integer halving rounds down, so a width of 5 gives 2. Each height is the larger of the
		// renderer offset and that half width.
		int halfLeftWidth = app.doc.layout.codec.ArrayUtil.getStyleValue(left, 1) / 2;
		int halfRightWidth = app.doc.layout.codec.ArrayUtil.getStyleValue(right, 2) / 2;
		int leftHeight = Math.max(((RenderSettings4)left.renderer).startOffset, halfLeftWidth);
		int rightHeight = Math.max(((RenderSettings4)right.renderer).endOffset, halfRightWidth);
		return new AxisBounds(halfLeftWidth, leftHeight, halfRightWidth, rightHeight);
	}
}
