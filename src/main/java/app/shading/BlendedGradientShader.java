/*
 * Colors a point in a triangle by mixing three vertex colors with weights taken from the point's
 * position. For each vertex, a line built from a side and the point is cut with an edge. One minus
 * the distance of that cut from the vertex, divided by that vertex's reference distance, becomes
 * the vertex's weight.
 */
package app.shading;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Curve;
import app.graphics.brush.GradientBrush;
import app.shape.wedge.Region2;
import app.shape.wedge.Triangle;
import app.util.refs.ArrayUtil;

public class BlendedGradientShader extends GradientShaderBase {

	public BlendedGradientShader(GradientBrush context) {
		super(context);
	}

	@Override
	public Color2 sampleColor(float x, float y, Region2 shadingRegion2) {
		Triangle region = (Triangle) shadingRegion2;
		FloatPoint rayA = new FloatPoint(x, y);
		FloatPoint intersectBC = Curve.through(region.bc, rayA).intersect(region.edgeA);
		// Returns null when any of the three cuts does not exist.
		if (intersectBC == null) {
			return null;
		}

		// The weight is 1 when the cut lands on vertexA and falls toward 0 as the cut moves
		// distanceA away.
		double distBC = 1.0D - ArrayUtil.distance(intersectBC, region.vertexA) / region.distanceA;
		Color2 colorA = scaleColor(context.transform, distBC);

		FloatPoint intersectCA = Curve.through(region.ac, rayA).intersect(region.edgeB);
		if (intersectCA == null) {
			return null;
		}

		double distCA = 1.0D - ArrayUtil.distance(intersectCA, region.vertexB) / region.distanceB;
		Color2 colorB = scaleColor(region.startStyle, distCA);

		FloatPoint intersectAB = Curve.through(region.ab, rayA).intersect(region.edgeC);
		if (intersectAB == null) {
			return null;
		}

		double distAB = 1.0D - ArrayUtil.distance(intersectAB, region.vertexC) / region.distanceC;
		Color2 colorC = scaleColor(region.endStyle, distAB);

		// Channels are summed and clamped, with alpha fixed at 255. With weights 0.5, 0.25 and
		// 0.25 on reds of 200, 100 and 40, the scaled parts are 100, 25 and 10, giving 135.
		return Color2.fromArgb(255,
				clampByte((colorA.getRed() & 255) + (colorB.getRed() & 255) + (colorC.getRed() & 255)),
				clampByte((colorA.getGreen() & 255) + (colorB.getGreen() & 255) + (colorC.getGreen() & 255)),
				clampByte((colorA.getBlue() & 255) + (colorB.getBlue() & 255) + (colorC.getBlue() & 255)));
	}
}
