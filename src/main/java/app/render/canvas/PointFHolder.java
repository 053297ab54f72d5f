/*
 * Holds a PointF origin: the given point itself, or a new (0, 0) point for null.
 */
package app.render.canvas;

import android.graphics.PointF;

public class PointFHolder {

	public PointF origin = new PointF(0, 0);

	public PointFHolder(PointF point) {
		if (point != null) {
			this.origin = point;
		}
	}
}
