/*
 * Preset with no adjust values whose closed subpath joins the bottom-left, top-left and
 * bottom-right corners, with bounds at fixed twelfths of the frame.
 */
package app.shape.preset;

public class Trapezoid extends PresetGeometry
{
	
	public Trapezoid(ShapeTransform annotation)
	{
		super(annotation);
	}
	
	@Override
	public void initAdjustValues(Geometry.Adjustable values)
	{
	}
	
	@Override
	public GeometryPath getPaths()
	{
		double y1 = transform.size.height;
		double x1 = transform.size.width * 7.0 / 12.0;
		
		GeometryPath path = new GeometryPath(transform);
		path.startSubPath(transform.size.width, transform.size.height, 0, false, true);
		path.lineTo(0.0, transform.size.height);
		path.moveTo(0.0, 0.0);
		path.moveTo(transform.size.width, transform.size.height);
		path.close();
		// With w = h = 120 the bounds run from (10, 70) to (70, 110).
		path.bounds = new BoundsRect(transform.size.width / 12.0, y1 * 7.0 / 12.0, x1, y1 * 11.0 / 12.0);
		return path;
	}
}
