/*
 * Builds the outline of a five-pointed star fitted to the given bounds, alternating outer points
 * at 18 + 72k degrees with inner points 36 degrees later. Each of the five loop passes adds two
 * lines, outer to inner to next outer, giving a chain of ten segments. Zoom modes 2 and 3 compute
 * y from the bottom edge for the flipped form, modes 1 and 4 compute it around the centre, and any
 * other mode returns an empty path.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;

public class StarPathFactory extends BaseShape2 {

	@Override
	public Path2 createMatrix(Bounds bound) {
		float startX = bound.x;
		float startY = bound.y;
		float shapeWidth = bound.width;
		float shapeHeight = bound.height;
		// outer star size that fits the shape (54 and 18 degree angles in radians)
		float starHeight = (float) (shapeHeight * 2.0F / (Math.sin(0.9424777960769379) + 1.0));
		float starWidth = (float) (shapeWidth / Math.cos(0.3141592653589793));
		// Because shapeHeight equals bound.height, the subtracted term is 0.6 * height + 12; for
		// height 100, starHeight is about 110.6 and innerHeight about 38.6.
		float innerHeight = starHeight - (bound.height / 2.0F - shapeHeight / 2.0F * 0.4F + 6.0F) * 2.0F;
		float innerWidth = innerHeight * starWidth / starHeight;
		double outerWidth = starWidth;
		// Shifts the left edge by half the extra width: for width 100, starWidth is about 105.1
		// and left sits about 2.6 units before startX.
		float left = (float) (startX - (1.0 - Math.cos(0.3141592653589793)) * outerWidth / 2.0);

		Path2 path = new Path2();
		FloatPoint[] points = new FloatPoint[3];
		int mode = this.cell.zoom;
		if (mode == 2 || mode == 3) {
			// vertically flipped star
			for (int index = 0; index < 5; index++) {
				double bottom = startY + starHeight;
				double halfHeight = starHeight / 2.0F;
				double height = starHeight;
				double centerX = starWidth / 2.0F + left;
				double angle = (index * 72 + 18) * 0.017453292519943295;
				points[0] = new FloatPoint((int) Calculations.cosRatioOffset(angle, outerWidth, 2.0, centerX),
						(int) (bottom - (-Math.sin(angle) * height / 2.0 + halfHeight)));
				double innerAngle = (index * 72 + 54) * 0.017453292519943295;
				points[1] = new FloatPoint((int) app.helpers.Calculations.scaleAddPlus(Math.cos(innerAngle), innerWidth, 2.0, centerX),
						(int) (bottom - (-Math.sin(innerAngle) * innerHeight / 2.0 + halfHeight)));
				// For index 4 this is 378 degrees, the same point as index 0's 18 degrees, which
				// closes the outline.
				double nextAngle = ((index + 1) * 72 + 18) * 0.017453292519943295;
				points[2] = new FloatPoint((int) Calculations.cosRatioOffset(nextAngle, outerWidth, 2.0, centerX),
						(int) (bottom - (-Math.sin(nextAngle) * height / 2.0 + halfHeight)));
				path.addLine(points[0], points[1]);
				path.addLine(points[1], points[2]);
			}
			return path;
		}
		if (mode != 1 && mode != 4) {
			return path;
		}

		for (int index = 0; index < 5; index++) {
			double angle = (index * 72 + 18) * 0.017453292519943295;
			double height = starHeight;
			double centerY = starHeight / 2.0F + startY;
			double centerX = starWidth / 2.0F + left;
			// Coordinates are truncated to int before becoming FloatPoints.
			points[0] = new FloatPoint((int) Calculations.cosRatioOffset(angle, outerWidth, 2.0, centerX),
					(int) app.helpers.Calculations.scaleAddPlus(-Math.sin(angle), height, 2.0, centerY));
			double innerAngle = (index * 72 + 54) * 0.017453292519943295;
			points[1] = new FloatPoint((int) app.helpers.Calculations.scaleAddPlus(Math.cos(innerAngle), innerWidth, 2.0, centerX),
					(int) app.helpers.Calculations.scaleAddPlus(-Math.sin(innerAngle), innerHeight, 2.0, centerY));
			double nextAngle = ((index + 1) * 72 + 18) * 0.017453292519943295;
			points[2] = new FloatPoint((int) Calculations.cosRatioOffset(nextAngle, outerWidth, 2.0, centerX),
					(int) app.helpers.Calculations.scaleAddPlus(-Math.sin(nextAngle), height, 2.0, centerY));
			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
		}

		return path;
	}

	public StarPathFactory(AbstractGraphicsContext c, float startX, float startY, ViewElement element) {
		super(c, startX, startY, element);
	}

}
