package app.chart;

public class LineFormat extends Header
{
	public int leftOffset;
	public int topOffset;
	public int rightOffset;
	public int bottomOffset;
	public int order;
	public byte lineStyle;
	public int leftWidth = 1;
	public int topWidth = 1;
	public int rightWidth = 1;
	public int bottomWidth = 1;
	/** Next-enabled and large-change values of spin buttons and scroll bars. */
	public int topWidthValue;
	public int bottomWidthValue;
}
