/*
 * Draws a six-vertex outline on a 10×10 grid with no adjust values: two points at mid-height on
 * the sides, and top and bottom edges running from 2 to 8.
 */
package app.shape.preset;

public class HexagonShape extends PresetGeometry
{
	@Override
	public void initAdjustValues(Adjustable destination)
	{
	}

	@Override
	public GeometryPath getPaths()
	{
		double width = frame.size.width * 4.0 / 5.0;
		GeometryPath geometryPath = new GeometryPath(frame);
		geometryPath.startSubPath(10.0, 10.0, 0, false, true);
		geometryPath.lineTo(0.0, 5.0);
		geometryPath.moveTo(2.0, 0.0);
		geometryPath.moveTo(8.0, 0.0);
		geometryPath.moveTo(10.0, 5.0);
		geometryPath.moveTo(8.0, 10.0);
		geometryPath.moveTo(2.0, 10.0);
		geometryPath.close();
		// The bounds take a fifth and four fifths of the frame width with the full height; a
		// 100-wide frame gives 20 and 80.
		double left = frame.size.width / 5.0;
		double height = frame.size.height;
		geometryPath.bounds = new BoundsRect(left, 0.0, width, height);
		return geometryPath;
	}

	public HexagonShape(ShapeTransform value)
	{
		super(value);
	}
}
