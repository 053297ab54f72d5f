package gfx.path;

import f.g.b.yf0.geom.Bezier;
import f.g.b.yf0.path.MarginData;
import app.render.stroke.PathSink;

/**
 * Appends a path built from a glyph's margin data to a path sink, in forward or reversed direction.
 */
public interface PathDrawer {
	/**
	 * Implementations must append to the sink. Only the geometry-backed drawers pass the listener
	 * on.
	 */
	void drawForward(PathSink pathSink, MarginData marginData, Bezier.RenderListener bezierListener);

	void drawReversed(PathSink pathSink, MarginData marginData, Bezier.RenderListener bezierListener);
}
