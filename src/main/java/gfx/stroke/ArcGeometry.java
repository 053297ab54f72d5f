package gfx.stroke;

import app.graphics.brush.AffineMatrix;
import app.render.stroke.PathSink;
import f.g.b.yf0.geom.Bezier;
import f.g.b.yf0.geom.Conic;
import f.g.b.yf0.path.MarginData;

/**
 * Triangle end for a pen stretched by a transform: from the left side point through the point of
 * the pen's shape straight ahead (or behind, reversed) to the right side point.
 */
public class ArcGeometry {
	public final Conic shape;

	public ArcGeometry(float radius, AffineMatrix transform) {
		this.shape = Conic.fromMatrix(radius, transform);
	}

	public void appendForward(PathSink sink, MarginData margin, Bezier.RenderListener side) {
		append(sink, margin, 1);
	}

	public void appendReversed(PathSink sink, MarginData margin, Bezier.RenderListener side) {
		append(sink, margin, -1);
	}

	public final void append(PathSink sink, MarginData margin, float sign) {
		float x = margin.origin.getX(), y = margin.origin.getY();
		float dx = margin.corner.getX() * sign, dy = margin.corner.getY() * sign;
		float reach = reach(dx, dy);
		sink.moveTo(x + sign * margin.bounds.offsetX, y + sign * margin.bounds.offsetY);
		sink.lineTo(x + dx * reach, y + dy * reach);
		sink.lineTo(x + sign * margin.bounds.width, y + sign * margin.bounds.height);
		sink.finish();
	}

	/** The factor that takes (dx, dy) onto the pen's shape; 0 for a zero direction. */
	public final float reach(float dx, float dy) {
		float form = shape.d * dx * dx + shape.p * dx * dy + shape.q * dy * dy;
		return form > 0 ? (float) Math.sqrt(shape.prop / form) : 0;
	}
}
