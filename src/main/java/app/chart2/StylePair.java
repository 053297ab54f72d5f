/*
 * Pairs a line colour value with a fill format for use as a key, with equality and hashing over
 * both parts.
 */
package app.chart2;

import app.wmf.math.ValueConverter;

public class StylePair
{
	public StylePair(ColorValue2 lineFormat, ColorFormat3 fillFormat) 
	{
		this.primaryKey = lineFormat;
		this.secondaryKey = fillFormat;
	}
	
	public ColorValue2 primaryKey;
	public ColorFormat3 secondaryKey;
	
	@Override
	public boolean equals(Object obj)
	{
		boolean result = true;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		StylePair other = (StylePair)obj;

		// primaryKey is compared with sameComponents and secondaryKey with equals. A null part
		// matches only a null part.
		result &= this.primaryKey != null ? this.primaryKey.sameComponents(other.primaryKey)
			: other.primaryKey == null;
		if (this.secondaryKey != null)
		{
			result &= this.secondaryKey.equals(other.secondaryKey);
		}
		else
		{
			result &= other.secondaryKey == null;
		}
		return result;
	}

	@Override
	public int hashCode()
	{
		// The hash is the sum of the parts' hashes, with 0 for a null part.
		return (this.primaryKey != null ? this.primaryKey.hashCode() : 0) 
			+ (this.secondaryKey != null ? this.secondaryKey.hashCode() : 0);
	}

	/**
	 * Both parts are null, so EMPTY hashes to 0.
	 */
	public static StylePair EMPTY = new StylePair(null, null);
}
