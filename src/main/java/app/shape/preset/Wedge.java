/*
 * Builds a ten-point closed outline with pointed tips at mid-height on both ends and a band
 * between y1 and y2. adj1 sets the band's height and adj2 the tip depth, and getPaths clamps both.
 * The bounds span the band's height.
 */
package app.shape.preset;

import app.collections2.SortedDictionary;
import app.wmf.math.ValueConverter;

public class Wedge extends PresetGeometry
{
	
	public Wedge(ShapeTransform annotation)
	{
		super(annotation);
	}
	
	@Override
	public void initAdjustValues(Geometry.Adjustable values)
	{
		SortedDictionary<String, Double> list = ((Geometry.AdjustValues) values).values;
		Double adj1 = 50000.0;
		// Both keys receive the same boxed 50000.
		list.add("adj1", adj1);
		((Geometry.AdjustValues) values).values.add("adj2", adj1);
	}
	
	@Override
	public GeometryPath getPaths()
	{
		double w = transform.size.width;
		// r caps adj2 so that dx never exceeds half the width. For example, w = 100 and h = 200
		// give r = 50000 and dx at most 50.
		double r = 50000.0 * w / ValueConverter.minDouble(transform.size.height, w);
		double adj1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 100000.0);
		double adj2 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), r);
		// Example with w = 200, h = 100 and the defaults: r = 100000, dx = 50 and x2 = 150; dy =
		// 25, so y1 = 25 and y2 = 75.
		double dx = ValueConverter.minDouble(transform.size.height, transform.size.width) * adj2 / 100000.0;
		double y0 = 0.0;
		double x2 = transform.size.width + y0 - dx;
		double dy = adj1 * transform.size.height / 200000.0;
		double y1 = y0 + transform.size.height / 2.0 + (-dy);
		double y2 = y0 + (transform.size.height / 2.0) + dy;
		// dy2 scales dx by y1's share of half the height, here 25, so the bounds run from x3 = 25
		// to x4 = 175.
		double dy2 = dx * y1 / (transform.size.height / 2.0);
		double x3 = y0 + dx + (-dy2);
		double x4 = dy2 + x2;
		
		GeometryPath path = new GeometryPath(transform);
		path.startSubPath(transform.size.width, transform.size.height, 0, false, true);
		path.lineTo(0.0, transform.size.height / 2.0);
		path.moveTo(dx, y0);
		path.moveTo(dx, y1);
		path.moveTo(x2, y1);
		path.moveTo(x2, y0);
		path.moveTo(transform.size.width, transform.size.height / 2.0);
		path.moveTo(x2, transform.size.height);
		path.moveTo(x2, y2);
		path.moveTo(dx, y2);
		path.moveTo(dx, transform.size.height);
		path.close();
		path.bounds = new BoundsRect(x3, y1, x4, y2);
		return path;
	}
}
