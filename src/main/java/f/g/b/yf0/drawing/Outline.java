/*
 * A paint backed by a LinearGradientBrush built from bounds, two colours and an angle. getSource
 * hands out that same brush, and the two getters read its blend factors and colour blend. equals
 * and hashCode depend on the brush alone.
 */
package f.g.b.yf0.drawing;

import app.graphics.brush.CoordinateBuffer;
import app.graphics.brush.LinearGradientBrush;
import app.graphics.brush.PathBuffer;
import app.drawing3.Color2;
import app.drawing3.RectangleF;
import app.drawing3.Transformable;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public final class Outline extends Paint2 {

	public LinearGradientBrush stroke;

	@Override
	public final void dispose() {
		// Disposal only calls onChanged(true) on the brush.
		this.stroke.onChanged(true);
	}

	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals((Object) null, other)) {
			return false;
		} else if (ValueConverter.referenceEquals(this, other)) {
			return true;
		} else {
			return ObjectConverter.isInstanceOfType(other, Outline.class) && ValueConverter.objectsEqual(this.stroke, ((Outline) other).stroke);
		}
	}

	public Outline() {
		
	}
	
	public Outline(RectangleF bounds, Color2 startColor, Color2 endColor, float gradientAngle) {
		// The brush receives copies of bounds and both colours, with the trailing flag fixed to
		// false.
		this.stroke = new LinearGradientBrush(bounds.copy(), startColor.copy().copy(), endColor.copy().copy(), gradientAngle, false);
	}

	@Override
	public Object deepClone() {
		Outline result = new Outline();
		// The no-argument constructor leaves stroke null, so cloning such an Outline throws
		// NullPointerException.
		result.stroke = (LinearGradientBrush) this.stroke.deepClone();
		return result;
	}

	@Override
	public Transformable getSource() {
		// Returns the live brush, so anything done to it affects this paint.
		return this.stroke;
	}

	@Override
	public int hashCode() {
		return this.stroke != null ? this.stroke.hashCode() : 0;
	}
	
	public final CoordinateBuffer getBlendFactors() {
		return this.stroke.copyBlendFactors();
	}
	
	public final PathBuffer getColorBlend() {
		return this.stroke.getColorBlend();
	}
	
}
