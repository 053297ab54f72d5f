/*
 * Holds a minimum, value and maximum, all NaN until set, exposed through FloatGeometry. X reads
 * and writes value, getY returns minimum while setY writes maximum, and getWidth returns maximum
 * while setWidth writes minimum.
 */
package app.chart2;

public class RangeValue extends BaseNode implements FloatGeometry {
	public float minimum;
	public float value;
	public float maximum;

	@Override
	public final void setX(float value) {
		this.value = value;
	}

	@Override
	public final float getX() {
		return this.value;
	}

	@Override
	public final float getY() {
		return this.minimum;
	}

	@Override
	public final float getWidth() {
		return this.maximum;
	}

	@Override
	public final void setY(float value) {
		this.maximum = value;
	}

	@Override
	public final void setWidth(float value) {
		this.minimum = value;
	}

	public RangeValue() {
		minimum = Float.NaN;
		value = Float.NaN;
		maximum = Float.NaN;
	}
}
