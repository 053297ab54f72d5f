/*
 * A StyleResolver2 built from a ShapeLoader passed straight to the base constructor.
 */
package app.chart2;

public class ChartNodeView
	extends StyleResolver2
{
	public ChartNodeView(ShapeLoader obj)
	{
		super(obj);
	}
}
