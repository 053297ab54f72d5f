/*
 * Shades a triangle with a single 256-step ramp that runs from the brush's transform color to the
 * first given color, indexed by the distance fraction from vertexA.
 */
package app.shading;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Curve;
import app.graphics.brush.GradientBrush;
import app.shape.wedge.Region2;
import app.shape.wedge.Triangle;
import app.util.refs.ArrayUtil;
import color.gradient.ColorSteps;

public class TwoColorGradientShader extends GradientShaderBase {
	public Color2[] colors;

	public TwoColorGradientShader(GradientBrush context, Color2[] colors) {
		super(context);

		Color2 from = context.transform;
		Color2 to = colors[0];
		// Only colors[0] is used, so the array must hold at least one color.
		this.colors = new ColorSteps(256).interpolate(from, to);
	}

	@Override
	public Color2 sampleColor(float x, float y, Region2 shadingRegion2) {
		Triangle region = (Triangle) shadingRegion2;

		FloatPoint rayA = new FloatPoint(x, y);
		FloatPoint intersectRayOnBC = Curve.through(region.bc, rayA).intersect(region.edgeA);
		if (intersectRayOnBC == null) {
			return null;
		}
		// Unlike the segmented shaders, this fraction is not flipped, and pickStop clamps it to
		// 0..1.
		double position = ArrayUtil.distance(intersectRayOnBC, region.vertexA) / region.distanceA;
		Color2 colorAtPosition = pickStop(colors, position);
		return colorAtPosition;
	}
}
