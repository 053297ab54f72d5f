package app.layout;

import app.codec2.Vector3;

/**
 * Pairs a light position with an index; both fields can be changed.
 */
public final class IndexedPaint {
	
	public IndexedPaint(int index, Vector3 point) {
		this.index = index;
		this.point = point;
	}

	public int index;
	
	public Vector3 point;
}
