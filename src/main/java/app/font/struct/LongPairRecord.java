/*
 * Extends the metafile header with two long values. equals and hashCode look only at these two, so
 * instances with different inherited header fields still compare equal when the pair matches.
 */
package app.font.struct;

import app.wmf.math.ValueConverter;

public class LongPairRecord extends MetafileHeader
{
	public long first;

	public long second;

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
		LongPairRecord other = (LongPairRecord) obj;
		return first == other.first && second == other.second;
	}

	@Override public int hashCode()
	{
		// Each long is cast to int, keeping only its low 32 bits, so 1 and 0x1_0000_0001 hash the
		// same.
		int hashCode = (int) first;
		hashCode = (hashCode * 397) ^ (int) second;
		return hashCode;
	}
}
