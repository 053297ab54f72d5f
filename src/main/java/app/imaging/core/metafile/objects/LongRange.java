/*
 * Low and high long bounds as a value object; equality compares both, and no ordering between them
 * is enforced.
 */
package app.imaging.core.metafile.objects;

import f.g.b.yf0.color.CloneableNode;

import app.wmf.math.ValueConverter;

public class LongRange extends CloneableNode
{
	public long low;

	public long high;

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
			LongRange other = (LongRange) otherObject;
			return this.low == other.low && this.high == other.high;
		}
	}

	@Override
	public int hashCode()
	{
		int result;
		// Low 1 and high 3 hash to 397 ^ 3 = 398; only the low 32 bits of each value count.
		result = (int) this.low;
		result = ((result * 397) ^ (int) this.high);
		return result;
	}
}
