/*
 * Shades a wedge-shaped region. Points inside the wedge get one flat color from the first blend
 * interval. Points outside are placed along the line from the nearest fan triangle's vertexA to
 * the fan's base segment and colored from segmented ramps.
 */
package app.shading;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Curve;
import app.graphics.brush.GradientBrush;
import app.shape.wedge.Region2;
import app.shape.wedge.ShadowWedge;
import app.shape.wedge.Triangle;
import app.shape.wedge.TriangleFan;
import app.util.refs.ArrayUtil;

import java.util.List;

public class ProjectedGradientShader extends SegmentedGradientBase {

	/**
	 * Field initializers run after the superclass constructor, so stops and positions are already
	 * read when buildSegments uses them.
	 */
	public List<Color2[]> ramps = buildSegments();

	public ProjectedGradientShader(GradientBrush context) {
		super(context);
	}

	@Override
	public Color2 sampleColor(float x, float y, Region2 shadingRegion) {
		ShadowWedge region = (ShadowWedge) shadingRegion;

		Color2 colorAtPosition;
		if (region.contains(x, y)) {
			Color2 corner = context.transform;
			float stop0 = stops[0];
			float stop1 = stops[1];
			float blend0 = positions[0];
			float blend1 = positions[1];
			// Only the first two blend stops and factors matter here, evaluated at 0, and the
			// alpha is then forced to 255.
			Color2 color = blendAt(0.0D, corner, stop0, stop1, blend0, blend1);
			colorAtPosition = Color2.fromArgb(255, color.getRed() & 255, color.getGreen() & 255, color.getBlue() & 255);
		} else {
			FloatPoint rayA = new FloatPoint(x, y);
			TriangleFan triangleFan = region.fan;
			Triangle triangle = triangleFan.findNearest(rayA);
			double position;
			if (!triangle.vertexA.equals(rayA)) {
				// line from vertex A through the point, intersected with the fan's base segment
				FloatPoint rayB = triangle.vertexA;
				float ar = rayB.getY() - rayA.getY();// a*x+b*y+c=0
				float br = rayA.getX() - rayB.getX();
				float cr = (rayB.getX() * rayA.getY()) - (rayA.getX() * rayB.getY());

				ArrayUtil.distance(rayB, rayA);
				Math.min(rayB.getX(), rayA.getX());
				Math.min(rayB.getY(), rayA.getY());
				Math.max(rayB.getX(), rayA.getX());
				Math.max(rayB.getY(), rayA.getY());

				FloatPoint intersectionPt = null;
				Curve edgeCurve = triangleFan.baseSegment;
				// The two lines are intersected by Cramer's rule. A zero determinant means they
				// are parallel, and then no intersection point is made.
				float temp = ar * edgeCurve.b - br * edgeCurve.a;
				if (!(Math.abs(temp) <= 0.0F)) {
					float x1 = -(edgeCurve.b * cr - br * edgeCurve.c) / temp;
					float y1 = -(ar * edgeCurve.c - edgeCurve.a * cr) / temp;
					intersectionPt = new FloatPoint(x1, y1);
				}

				double distFromEdge;
				if (intersectionPt != null) {
					distFromEdge = ArrayUtil.distance(rayA, triangle.vertexA);
					double totalDist = ArrayUtil.distance(intersectionPt, triangle.vertexA);
					// A point halfway between vertexA and the intersection gets position 0.5.
					position = 1.0D - distFromEdge / totalDist;
				} else {
					// Without an intersection the position is 1, the same value used when the
					// point is vertexA itself.
					position = 1.0D;
				}
			} else {
				position = 1.0D;
			}

			colorAtPosition = sampleSegments(ramps, position);
		}
		return colorAtPosition;
	}

}
