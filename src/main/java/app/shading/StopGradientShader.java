/*
 * Adds interpolation between color stops placed at positions, for subclasses that color by a 0..1
 * value.
 */
package app.shading;

import app.drawing3.Color2;
import app.graphics.brush.GradientBrush;
import app.shape.wedge.Region2;

public abstract class StopGradientShader<T extends Region2> extends GradientShaderBase<T> {

	public StopGradientShader(GradientBrush context) {
		super(context);
	}

	public double lerpFactor(double edge, double left, double right) {
		// Gives the fraction of edge between left and right; for example, 0.75 between 0.5 and 1
		// gives 0.5.
		return (edge - left) / (right - left);
	}

	public Color2 interpolateStops(double value, Color2[] stops, float[] positions) {
		double clampedValue = Math.max(0.0D, Math.min(1.0D, value));

		Color2 leftColor = null;
		Color2 rightColor = null;
		float leftPos = 0.0F;
		float rightPos = 0.0F;
		// Each pair is reordered so the smaller position comes first, and the highest enclosing
		// pair wins.
		for (int i = positions.length - 1; i > 0; i--) {
			int lower = i - 1;
			Color2 lowerColor = stops[lower];
			Color2 higherColor = stops[i];
			float lowerPos = positions[lower];
			float higherPos = positions[i];
			if (lowerPos > higherPos) {
				leftColor = higherColor;
				rightColor = lowerColor;
				leftPos = higherPos;
				rightPos = lowerPos;
			} else {
				leftColor = lowerColor;
				rightColor = higherColor;
				leftPos = lowerPos;
				rightPos = higherPos;
			}
			if ((double) leftPos <= clampedValue && clampedValue <= (double) rightPos) {
				Color2 rightScaled = scaleColor(rightColor, lerpFactor(clampedValue, leftPos, rightPos));
				Color2 leftScaled = scaleColor(leftColor, 1.0D - lerpFactor(clampedValue, leftPos, rightPos));
				rightScaled.getAlpha();
				leftScaled.getAlpha();
				// Both stop colors are scaled by their weights and summed, with alpha forced to
				// 255. Left red 100 and right red 200 at fraction 0.25 give 75 plus 50, which is
				// 125.
				return argbColor(255, (rightScaled.getRed() & 255) + (leftScaled.getRed() & 255),
						(rightScaled.getGreen() & 255) + (leftScaled.getGreen() & 255),
						(rightScaled.getBlue() & 255) + (leftScaled.getBlue() & 255));
			}
		}

		// A value enclosed by no pair yields Color2.fromInt(0).
		Color2 color3 = Color2.fromInt(0);
		return color3;
	}
}
