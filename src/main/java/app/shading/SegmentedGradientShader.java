/*
 * Shades a triangle by turning a point into one minus its distance fraction from vertexA and
 * looking that position up in segmented ramps built once at construction.
 */
package app.shading;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Curve;
import app.graphics.brush.GradientBrush;
import app.shape.wedge.Region2;
import app.shape.wedge.Triangle;
import app.util.refs.ArrayUtil;

import java.util.List;

public class SegmentedGradientShader extends SegmentedGradientBase {

	public List<Color2[]> ramps = buildSegments();

	public SegmentedGradientShader(GradientBrush context) {
		super(context);
	}

	@Override
	public Color2 sampleColor(float x, float y, Region2 region) {
		Triangle shadingRegion2 = (Triangle) region;
		FloatPoint rayA = new FloatPoint(x, y);
		FloatPoint intersectRayOnBC = Curve.through(shadingRegion2.bc, rayA).intersect(shadingRegion2.edgeA);
		// With no intersection the method returns null rather than a color.
		if (intersectRayOnBC == null) {
			return null;
		}
		double position = 1.0D - ArrayUtil.distance(intersectRayOnBC, shadingRegion2.vertexA) / shadingRegion2.distanceA;
		return sampleSegments(ramps, position);
	}
}
