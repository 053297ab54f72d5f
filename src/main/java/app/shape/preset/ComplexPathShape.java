/*
 * Draws a figure inside a square centred in the frame whose side is three quarters of the frame's
 * larger side, plus two copies of the frame rectangle. The outline runs from an apex at the top
 * centre down to a base, with a small rectangle on its upper right and a rectangle cut up from the
 * base. Its pieces are emitted again under subpath flags 0, 2, 1 and 5; there are no adjust values
 * and the bounds are the whole frame.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class ComplexPathShape extends PresetGeometry
{
	@Override
	public void initAdjustValues(Adjustable destination)
	{
	}

	@Override
	public GeometryPath getPaths()
	{
		// radius is half the square's side and unit the full side, so each xN or yN is left or top
		// plus a fraction of unit; a 160×160 frame gives radius 60, top = left = 20, bottom =
		// right = 140 and unit 120.
		double radius = ValueConverter
				.maxDouble(frame.size.height, frame.size.width) * 3.0 / 8.0;
		// Using the larger side lets a non-square frame push the figure past its shorter sides:
		// for 200×100, top = 50 − 75 = −25.
		double top = frame.size.height / 2.0 + 0.0 - radius;
		double bottom = frame.size.height / 2.0 + radius - 0.0;
		double left = frame.size.width / 2.0 + 0.0 - radius;
		double unit = ValueConverter
				.maxDouble(frame.size.height, frame.size.width) * 3.0 / 4.0;
		double oneUnit = 1.0 * unit;
		double threeUnits = 3.0 * unit;
		double sevenUnits = 7.0 * unit;
		double right = frame.size.width / 2.0 + radius - 0.0;
		// Continuing the 160×160 example: y1 = 27.5, y3 = 42.5, y5 = 57.5, x2 = 35, y12 = 110, x7
		// = 72.5, x9 = 87.5, x11 = 102.5, x13 = 117.5, x14 = 125.
		double y1 = top + oneUnit / 16.0 - 0.0;
		double y3 = top + threeUnits / 16.0 - 0.0;
		double y5 = top + 5.0 * unit / 16.0 - 0.0;
		double x2 = oneUnit / 8.0 + left - 0.0;
		double y12 = top + threeUnits / 4.0 - 0.0;
		double x7 = left + sevenUnits / 16.0 - 0.0;
		double x9 = left + 9.0 * unit / 16.0 - 0.0;
		double x11 = left + 11.0 * unit / 16.0 - 0.0;
		GeometryPath geometryPath = new GeometryPath(frame);
		double x13 = unit * 13.0 / 16.0 + left - 0.0;
		// Flag 0: the frame rectangle, then the full eleven-point outline.
		geometryPath.startSubPath(frame.size.width, frame.size.height, 0, false, false);
		geometryPath.lineTo(0.0, 0.0);
		geometryPath.moveTo(frame.size.width, 0.0);
		geometryPath.moveTo(frame.size.width, frame.size.height);
		geometryPath.moveTo(0.0, frame.size.height);
		geometryPath.close();
		geometryPath.lineTo(frame.size.width / 2.0, top);
		geometryPath.moveTo(left, frame.size.height / 2.0);
		geometryPath.moveTo(x2, frame.size.height / 2.0);
		geometryPath.moveTo(x2, bottom);
		double x14 = left + sevenUnits / 8.0 - 0.0;
		geometryPath.moveTo(x14, bottom);
		geometryPath.moveTo(x14, frame.size.height / 2.0);
		geometryPath.moveTo(right, frame.size.height / 2.0);
		geometryPath.moveTo(x13, y5);
		geometryPath.moveTo(x13, y1);
		geometryPath.moveTo(x11, y1);
		geometryPath.moveTo(x11, y3);
		geometryPath.close();
		// Flag 2: the upper-right rectangle (x11 to x13, y1 to y5), then the base from x2 to x14
		// with the x7 to x9 notch reaching up to y12.
		geometryPath.startSubPath(frame.size.width, frame.size.height, 2, false, false);
		geometryPath.lineTo(x13, y5);
		geometryPath.moveTo(x13, y1);
		geometryPath.moveTo(x11, y1);
		geometryPath.moveTo(x11, y3);
		geometryPath.close();
		geometryPath.lineTo(x2, frame.size.height / 2.0);
		geometryPath.moveTo(x2, bottom);
		geometryPath.moveTo(x7, bottom);
		geometryPath.moveTo(x7, y12);
		geometryPath.moveTo(x9, y12);
		geometryPath.moveTo(x9, bottom);
		geometryPath.moveTo(x14, bottom);
		geometryPath.moveTo(x14, frame.size.height / 2.0);
		geometryPath.close();
		// Flag 1: the triangle from the apex to the two mid-height outer points, then the x7 to x9
		// rectangle from y12 to bottom.
		geometryPath.startSubPath(frame.size.width, frame.size.height, 1, false, false);
		geometryPath.lineTo(frame.size.width / 2.0, top);
		geometryPath.moveTo(left, frame.size.height / 2.0);
		geometryPath.moveTo(right, frame.size.height / 2.0);
		geometryPath.close();
		geometryPath.lineTo(x7, y12);
		geometryPath.moveTo(x9, y12);
		geometryPath.moveTo(x9, bottom);
		geometryPath.moveTo(x7, bottom);
		geometryPath.close();
		// First flag 5 subpath: the outline traced in the opposite order, then three open pieces,
		// each begun with lineTo and never closed.
		geometryPath.startSubPath(frame.size.width, frame.size.height, 5, false, true);
		geometryPath.lineTo(frame.size.width / 2.0, top);
		geometryPath.moveTo(x11, y3);
		geometryPath.moveTo(x11, y1);
		geometryPath.moveTo(x13, y1);
		geometryPath.moveTo(x13, y5);
		geometryPath.moveTo(right, frame.size.height / 2.0);
		geometryPath.moveTo(x14, frame.size.height / 2.0);
		geometryPath.moveTo(x14, bottom);
		geometryPath.moveTo(x2, bottom);
		geometryPath.moveTo(x2, frame.size.height / 2.0);
		geometryPath.moveTo(left, frame.size.height / 2.0);
		geometryPath.close();
		geometryPath.lineTo(x11, y3);
		geometryPath.moveTo(x13, y5);
		geometryPath.lineTo(x14, frame.size.height / 2.0);
		geometryPath.moveTo(x2, frame.size.height / 2.0);
		geometryPath.lineTo(x7, bottom);
		geometryPath.moveTo(x7, y12);
		geometryPath.moveTo(x9, y12);
		geometryPath.moveTo(x9, bottom);
		geometryPath.startSubPath(frame.size.width, frame.size.height, 5, false, true);
		geometryPath.lineTo(0.0, 0.0);
		geometryPath.moveTo(frame.size.width, 0.0);
		geometryPath.moveTo(frame.size.width, frame.size.height);
		geometryPath.moveTo(0.0, frame.size.height);
		geometryPath.close();
		double width = frame.size.width;
		double height = frame.size.height;
		geometryPath.bounds = new BoundsRect(0.0, 0.0, width, height);
		return geometryPath;
	}

	public ComplexPathShape(ShapeTransform value)
	{
		super(value);
	}
}
