/*
 * Fixed 8-byte pair of ints, compared only against objects of the same runtime class.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;

public class IntPairData extends ObjectData
{
	public int first;
	public int second;

	/** {@inheritDoc} */
	@Override
	public boolean equals(Object obj) 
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
		IntPairData intPairData = (IntPairData)obj;
		return this.first == intPairData.first && this.second == intPairData.second;
	}

	/** {@inheritDoc} */
	@Override
	public int size()
	{
		return 8;
	}
	
	/** {@inheritDoc} */
	@Override
	public int hashCode() 
	{
		// Multiplication binds before XOR, so the hash is (first * 397) ^ second; e.g. 1 and 2
		// give 397 ^ 2 = 399.
		return this.first * 397 ^ this.second;
	}
}
