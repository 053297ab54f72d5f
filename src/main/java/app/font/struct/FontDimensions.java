/*
 * Holds six int box measurements with field-wise equality and a hash that chains them with *397
 * and XOR.
 */
package app.font.struct;

import app.text.ShapeRenderUtil;
import app.wmf.math.ValueConverter;

public class FontDimensions extends RecordObject {
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int width;
	public int height;

	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals(null, other))
			return false;
		if (ValueConverter.referenceEquals(this, other))
			return true;
		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
			return false;
		FontDimensions otherFontDimensions = (FontDimensions) other;
		return left == otherFontDimensions.left && top == otherFontDimensions.top &&
				right == otherFontDimensions.right && bottom == otherFontDimensions.bottom &&
				width == otherFontDimensions.width && height == otherFontDimensions.height;
	}

	@Override
	public int hashCode() {
		// Multiplication binds tighter than XOR, so this is ((left*397)^top)*397; e.g. left 1, top
		// 2 gives (397^2)*397 = 399*397 = 158403.
		int num = (left * 397 ^ top) * 397;
		int num2 = right;
		// right, bottom, width and height each pass through ShapeRenderUtil.checkUInt16Range
		// before they are mixed in; left and top do not, and nothing returned by a check is used.
		ShapeRenderUtil.checkUInt16Range(num2);
		num = (num ^ num2) * 397;
		num2 = bottom;
		ShapeRenderUtil.checkUInt16Range(num2);
		num = (num ^ num2) * 397;
		num2 = width;
		ShapeRenderUtil.checkUInt16Range(num2);
		num = (num ^ num2) * 397;
		num2 = height;
		ShapeRenderUtil.checkUInt16Range(num2);
		return num ^ num2;
	}
}
