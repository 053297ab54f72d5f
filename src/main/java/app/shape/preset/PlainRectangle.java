/*
 * Preset with no adjust values that builds one subpath from corner (0, 0) to the opposite corner
 * (w, h), and it assigns no bounds.
 */
package app.shape.preset;

public class PlainRectangle extends PresetGeometry
{
	
	public PlainRectangle(ShapeTransform annotation)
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
		GeometryPath path = new GeometryPath(transform);
		path.startSubPath(transform.size.width, transform.size.height, 5, false, true);
		path.lineTo(0.0, 0.0);
		path.moveTo(transform.size.width, transform.size.height);
		return path;
	}
}
