/*
 * Holds one line's measurements and style codes as public mutable fields, plus the ChartOptions it
 * was created with. isBlank is true whenever locked is set, or when CellsUtils treats options as
 * an empty color and count is still zero.
 */
package app.chart;


public class LineMetrics
{
	public boolean locked=false;
	public boolean isBlank()
	{
		// Each operand can make the line blank on its own: locked=true does so whatever the color
		// and count are.
		return((CellsUtils.isEmptyColor(options)&&this.count==0) || locked==true);
	}
	public int index;
	public float scale;
	public Color2 options=Color2.black();
	public int count=0;
	public float getScale()
	{
		return scale;
	}
	public int width=0;
	public int getWidth()
	{
		return width;
	}

	public int left=0;
	public int leftInteger=0;

	public int length=0;
	public int getLength()
	{
		return length;
	}
	public int leftDecimal=0;
	public int last=0;
	public int height=0;
	public int spacing=0;
	public boolean wrapped=false;
	public ShapeBuilder2 buffer=null;
	public int depth=1;
	public int limit=6;
	// The line's two style codes as the text format gives them (getLineWeight, getLineStyle).
	public int offsetX, offsetY;
	public ChartOptions source;
	public LineMetrics(ChartOptions dv)
	{
		this.source=dv;
	}
}
