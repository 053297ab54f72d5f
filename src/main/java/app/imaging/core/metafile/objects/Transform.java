package app.imaging.core.metafile.objects;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.color.CloneableNode;

/**
 * The unsigned 32-bit fields of the first header extension of an EMF header (pixel format size, pixel format offset, OpenGL flag).
 */
public class Transform extends CloneableNode
{
	public long first;

	public long second;

	public long third;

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
			Transform other = (Transform) otherObject;
			return first == other.first && second == other.second && third == other.third;
		}
	}

	@Override
	public int hashCode()
	{
		int result = (int) first;
		result = (result * 397) ^ (int) second;
		result = (result * 397) ^ (int) third;
		return result;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("First: {0}, Second: {1}, Third: {2}", first, second, third);
	}
}
