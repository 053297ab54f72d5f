/*
 * PropertyEntry ties a shape to an offset rectangle and stores the long passed as origin in value.
 */
package app.layout;

import app.codec2.FloatRect;

public final class PropertyEntry {
	public ShapeNode owner;
	public FloatRect target;
	public long value = 0L;

	public PropertyEntry(ShapeNode shape,
			FloatRect offsetRect, long origin,
			FloatRect parentRect) {
		owner = shape;
		target = offsetRect;
		value = origin;
	}
}
