/*
 * Three long values compared in order and hashed by multiplying the running value by 397 and
 * XOR-ing in each value's low 32 bits.
 */
package app.imaging.core.metafile.objects;

import f.g.b.yf0.color.CloneableNode;

import app.wmf.math.ValueConverter;

public class LongTriple extends CloneableNode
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
			LongTriple other = (LongTriple) otherObject;
			return this.first == other.first && this.second == other.second && this.third == other.third;
		}
	}

	@Override
	public int hashCode()
	{
		int result;
		// For first 1 with the others 0, the result is 1, then 397, then 157609.
		result = (int) this.first;
		result = (result * 397) ^ (int) this.second;
		result = (result * 397) ^ (int) this.third;
		return result;
	}
}
