/*
 * Produces three subpaths in a 6×6 unit space, each made of a straight edge and arcs of radii 3
 * and 1, plus a text rectangle; it sets no adjust values.
 */
package app.shape.preset;

public class ArcRingShape extends PresetGeometry
{
	@Override
	public void initAdjustValues(Adjustable destination)
	{
	}

	public ArcRingShape(ShapeTransform value)
	{
		super(value);
	}

	@Override
	public GeometryPath getPaths()
	{
		// Both horizontal bound values are fractions of the frame width: a 600-wide frame gives
		// 100 (left) and 400 (right), with the full height vertically.
		double right = frame.size.width * 2.0 / 3.0;
		GeometryPath geometryPath = new GeometryPath(frame);
		geometryPath.startSubPath(6.0, 6.0, 0, false, false);
		geometryPath.lineTo(1.0, 0.0);
		geometryPath.moveTo(5.0, 0.0);
		geometryPath.arcTo(3.0, 1.0, 16200000.0, 10800000.0);
		geometryPath.moveTo(1.0, 6.0);
		geometryPath.arcTo(3.0, 1.0, 5400000.0, 10800000.0);
		geometryPath.close();
		// The second and third subpaths use flag 5; the second is left open and the third repeats
		// the first outline.
		geometryPath.startSubPath(6.0, 6.0, 5, false, true);
		geometryPath.lineTo(5.0, 6.0);
		geometryPath.arcTo(3.0, 1.0, 5400000.0, 10800000.0);
		geometryPath.startSubPath(6.0, 6.0, 5, false, true);
		geometryPath.lineTo(1.0, 0.0);
		geometryPath.moveTo(5.0, 0.0);
		geometryPath.arcTo(3.0, 1.0, 16200000.0, 10800000.0);
		geometryPath.moveTo(1.0, 6.0);
		geometryPath.arcTo(3.0, 1.0, 5400000.0, 10800000.0);
		geometryPath.close();
		double left = frame.size.width / 6.0;
		double height = frame.size.height;
		geometryPath.bounds = new BoundsRect(left, 0.0, right, height);
		return geometryPath;
	}
}
