/*
 * Forwards each draw call to an ArcGeometry: drawForward to appendForward and drawReversed to
 * appendReversed, passing sink, margins and listener unchanged.
 */
package gfx.path;

import app.graphics.brush.AffineMatrix;
import f.g.b.yf0.geom.Bezier;
import f.g.b.yf0.path.MarginData;
import app.render.stroke.PathSink;
import gfx.stroke.ArcGeometry;

/**
 * Delegates to an arc geometry built from the stroke width.
 */
public class ArcPathDrawer implements PathDrawer {
	/**
	 * Built once in the constructor from strokeWidth and the matrix and shared by both directions.
	 */
	public final ArcGeometry arcGeometry;

	public ArcPathDrawer(float strokeWidth, AffineMatrix textStrokeRange) {
		this.arcGeometry = new ArcGeometry(strokeWidth, textStrokeRange);
	}

	@Override
	public void drawForward(PathSink pathSink, MarginData marginData, Bezier.RenderListener bezierListener) {
		arcGeometry.appendForward(pathSink, marginData, bezierListener);
	}

	@Override
	public void drawReversed(PathSink pathSink, MarginData marginData, Bezier.RenderListener bezierListener) {
		arcGeometry.appendReversed(pathSink, marginData, bezierListener);
	}
}
