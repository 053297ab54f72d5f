/*
 * A chart-bound fill format that owns a layout ShapeProps, built in the constructor, and a border
 * ShapeProperties created on demand.
 */
package app.chart;

public class LayoutNode extends FillFormat 
{
	public Chart owner2 = null;;
	
	public ShapeProperties border;
	public ShapeProps layout;
	
	public LayoutNode(Chart chart)
	{
		super(chart, chart);
		owner2 = chart;
		layout = new ShapeProps(chart, this);
	}
	
	public void copyNodeFrom(LayoutNode source, SheetMapper mapper)
	{
		super.copyFrom(source, mapper);
		layout.copyFrom(source.layout);
		
		// The border is copied only when the source has one; otherwise this node's current border
		// stays as it is.
		if(source.border != null)
		{
			border = new ShapeProperties(owner2, this, 10);
			border.copyFrom(source.border, mapper);
		}
	}
	public ShapeProperties getBorder()
    {
        if (border == null)
        {
            border = new ShapeProperties(owner2, this, 10);

        }
        return border;
    }
}
