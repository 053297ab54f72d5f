/*
 * Holds a Point origin: the given point itself, or a new (0, 0) point for null.
 */
package app.render.canvas;

import android.graphics.Point;

public class PointHolder {

	public Point origin = new Point(0, 0);

	public PointHolder(Point point) {
		if (point != null){
			origin = point;
		}
	}
}
