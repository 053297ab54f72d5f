/*
 * Extends the metafile header with three long values. equals and hashCode consider only these
 * three, so inherited header fields never affect equality.
 */
package app.font.struct;

import app.wmf.math.ValueConverter;

public class TripleLongRecord extends MetafileHeader
{
	public long first;

	public long second;

	public long third;

	@Override public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}
		TripleLongRecord other = (TripleLongRecord) obj;
		return first == other.first && second == other.second && third == other.third;
	}

	@Override public int hashCode()
	{
		// Each long is truncated to its low 32 bits before folding, so values differing only in
		// their high words hash the same.
		int hashCode = (int) first;
		hashCode = (hashCode * 397) ^ (int) second;
		hashCode = (hashCode * 397) ^ (int) third;
		return hashCode;
	}
}
