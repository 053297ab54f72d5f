package app.render.stroke;

import app.drawing3.FloatPoint;
import app.core.modules.engine.geometry.DefaultPathData;
import app.core.modules.engine.geometry.PathBase;

/**
 * Records segments into a DefaultPathData. Close events add nothing.
 */
public class PathRecorder implements PathSink {
	public DefaultPathData path;

	public PathRecorder() {
		path = new DefaultPathData();
	}

	@Override
		public void finish() {
		FloatPoint end = null;

		PathBase path = this.path;
		synchronized (path) {
			int size = path.coordCount;

			if (path.typeCount >= 1 && size >= 1) {
				// a trailing close segment: step back to the coordinates of the figure's start
				if (path.types[path.typeCount - 1] == 4) {
					for (int i = path.typeCount - 2; i > 0; i--) {
						int t = path.types[i];
						if (t == 0) {
							break;
						} else if (t == 1) {
							size -= 2;
						} else if (t == 2) {
							size -= 4;
						} else if (t == 3) {
							size -= 6;
						}
					}
				}

				end = path.pointAt(size - 2);
			}
		}

		// Whenever any segment and coordinate exist, the last segment is dropped; end serves only
		// as that test.
		if (end != null) {
			this.path.removeLastSegment();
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
