package app.imaging.core.metafile.objects;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.color.CloneableNode;

/**
 * The unsigned 32-bit fields of the second header extension of an EMF header (reference device size in micrometers).
 */
public class Matrix2 extends CloneableNode
{
	public long first;

	public long second;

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
			Matrix2 other = (Matrix2) otherObject;
			return first == other.first && second == other.second;
		}
	}

	@Override
	public int hashCode()
	{
		int result = (int) first;
		result = (result * 397) ^ (int) second;
		return result;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("First: {0}, Second: {1}", first, second);
	}
}
