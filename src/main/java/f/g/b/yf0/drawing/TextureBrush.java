/*
 * Pairs a Pen with the Paint2 it came from. The colour constructor builds a SolidPaint and a pen
 * from copies of the colour. The paint constructor builds a width-1 pen over the paint's getSource
 * brush. GraphicsBridge strokes with the pen alone, while deepClone, dispose, equals and hashCode
 * cover both parts.
 */
package f.g.b.yf0.drawing;

import app.text.Callback;
import app.text.ValueProvider;
import app.drawing3.Color2;
import app.drawing3.Pen;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public final class TextureBrush implements Callback, ValueProvider {
	
	public Pen pen;
	public Paint2 paint;
	
	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals((Object) null, other)) {
			return false;
		} else if (ValueConverter.referenceEquals(this, other)) {
			return true;
		} else {
			// Only pen and paint decide the result; the two null-to-null comparisons do not change
			// it.
			return ObjectConverter.isInstanceOfType(other, TextureBrush.class) ? ValueConverter.objectsEqual(this.pen, ((TextureBrush) other).pen) && ValueConverter.objectsEqual(this.paint, ((TextureBrush) other).paint) && ValueConverter.objectsEqual(null, null) && ValueConverter.objectsEqual(null, null) : false;
		}
	}

	/**
	 * Leaves pen and paint null; deepClone and dispose then throw NullPointerException.
	 */
	public TextureBrush() {
		
	}
	
	public TextureBrush(Color2 color) {
		this.paint = new SolidPaint(color.copy());
		this.pen = new Pen(color.copy());
	}
	
	public TextureBrush(Paint2 paint) {
		this.paint = paint;
		// The pen draws with the paint's brush; for a Canvas2 paint that brush is freshly built,
		// for the others it is the paint's own brush object.
		this.pen = new Pen(paint.getSource(), 1.0F);
	}
	
	@Override
	public final Object deepClone() {
		TextureBrush result = new TextureBrush();
		result.pen = (Pen) this.pen.deepClone();
		result.paint = (Paint2) this.paint.deepClone();
		return result;
	}

	@Override
	public final void dispose() {
		// The paint is disposed along with the pen, so a paint passed to the constructor is owned
		// by this brush.
		this.pen.dispose();
		this.paint.dispose();
	}
	
	public final float[] getElements() {
		return this.pen.getDashPattern();
	}
	
	@Override
	public int hashCode() {
		int result = this.pen != null ? this.pen.hashCode() : 0;
		result = (result * 397) ^ (this.paint != null ? this.paint.hashCode() : 0);
		// The two zero terms only multiply the result by 397 each. For example, pen hash 0 and
		// paint hash 1 give 1*397*397 = 157609.
		result = (result * 397) ^ (0);
		result = (result * 397) ^ (0);
		return result;
	}
	
}
