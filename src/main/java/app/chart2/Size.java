/*
 * A mutable pair of double width and height values with value equality. copy, clone and copyValue
 * each return a new Size with the same fields, and copyTo writes both fields into an existing
 * Size.
 */
package app.chart2;

import app.registry.BaseValue;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class Size extends BaseValue {
	public double height;
	public double width;

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (!(obj instanceof Size))
			return false;
		Size other = (Size) obj;
		// Doubles are compared with ==, so a NaN field is never equal to itself, while 0.0 and
		// -0.0 count as equal.
		return other.height == height && other.width == width;
	}

	public Size copy() {
		Size size = new Size();
		size.height = height;
		size.width = width;
		return size;
	}

	public Size() {
	}

	public Size(double width, double height) {
		this.height = height;
		this.width = width;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public String toString() {
		return StringUtils.format("Width = {0:0.0} Height = {1:0.0}", width, height);
	}

	@Override
	public Object copyValue() {
		return copy();
	}

	public void copyTo(Size targetSize) {
		targetSize.height = height;
		targetSize.width = width;
	}
}
