/*
 * A record of type 8 holding two edge rectangles, stroke settings, and a style list that
 * getStyleNode creates on first request.
 */
package app.chart;

public class ShapeNode2 extends RecordBase
{
	public CellRect rightEdge;
	public CellRect leftEdge;
	public RecordList2 styleNode;
	public boolean dashed;
	public boolean hasFill;
	public int strokeWidth;
	
	public ShapeNode2(RecordList2 parent)
	{
		super(parent);
	}
	
	public RecordList2 getStyleNode()
	{
		if(styleNode == null)
			styleNode = new RecordList2(this);
		return styleNode;
	}
	
	@Override
	public int getRecordType()
	{
		return 8;
	}
}
