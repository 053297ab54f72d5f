package app.caps;

import app.graphics.brush.AffineMatrix;
import app.path.PathItem;
import app.path.PathItemList;
import app.render.stroke.PathSink;
import f.g.b.yf0.arc.ArcParams;
import f.g.b.yf0.arc.ArcPathBuilder;
import f.g.b.yf0.geom.Bezier;
import f.g.b.yf0.path.MarginData;
import gfx.path.PathDrawer;

/**
 * Round end for a pen stretched by a transform: the arc of the pen's ellipse from the left side
 * point round the front (or the back, reversed) to the right side point, closed.
 */
public class TransformedBezierPathDrawer implements PathDrawer {
	public final ArcParams params;

	public TransformedBezierPathDrawer(float radius, AffineMatrix transform) {
		this.params = new ArcParams(radius, transform);
	}

	@Override
	public void drawForward(PathSink pathSink, MarginData marginData, Bezier.RenderListener bezierListener) {
		append(pathSink, marginData, 1);
	}

	@Override
	public void drawReversed(PathSink pathSink, MarginData marginData, Bezier.RenderListener bezierListener) {
		append(pathSink, marginData, -1);
	}

	public final void append(PathSink sink, MarginData margin, float sign) {
		float x1 = sign * margin.bounds.offsetX, y1 = sign * margin.bounds.offsetY;
		float x2 = sign * margin.bounds.width, y2 = sign * margin.bounds.height;
		float dx = sign * margin.corner.getX(), dy = sign * margin.corner.getY();
		// The arc turns from the left point towards the direction ahead.
		ArcPathBuilder builder = new ArcPathBuilder(params, x1, y1, x2, y2, x1 * dy - y1 * dx < 0);
		PathItemList arc = builder.reversed ? builder.path.reverse() : builder.path;
		float ox = margin.origin.getX(), oy = margin.origin.getY();
		sink.moveTo(ox + x1, oy + y1);
		for (PathItem item : arc.items) {
			float[] c = item.coords;
			switch (item.type) {
				case PathItem.LINE_TO: sink.lineTo(ox + c[0], oy + c[1]); break;
				case PathItem.QUADRATIC_TO: sink.curveTo(ox + c[0], oy + c[1], ox + c[2], oy + c[3]); break;
				case PathItem.CUBIC_TO: sink.cubicTo(ox + c[0], oy + c[1], ox + c[2], oy + c[3], ox + c[4], oy + c[5]); break;
			}
		}
		sink.lineTo(ox + x2, oy + y2);
		sink.finish();
	}
}
