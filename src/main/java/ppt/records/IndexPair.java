/*
 * A value type of two ints compared field by field; clone and copyValue both build a new IndexPair
 * with the same two indices.
 */
package ppt.records;

import app.registry.BaseValue;
import app.wmf.math.ValueConverter;

public class IndexPair extends BaseValue
{
	public IndexPair()
	{
	}

	@Override
	public Object clone()
	{
		IndexPair obj = new IndexPair();
		obj.primaryIndex = this.primaryIndex;
		obj.secondaryIndex = this.secondaryIndex;

		return obj;
	}


	public int primaryIndex;
	public int secondaryIndex;


	@Override
	public boolean equals(Object obj)
	{
		// null is never equal, and the same reference returns true before the type check; any
		// other object must be an IndexPair with both indices matching.
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (!(obj instanceof IndexPair))
			return false;

		IndexPair other = (IndexPair)obj;
		return (other.primaryIndex == this.primaryIndex && other.secondaryIndex == this.secondaryIndex);
	}


	@Override
	public Object copyValue()
	{
		IndexPair obj = new IndexPair();
		obj.primaryIndex = this.primaryIndex;
		obj.secondaryIndex = this.secondaryIndex;

		return obj;
	}
}
