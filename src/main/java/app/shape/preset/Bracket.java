/*
 * Preset with one adjust value, adj1 (default 50000), that builds one subpath through the frame's
 * corner, two points on the vertical x = v and the opposite corner, bounded by the whole frame.
 */
package app.shape.preset;

public class Bracket extends PresetGeometry
{
	
	public Bracket(ShapeTransform annotation)
	{
		super(annotation);
	}
	
	@Override
	public void initAdjustValues(Geometry.Adjustable values)
	{
		((Geometry.AdjustValues) values).values.add("adj1", 50000D);
	}
	
	@Override
	public GeometryPath getPaths()
	{
		// adj1 is a fraction of the width in hundred-thousandths, so 50000 puts v at w/2.
		double v = transform.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1") / 100000D;
		GeometryPath path = new GeometryPath(transform);
		path.startSubPath(transform.size.width, transform.size.height, 5, false, true);
		path.lineTo(0.0, 0.0);
		path.moveTo(v, 0.0);
		path.moveTo(v, transform.size.height);
		path.moveTo(transform.size.width, transform.size.height);
		path.bounds = new BoundsRect(0.0, 0.0, transform.size.width, transform.size.height);
		return path;
	}
}
