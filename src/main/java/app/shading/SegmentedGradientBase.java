/*
 * Builds and samples piecewise color ramps from a brush blend, whose x values become stops and
 * whose y values become blend factors. buildSegments makes one ramp for each adjacent stop pair
 * between two corner colors. sampleSegments locates a position among the stops and picks a color
 * from the matching ramp. Subclasses may call buildSegments only after this constructor has set
 * both arrays.
 */
package app.shading;

import app.drawing3.Color2;
import app.graphics.brush.GradientBrush;
import app.helpers.Calculations;
import app.shape.wedge.Region2;
import color.gradient.ColorSteps;
import color.gradient.GradientColors;

import java.util.ArrayList;
import java.util.List;

public abstract class SegmentedGradientBase<T extends Region2> extends GradientShaderBase<T> {

	public float[] positions;
	public float[] stops;

	public SegmentedGradientBase(GradientBrush context) {
		super(context);
		positions = context.getBlend().yValues;
		stops = context.getBlend().xValues;
	}

	public List<Color2[]> buildSegments() {
		Color2 highCorner = context.transform;
		Color2[] transforms = context.getTransforms();
		Color2 lowCorner = transforms[0];
		List<Color2[]> segments = new ArrayList<>(stops.length - 1);
		for (int i = 0; i < stops.length - 1; i++) {
			float lowerPos = stops[i];
			float higherPos = stops[i + 1];
			float lowerFactor = positions[i];
			float higherFactor = positions[i + 1];
			// Each ramp end mixes the two corner colors with weights factor and one minus factor.
			Color2 lowColor = GradientColors.blendColors(highCorner, lowCorner, lowerFactor, 1.0F - lowerFactor);
			Color2 highColor = GradientColors.blendColors(highCorner, lowCorner, higherFactor, 1.0F - higherFactor);
			// The step count grows with the interval width: stops 0 and 0.25 give ceil(64) = 64
			// steps, and two equal stops give 0.
			int steps = (int) Math.ceil(Math.abs(higherPos - lowerPos) * 256.0F);
			Color2[] steppedRamp = new ColorSteps(steps).interpolate(lowColor, highColor);
			segments.add(steppedRamp);
		}
		return segments;
	}

	public double lerpBetween(double v, double lower, double upper, double d1, double d2) {
		// The argument order depends on whether d1 is at most d2, and the fraction of v through
		// lower..upper is used either directly or as its complement.
		return d1 <= d2 ? Calculations.diffProductPlus(d2, d1, (v - lower) / (upper - lower), d1)
				: Calculations.diffProductPlus(d1, d2, 1.0D - (v - lower) / (upper - lower), d2);
	}

	public Color2 blendAt(double v, Color2 colorA, double lower, double upper, double d1, double d2) {
		return scaleColor(colorA, lerpBetween(v, lower, upper, d1, d2));
	}

	public Color2 sampleSegments(List<Color2[]> segments, double v) {
		double clampedValue = Math.max(0.0D, Math.min(1.0D, v));

		// Stop pairs are scanned from the top and may run in either direction. With stops {0, 0.4,
		// 1} and v of 0.7, pair 0.4..1 matches at fraction 0.5. A descending pair measures the
		// fraction from its lower-indexed end.
		for (int i = stops.length - 1; i > 0; i--) {
			float lowerPos = stops[i - 1];
			float higherPos = stops[i];
			if ((double) lowerPos <= clampedValue && clampedValue <= (double) higherPos) {
				return pickStop(segments.get(i - 1), (clampedValue - (double) lowerPos) / (higherPos - lowerPos));
			}

			if ((double) higherPos <= clampedValue && clampedValue <= (double) lowerPos) {
				return pickStop(segments.get(i - 1), ((double) lowerPos - clampedValue) / (lowerPos - higherPos));
			}
		}

		// A position between no pair of stops yields Color2.fromInt(0).
		Color2 color3 = Color2.fromInt(0);
		return color3;
	}

}
