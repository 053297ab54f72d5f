/*
 * A paint wrapping a TilePattern. getSource returns that pattern itself, equality and hash depend
 * only on it, and deepClone copies it. No constructor takes a fill, so callers must assign the
 * public field.
 */
package f.g.b.yf0.drawing;

import app.graphics.brush.TilePattern;
import app.drawing3.Transformable;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public final class PathPaint extends Paint2 {

	public TilePattern fill;
	
	@Override
	public final void dispose() {
		// Disposal only calls onChanged(true) on the pattern.
		this.fill.onChanged(true);
	}
	
	@Override
	public final boolean equals(Object other) {
		if (ValueConverter.referenceEquals((Object) null, other)) {
			return false;
		} else if (ValueConverter.referenceEquals(this, other)) {
			return true;
		} else {
			return ObjectConverter.isInstanceOfType(other, PathPaint.class) ? ValueConverter.objectsEqual(this.fill, ((PathPaint) other).fill) : false;
		}
	}

	@Override
	public final Object deepClone() {
		PathPaint result = new PathPaint();
		// fill must already be assigned; a null fill throws NullPointerException here.
		result.fill = (TilePattern) this.fill.deepClone();
		return result;
	}

	@Override
	public final Transformable getSource() {
		return this.fill;
	}

	@Override
	public int hashCode() {
		return this.fill != null ? this.fill.hashCode() : 0;
	}
	
}
