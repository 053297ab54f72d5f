/*
 * Preset with two adjust values that builds one closed subpath from a top cubic edge and a bottom
 * cubic edge. adj1 sets vertical depth from the height, and adj2 shears the edges sideways in
 * proportion to the width. getPaths derives every point in one chain, checks each cubic's points
 * for NaN before drawing it, and ends by setting bounds between the edges.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class Curve extends PresetGeometry
{
	
	public Curve(ShapeTransform annotation)
	{
		super(annotation);
	}
	
	@Override
	public void initAdjustValues(Geometry.Adjustable values)
	{
		((Geometry.AdjustValues) values).values.add("adj1", 12500.0);
		((Geometry.AdjustValues) values).values.add("adj2", 0.0);
	}
	
	@Override
	public GeometryPath getPaths()
	{
		// Clamping keeps adj1 in 0..20000 and adj2 in −10000..10000; with w = h = 100 and the
		// defaults 12500 and 0, y1 = 12.5, dy2 ≈ 41.67, y2 ≈ −29.17, y3 ≈ 54.17 and y4 = 87.5.
		double adj1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 20000.0);
		double adj2 = Geometry.clamp(-10000.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), 10000.0);
		Extent size = transform.size;
		double h = size.height;
		double y1 = h * adj1 / 100000.0;
		double dy2 = 10D * y1 / 3D;
		double y2 = y1 + 0.0 - dy2;
		double y3 = y1 + dy2 - 0.0;
		double y4 = h + 0.0 - y1;
		double y5 = y4 + 0.0 - dy2;
		double dx1 = size.width * adj2 / 50000.0;
		// Only one of dx2 and dx3 is non-zero. With w = 100, adj2 = 10000 gives dx1 = 20, so the
		// top edge runs from 0 to 80 and the bottom from 100 to 20; adj2 = −10000 gives a top of
		// 20 to 100 and a bottom of 80 to 0.
		double dx2 = Geometry.selectIfPositive(dx1, 0.0, dx1);
		double x1 = 0.0 - dx2;
		double dx3 = Geometry.selectIfPositive(dx1, dx1, 0.0);
		double y6 = dy2 + y4 - 0.0;
		double w = transform.size.width;
		double x2 = w + 0.0 - dx3;
		double dx4 = (dx2 + x2) / 3.0;
		double x3 = x1 + dx4 - 0.0;
		double x4 = 0.0 + dx3 - 0.0;
		double x5 = w + dx2 - 0.0;
		double x6 = (x3 + x2) / 2.0;
		double x7 = x4 + dx4 - 0.0;
		double left = ValueConverter.maxDouble(x1, x4);
		double right = ValueConverter.maxDouble(x2, x5);
		double h2 = transform.size.height;
		// top is twice y1 and bottom mirrors it from the lower edge, so the defaults at h = 100
		// give 25 and 75; left and right both take the larger of their two candidates.
		double top = adj1 * h2 / 50000.0;
		double bottom = h2 + 0.0 - top;
		
		GeometryPath path = new GeometryPath(transform);
		double x8 = (x7 + x5) / 2.0;
		
		path.startSubPath(transform.size.width, transform.size.height, 0, false, true);
		path.lineTo(x1, y1);
		
		// Control and end points of a cubic segment must be defined numbers
		if (Double.isNaN(x3))
			throw new ArgumentOutOfRangeException("x");
		if (Double.isNaN(y2))
			throw new ArgumentOutOfRangeException("y");
		if (Double.isNaN(x6))
			throw new ArgumentOutOfRangeException("x");
		if (Double.isNaN(y3))
			throw new ArgumentOutOfRangeException("y");
		if (Double.isNaN(x2))
			throw new ArgumentOutOfRangeException("x");
		if (Double.isNaN(y1))
			throw new ArgumentOutOfRangeException("y");
		
		// The cubic goes to the builder returned by getCurrentPath, after the point set by
		// lineTo(x1, y1). Its controls at y2 and y3 lie above and below y1.
		PathBuilder topSegment = path.getCurrentPath();
		Point2D topControl1 = new Point2D();
		topControl1.xPos = x3;
		topControl1.yPos = y2;
		Point2D topControl2 = new Point2D();
		topControl2.xPos = x6;
		topControl2.yPos = y3;
		Point2D topEnd = new Point2D();
		topEnd.xPos = x2;
		topEnd.yPos = y1;
		topSegment.cubicTo(topControl1, topControl2, topEnd);
		
		// The bottom edge repeats the pattern in reverse, from (x5, y4) to (x4, y4), with controls
		// at y6 and y5 on either side of y4, before close is called.
		path.moveTo(x5, y4);
		
		if (Double.isNaN(x8))
			throw new ArgumentOutOfRangeException("x");
		if (Double.isNaN(y6))
			throw new ArgumentOutOfRangeException("y");
		if (Double.isNaN(x7))
			throw new ArgumentOutOfRangeException("x");
		if (Double.isNaN(y5))
			throw new ArgumentOutOfRangeException("y");
		if (Double.isNaN(x4))
			throw new ArgumentOutOfRangeException("x");
		if (Double.isNaN(y4))
			throw new ArgumentOutOfRangeException("y");
		
		PathBuilder bottomSegment = path.getCurrentPath();
		Point2D bottomControl1 = new Point2D();
		bottomControl1.xPos = x8;
		bottomControl1.yPos = y6;
		Point2D bottomControl2 = new Point2D();
		bottomControl2.xPos = x7;
		bottomControl2.yPos = y5;
		Point2D bottomEnd = new Point2D();
		bottomEnd.xPos = x4;
		bottomEnd.yPos = y4;
		bottomSegment.cubicTo(bottomControl1, bottomControl2, bottomEnd);
		
		path.close();
		
		path.bounds = new BoundsRect(left, top, right, bottom);
		return path;
	}
}
