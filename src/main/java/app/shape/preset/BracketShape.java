/*
 * Draws a fixed closed outline in a 5 by 5 path space with no adjust values; its bounds start a
 * fifth of the height down and span the full width.
 */
package app.shape.preset;

public class BracketShape extends PresetGeometry {
	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {

	}

	@Override
	public GeometryPath getPaths() {
		GeometryPath path16 = new GeometryPath(context);

		path16.startSubPath(5, 5, 0, false, true);

		path16.lineTo(0, 1);

		path16.moveTo(5, 0);

		path16.moveTo(5, 5);

		path16.moveTo(0, 5);

		path16.close();

		path16.bounds = new BoundsRect(0, context.size.height / 5, context.size.width, context.size.height);

		return path16;

	}

	public BracketShape(ShapeTransform ctx) {
		super(ctx);
	}
}
