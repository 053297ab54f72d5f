/*
 * Holds a path as parallel arrays of points and per-point type bytes. clone copies the type bytes
 * and builds a new point array that still refers to the same FloatPoint objects.
 */
package drawing.brush;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.FloatPoint;

public class PathData implements Cloneable {

	public FloatPoint[] points = null; // array of point objects
	public byte[] types = null; // array of path point types

	@Override
	public Object clone() throws CloneNotSupportedException {
		PathData data = (PathData) super.clone();
		data.types = ByteUtil.copyByteArray(this.types);

		FloatPoint[] f = null;
		if (this.points != null) {
			f = new FloatPoint[this.points.length];
			for (int i = 0; i < this.points.length; i++) {
				f[i] = this.points[i];
			}
		}
		data.points = f;
		return data;
	}

}
