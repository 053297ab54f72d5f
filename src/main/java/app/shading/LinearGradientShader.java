/*
 * Shades a triangle along one axis with a multi-stop gradient. The constructor builds a stepped
 * ramp between each adjacent pair of interpolation colors. sampleGradient turns a point into a
 * 0..1 position, finds which pair of interpolation positions encloses it, and picks a color from
 * the matching ramp.
 */
package app.shading;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Curve;
import app.graphics.brush.GradientBrush;
import app.shape.wedge.Triangle;
import app.util.refs.ArrayUtil;
import color.gradient.ColorSteps;

import java.util.ArrayList;
import java.util.List;

public class LinearGradientShader extends StopGradientShader<Triangle> {

	public List<Color2[]> colorRamps;


	public LinearGradientShader(GradientBrush context) {
		super(context);

		Color2[] colors = context.getInterpolationColors().paths;

		List<Color2[]> list = new ArrayList<>();
		// n colors give n-1 ramps, with ramp i running from colors[i] to colors[i+1].
		for (int i = 0, colorsLength = colors.length - 1; i < colorsLength; i++) {
			Color2 from = colors[i];
			Color2 to = colors[i + 1];
			list.add(new ColorSteps(256).interpolate(from, to));
		}
		colorRamps = list;
	}

	@Override
	public Color2 sampleColor(float x, float y, Triangle region) {
		FloatPoint pos = new FloatPoint(x, y);
		float[] positions = context.getInterpolationColors().values;
		return sampleGradient(region, pos, colorRamps, positions, true);
	}

	public Color2 sampleGradient(Triangle region, FloatPoint pos, List<Color2[]> colorRamps, float[] positions, boolean flipDirection) {
		FloatPoint intersectBC = Curve.through(region.bc, pos).intersect(region.edgeA);
		if (intersectBC == null) {
			return null;
		}
		double distBC = ArrayUtil.distance(intersectBC, region.vertexA) / region.distanceA;
		// With flipDirection set, the position is one minus the distance fraction from vertexA.
		double value = Math.max(0.0D, Math.min(1.0D, flipDirection ? 1.0D - distBC : distBC));
		int length = colorRamps.size() - 1;

		// Pairs are tried from the top down, and the ramp index steps down alongside them. With
		// positions {0, 0.5, 1} and value 0.75, pair 1..2 matches first, giving mix 0.5 within the
		// last ramp. A value on a shared boundary takes the higher pair.
		for (int i = positions.length - 1; i > 0; i--, length--) {
			int lowerIndex = i - 1;
			float lowerPos = positions[lowerIndex];
			float upperPos = positions[i];
			if (lowerPos > upperPos) {
				float tmp = lowerPos;
				lowerPos = upperPos;
				upperPos = tmp;
			}

			if ((double) lowerPos <= value && value <= (double) upperPos) {
				double mix = lerpFactor(value, lowerPos, upperPos);
				return pickStop(colorRamps.get(length), mix);
			}
		}

		// A position inside no pair yields Color2.fromInt(0).
		Color2 color3 = Color2.fromInt(0);
		return color3;
	}

}
