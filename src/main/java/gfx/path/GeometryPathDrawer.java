/*
 * Wraps an ArcGeometry built from the stroke width and matrix; drawForward and drawReversed both
 * call its appendReversed with the arguments unchanged.
 */
package gfx.path;

import app.graphics.brush.AffineMatrix;
import f.g.b.yf0.geom.Bezier;
import f.g.b.yf0.path.MarginData;
import app.render.stroke.PathSink;
import gfx.stroke.ArcGeometry;

/**
 * Delegates both directions to the same method of a stroke geometry.
 */
public class GeometryPathDrawer implements PathDrawer {
	/**
	 * Created once per drawer and reused by every draw call.
	 */
	public final ArcGeometry geometry;

	/**
	 * Passes strokeWidth and the matrix straight to the geometry.
	 */
	public GeometryPathDrawer(float strokeWidth, AffineMatrix textStrokeRange) {
		this.geometry = new ArcGeometry(strokeWidth, textStrokeRange);
	}

	@Override
	public void drawForward(PathSink pathSink, MarginData marginData, Bezier.RenderListener bezierListener) {
		geometry.appendReversed(pathSink, marginData, bezierListener);
	}

	@Override
	public void drawReversed(PathSink pathSink, MarginData marginData, Bezier.RenderListener bezierListener) {
		geometry.appendReversed(pathSink, marginData, bezierListener);
	}
}
