/*
 * Starts at origin plus offset, draws a line to that offset turned a quarter turn about the
 * origin, then a line to origin plus (width, height).
 */
package gfx.path;

import f.g.b.yf0.geom.Bezier;
import f.g.b.yf0.path.MarginData;
import app.render.stroke.PathSink;

/**
 * Appends a closed path of three points joined by straight lines.
 */
public class LinePathDrawer implements PathDrawer {

	@Override
	public void drawForward(PathSink pathSink, MarginData marginData, Bezier.RenderListener bezierListener) {
		appendLines(pathSink,
				marginData.origin.getX(), marginData.origin.getY(),
				marginData.bounds.offsetX, marginData.bounds.offsetY, marginData.bounds.width, marginData.bounds.height
		);
	}

	@Override
	public void drawReversed(PathSink pathSink, MarginData marginData, Bezier.RenderListener bezierListener) {
		// All offsets and sizes are negated, mirroring the three points through the origin.
		appendLines(pathSink,
				marginData.origin.getX(), marginData.origin.getY(),
				-marginData.bounds.offsetX, -marginData.bounds.offsetY, -marginData.bounds.width, -marginData.bounds.height
		);
	}

	public final void appendLines(PathSink pathSink, float originX, float originY,
							 float offsetX, float offsetY, float width, float height) {

		float p1x = originX + offsetX,
				p1y = originY + offsetY;
		pathSink.moveTo(p1x, p1y);

		// Example: origin (0,0) and offset (10,0) give (10,0), then (0,10), then (width, height).
		pathSink.lineTo(
				originX - offsetY, originY + offsetX
		);

		pathSink.lineTo(
				originX + width, originY + height
		);

		pathSink.finish();
	}
}
