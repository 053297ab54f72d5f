/*
 * A paint for a single colour, wrapping a SolidBrush built from a copy of the given Color2.
 * getSource returns that brush, and equality and hash follow it alone.
 */
package f.g.b.yf0.drawing;

import app.drawing3.Color2;
import app.drawing3.SolidBrush;
import app.drawing3.Transformable;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public final class SolidPaint extends Paint2 {

	public SolidBrush color;

	@Override
	public final void dispose() {
		// Disposal only calls onChanged(true) on the brush.
		this.color.onChanged(true);
	}

	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals((Object) null, other)) {
			return false;
		} else if (ValueConverter.referenceEquals(this, other)) {
			return true;
		} else {
			return ObjectConverter.isInstanceOfType(other, SolidPaint.class) && ValueConverter.objectsEqual(this.color, ((SolidPaint) other).color);
		}
	}

	public SolidPaint() {

	}

	public SolidPaint(Color2 value) {
		this.color = new SolidBrush(value.copy());
	}

	@Override
	public final Object deepClone() {
		SolidPaint result = new SolidPaint();
		// The no-argument constructor leaves color null, so cloning or disposing such a paint
		// throws NullPointerException, while hashCode returns 0.
		result.color = (SolidBrush) this.color.deepClone();
		return result;
	}

	@Override
	public final Transformable getSource() {
		return this.color;
	}

	@Override
	public int hashCode() {
		return this.color != null ? this.color.hashCode() : 0;
	}

}
