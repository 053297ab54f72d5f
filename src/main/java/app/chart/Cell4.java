/*
 * A cell of a chart series that carries a row and column span, a width, two border formulas,
 * visibility, print and edit flags, and a style that is created only when it is needed.
 */
package app.chart;

public class Cell4 extends ShapeProps
{
	public int rowSpan = 1, colSpan = 2;
	public double width;
	public ShapeProperties style;
	public boolean visible = true;
	public boolean printable = true;
	public boolean editable = true;
	public Formula topBorder;
	public Formula bottomBorder;
	public ChartSeries sheet;

	/**
	 * The sheet must not be null, because its series collection supplies the chart passed to the
	 * base class.
	 */
	public Cell4(ChartSeries sheet, boolean b)
	{
		super(sheet.seriesCollection.chart, sheet);
		this.sheet = sheet;
		this.visible = b;
	}

	/**
	 * Spans, width, flags and border formulas are copied by reference. The source style is
	 * deep-copied into a new ShapeProperties owned by this cell, using the mapper k; if the source
	 * has no style, this cell's current style is kept.
	 */
	public void copyFrom(Cell4 p, SheetMapper k)
	{
		super.copyFrom(p);
		rowSpan = p.rowSpan;
		width = p.width;
		colSpan = p.colSpan;
		bottomBorder = p.bottomBorder;
		topBorder = p.topBorder;
		editable = p.editable;
		visible = p.visible;
		if (p.style != null)
		{
			style = new ShapeProperties(sheet.chartTypeInfo.parent.owner, this, 7);
			style.copyFrom(p.style, k);
		}
	}

	/**
	 * Creates the style on first call with the same arguments copyFrom uses, then returns that one
	 * instance every time.
	 */
	public ShapeProperties getStyle2()
	{
		if (style == null)
			style = new ShapeProperties(sheet.chartTypeInfo.parent.owner, this, 7);
		return style;
	}
}
