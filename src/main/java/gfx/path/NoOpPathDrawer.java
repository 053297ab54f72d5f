/*
 * Implements both draw directions as empty methods, so the sink receives no moves, lines, curves
 * or finish call.
 */
package gfx.path;

import f.g.b.yf0.geom.Bezier;
import f.g.b.yf0.path.MarginData;
import app.render.stroke.PathSink;

/**
 * Draws nothing.
 */
public class NoOpPathDrawer implements PathDrawer {

	@Override
	public void drawForward(PathSink pathSink, MarginData marginData, Bezier.RenderListener bezierListener) {
	}

	@Override
	public void drawReversed(PathSink pathSink, MarginData marginData, Bezier.RenderListener bezierListener) {
	}
}
