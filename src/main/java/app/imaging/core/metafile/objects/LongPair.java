/*
 * Pair of long values compared field by field. The hash is the low 32 bits of major times 397, XOR
 * the low 32 bits of minor.
 */
package app.imaging.core.metafile.objects;

import f.g.b.yf0.color.CloneableNode;

import app.wmf.math.ValueConverter;

public class LongPair extends CloneableNode
{
	public long major;

	public long minor;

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
			LongPair other = (LongPair) otherObject;
			return this.major == other.major && this.minor == other.minor;
		}
	}

	@Override
	public int hashCode()
	{
		int result;
		// For example, major 2 and minor 5 give 794 ^ 5 = 799.
		result = (int) this.major;
		result = ((result * 397) ^ (int) this.minor);
		return result;
	}
}
