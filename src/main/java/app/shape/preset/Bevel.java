/*
 * Builds six horizontal strokes across the shape's width, and one adjust value, adj, sets how far
 * the inner curves bend. getPathData turns adj and fixed percentages of the height into y
 * positions. It emits each stroke as its own beginPath and setEndPoint group: a straight line at
 * the top, four quadratic curves, then a straight line at the bottom. copy and get return a new
 * Bevel that carries the current adj.
 */
package app.shape.preset;

public class Bevel extends MultiPathShape
{
	@Override
	public Shape copy()
	{
		Bevel shape = new Bevel();
		Geometry.AdjustValues values = (Geometry.AdjustValues) shape.getAdjustValues();
		double adjValue = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj");
		// requireAdjust throws ArgumentException if the new shape's values lack "adj", so the set
		// below only replaces an existing key.
		values.requireAdjust("adj");
		values.values.set("adj", adjValue);
		return shape;
	}
	
	@Override
	public PathBuilder getPathData()
	{
		double adj = Geometry.clamp(3000.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 47000.0);
		Extent size = warpParams.size;
		double h = size.height;
		// Worked example with h = 100 and adj 25000: dy1 is 25, y2 is 22, y3 is 28, y4 is 72 and
		// y5 is 78, so the upper curve pair bends around 25 and the lower pair around 75.
		double dy1 = adj * h / 100000.0;
		double dy2 = 3D * h / 100D;
		double dy3 = 36D * h / 100D;
		double dy4 = 30D * h / 100D;
		double dy5 = 63D * h / 100D;
		double dy6 = 70D * h / 100D;
		double y1 = h + 0.0 - dy1;
		double y2 = dy1 + 0.0 - dy2;
		double y3 = dy1 + dy2 - 0.0;
		double y4 = y1 + 0.0 - dy2;
		double y5 = y1 + dy2 - 0.0;
		double y6 = y4 + y4 - dy5;
		double y7 = y5 + y5 - dy6;
		
		PathBuilder path = new PathBuilder(size.width, h, 0, false, true);
		path.beginPath();
		path.setEndPoint(0.0, 0.0);
		path.lineTo(warpParams.size.width, 0.0);
		
		path.beginPath();
		path.setEndPoint(0.0, dy4);
		// A control point at 2y − endY puts the curve's midpoint at x = w/2 exactly on y, so with
		// h = 100 this curve runs from 30 down to 22 and back to 30.
		path.quadTo(new Point2D(warpParams.size.width / 2.0, y2 + y2 - dy4), new Point2D(warpParams.size.width, dy4));
		
		path.beginPath();
		path.setEndPoint(0.0, dy3);
		path.quadTo(new Point2D(warpParams.size.width / 2.0, y3 + y3 - dy3), new Point2D(warpParams.size.width, dy3));
		
		path.beginPath();
		path.setEndPoint(0.0, dy5);
		path.quadTo(new Point2D(warpParams.size.width / 2.0, y6), new Point2D(warpParams.size.width, dy5));
		
		path.beginPath();
		path.setEndPoint(0.0, dy6);
		path.quadTo(new Point2D(warpParams.size.width / 2.0, y7), new Point2D(warpParams.size.width, dy6));
		
		path.beginPath();
		path.setEndPoint(0.0, warpParams.size.height);
		path.lineTo(warpParams.size.width, warpParams.size.height);
		
		return path;
	}
	
	@Override
	public void initAdjustValues(Geometry.Adjustable values)
	{
		((Geometry.AdjustValues) values).values.add("adj", 25000D);
	}
	
	@Override
	public Object get()
	{
		return copy();
	}
	
	@Override
	public int getCount()
	{
		return 32;
	}
}
