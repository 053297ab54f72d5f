package app.render.stroke;

import app.drawing3.FloatPoint;
import app.core.modules.engine.geometry.DefaultPathData;
import app.core.modules.engine.geometry.PathBase;

/**
 * Records segments into a DefaultPathData. finish() closes the figure; close() adds nothing.
 */
public class PathRecorder implements PathSink {
	public DefaultPathData path;

	public PathRecorder() {
		path = new DefaultPathData();
	}

	/**
	 * Closes the current figure. A last line that only returns to the figure's start is dropped,
	 * as the close draws it.
	 */
	@Override
		public void finish() {
		PathBase path = this.path;
		synchronized (path) {
			if (path.typeCount < 2 || path.types[path.typeCount - 1] == 4)
				return;
			// the figure's start is the point of its move, found by stepping back over segments
			int size = path.coordCount;
			int i = path.typeCount - 1;
			for (; i > 0 && path.types[i] != 0; i--) {
				int t = path.types[i];
				size -= t == 1 ? 2 : t == 2 ? 4 : t == 3 ? 6 : 0;
			}
			FloatPoint start = path.pointAt(size - 2);
			FloatPoint end = path.pointAt(path.coordCount - 2);
			if (path.types[path.typeCount - 1] == 1 && start.getX() == end.getX() && start.getY() == end.getY())
				path.removeLastSegment();
			path.closePath();
		}
	}

	@Override
	public void close() {
	}

	@Override
	public void curveTo(float x1, float y1, float x2, float y2) {
		// The two-point curve is recorded as a quadratic.
		path.quadTo(x1, y1, x2, y2);
	}

	@Override
	public void moveTo(float x, float y) {
		path.moveTo(x, y);
	}

	@Override
	public void lineTo(float x, float y) {
		path.lineTo(x, y);
	}

	@Override
	public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
		path.cubicTo(x1, y1, x2, y2, x3, y3);
	}
}
