/*
 * Starts at origin plus offset, curves to that offset turned a quarter turn about the origin, then
 * curves to origin plus (width, height); reversal negates offset and size.
 */
package gfx.path;

import f.g.b.yf0.geom.Bezier;
import f.g.b.yf0.path.MarginData;
import app.render.stroke.PathSink;

/**
 * Appends a closed path made of two cubic curves around the origin.
 */
public class BezierPathDrawer implements PathDrawer {

	@Override
	public void drawForward(PathSink pathSink, MarginData marginData, Bezier.RenderListener bezierListener) {
		appendCurves(pathSink,
				marginData.origin.getX(), marginData.origin.getY(),
				marginData.bounds.offsetX, marginData.bounds.offsetY, marginData.bounds.width, marginData.bounds.height
		);
	}

	@Override
	public void drawReversed(PathSink pathSink, MarginData marginData, Bezier.RenderListener bezierListener) {
		// Negating every offset and size mirrors the whole path through the origin point, since
		// each point is the origin plus a term linear in those values.
		appendCurves(pathSink,
				marginData.origin.getX(), marginData.origin.getY(),
				-marginData.bounds.offsetX, -marginData.bounds.offsetY, -marginData.bounds.width, -marginData.bounds.height
		);
	}

	public final void appendCurves(PathSink pathSink, float originX, float originY,
							  float offsetX, float offsetY, float width, float height) {

		float p1x = originX + offsetX;
		float p1y = originY + offsetY;
		pathSink.moveTo(p1x, p1y);

		// 0.5522848 is the control point factor that approximates a quarter ellipse with a cubic curve
		float c4a = 0.5522848f * offsetY;
		float c4b = 0.5522848f * offsetX;
		// Example: origin (0,0) and offset (10,0) give start (10,0), controls (10,5.52) and
		// (5.52,10), end (0,10), a quarter circle of radius 10.
		pathSink.cubicTo(
				p1x - c4a, p1y + c4b,
				originX - offsetY + c4b, originY + offsetX + c4a,
				originX - offsetY, originY + offsetX
		);

		float c5a = 0.5522848f * width;
		float c5b = 0.5522848f * height;
		float p3x = originX + width;
		float p3y = originY + height;
		pathSink.cubicTo(
				originX + height + c5a, originY - width + c5b,
				p3x + c5b,  p3y - c5a,
				p3x,        p3y
		);

		pathSink.finish();
	}
}
