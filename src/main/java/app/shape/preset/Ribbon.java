/*
 * Preset with six unclamped adjust values. It builds a closed subpath through the frame's four
 * corners, then a second subpath, which is not closed, through three points set by those values;
 * bounds cover the frame. The two startSubPath calls differ only in their third argument, 0 for
 * the rectangle and 5 for the second run.
 */
package app.shape.preset;

public class Ribbon extends PresetGeometry
{
	
	public Ribbon(ShapeTransform annotation)
	{
		super(annotation);
	}
	
	@Override
	public void initAdjustValues(Geometry.Adjustable values)
	{
		((Geometry.AdjustValues) values).values.add("adj1", 18750.0);
		((Geometry.AdjustValues) values).values.add("adj2", -8333.0);
		((Geometry.AdjustValues) values).values.add("adj3", 18750.0);
		((Geometry.AdjustValues) values).values.add("adj4", -16667.0);
		((Geometry.AdjustValues) values).values.add("adj5", 112500.0);
		((Geometry.AdjustValues) values).values.add("adj6", -46667.0);
	}
	
	@Override
	public GeometryPath getPaths()
	{
		// Odd-numbered values scale the height and even ones the width, each over 100000. With w =
		// h = 120 the defaults give (dx1, dy1) ≈ (−10, 22.5), (dx2, dy2) ≈ (−20, 22.5) and (dx3,
		// dy4) ≈ (−56, 135), partly outside the frame.
		double dy1 = transform.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1") / 100000.0;
		double dx1 = transform.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2") / 100000.0;
		double dy2 = transform.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3") / 100000.0;
		double dx2 = transform.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj4") / 100000.0;
		double dy4 = transform.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj5") / 100000.0;
		double dx3 = transform.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj6") / 100000.0;
		
		GeometryPath path = new GeometryPath(transform);
		path.startSubPath(transform.size.width, transform.size.height, 0, false, true);
		path.lineTo(0.0, 0.0);
		path.moveTo(transform.size.width, 0.0);
		path.moveTo(transform.size.width, transform.size.height);
		path.moveTo(0.0, transform.size.height);
		path.close();
		path.startSubPath(transform.size.width, transform.size.height, 5, false, true);
		path.lineTo(dx1, dy1);
		path.moveTo(dx2, dy2);
		path.moveTo(dx3, dy4);
		
		path.bounds = new BoundsRect(0.0, 0.0, transform.size.width, transform.size.height);
		return path;
	}
}
