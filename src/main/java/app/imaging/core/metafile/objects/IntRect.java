/*
 * Value object with six int fields, four edges plus width and height, stored independently with no
 * check that width equals right minus left. Equality compares all six, and the hash mixes them in
 * declaration order with the 397 multiplier.
 */
package app.imaging.core.metafile.objects;

import f.g.b.yf0.color.CloneableNode;

import app.wmf.math.ValueConverter;
import app.text.ShapeRenderUtil;

public class IntRect extends CloneableNode
{
	public int left;

	public int top;

	public int right;

	public int bottom;

	public int width;

	public int height;

	@Override
	public boolean equals(Object otherObject)
	{
		if (ValueConverter.referenceEquals(null, otherObject)) {
			return false;
		} else if (ValueConverter.referenceEquals(this, otherObject)) {
			return true;
		} else if (ValueConverter.getObjectType(otherObject) != ValueConverter.getObjectType(this)) {
			return false;
		} else {
			IntRect other = (IntRect) otherObject;
			return this.left == other.left && this.top == other.top && this.right == other.right && this.bottom == other.bottom && this.width == other.width && this.height == other.height;
		}
	}

	@Override
	public int hashCode()
	{
		int result;
		result = this.left;
		result = ((result * 397) ^ this.top);
		// right, bottom, width and height each go through checkUInt16Range before being mixed in;
		// left and top do not.
		ShapeRenderUtil.checkUInt16Range(this.right);
		result = ((result * 397) ^ this.right);
		ShapeRenderUtil.checkUInt16Range(this.bottom);
		result = ((result * 397) ^ this.bottom);
		ShapeRenderUtil.checkUInt16Range(this.width);
		result = ((result * 397) ^ this.width);
		ShapeRenderUtil.checkUInt16Range(this.height);
		result = ((result * 397) ^ this.height);
		return result;
	}
}
