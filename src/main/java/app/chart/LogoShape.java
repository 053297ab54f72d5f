/*
 * Builds a 24-point outline scaled into the given box and records an inner box for clampBounds to
 * return. createPath must run first. Until then clampBounds returns the empty Bounds made in the
 * constructor; afterwards it returns the box from the latest createPath call, whatever bounds it
 * is given.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class LogoShape extends ElementRenderer {

	public Bounds logoBounds;


	public LogoShape(AbstractGraphicsContext ctx, float x, float y, ViewElement style) throws Exception {
		super(ctx, x, y, style);
		logoBounds = new Bounds();
	}

	@Override
	public Bounds clampBounds(Bounds bounds) {
		// The argument is ignored.
		return logoBounds;
	}

	@Override
	public Path2 createPath(Bounds bounds) {
		Path2 result;
		float left = bounds.x;
		float top = bounds.y;
		float width = bounds.width;
		float height = bounds.height;
		// Each point is a fraction of the width and height plus the box origin; the extremes reach
		// all four edges, at y 0, x 1, y 1 and x 0.
		FloatPoint[] arr = new FloatPoint[] {
				new FloatPoint(0.015f * width + left, 0.105f * height + top),
				new FloatPoint(0.3369f * width + left, 0.2916f * height + top),
				new FloatPoint(0.3841f * width + left, 0.105f * height + top),
				new FloatPoint(0.5f * width + left, 0.2682f * height + top),
				new FloatPoint(0.6717f * width + left, height * 0.0f + top),
				new FloatPoint(0.6545f * width + left, 0.2478f * height + top),
				new FloatPoint(0.8519f * width + left, 0.207f * height + top),
				new FloatPoint(0.7725f * width + left, 0.3382f * height + top),
				new FloatPoint(0.9742f * width + left, 0.3761f * height + top),
				new FloatPoint(0.8155f * width + left, 0.484f * height + top),
				new FloatPoint(width * 1.0f + left, 0.6152f * height + top),
				new FloatPoint(0.779f * width + left, 0.6006f * height + top),
				new FloatPoint(0.8412f * width + left, 0.8367f * height + top),
				new FloatPoint(0.6502f * width + left, 0.6706f * height + top),
				new FloatPoint(0.6137f * width + left, 0.9155f * height + top),
				new FloatPoint(0.4871f * width + left, 0.691f * height + top),
				new FloatPoint(0.3927f * width + left, 1.0f * height + top),
				new FloatPoint(0.3562f * width + left, 0.7201f * height + top),
				new FloatPoint(0.221f * width + left, 0.8192f * height + top),
				new FloatPoint(0.2618f * width + left, 0.6443f * height + top),
				new FloatPoint(0.0064f * width + left, 0.6764f * height + top),
				new FloatPoint(0.1695f * width + left, 0.5481f * height + top),
				new FloatPoint(0.0f * width + left, 0.3994f * height + top),
				new FloatPoint(width * 0.2124f + left, height * 0.3557f + top),
		};
		result = CellsCalculations.createFromArray(arr);

		// Taken from four of the points: for bounds (0, 0, 100, 100) this is x 21.24, y 29.16,
		// width 56.01 and height 35.27.
		logoBounds = new Bounds(arr[23].x, arr[1].y, arr[7].x - arr[23].x, arr[19].y - arr[1].y);
		return result;
	}
}
