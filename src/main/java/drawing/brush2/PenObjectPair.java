package drawing.brush2;

import app.wmf.math.ValueConverter;

/**
 * <p>A PenObjectPair is an ObjectRecord that specifies a CountedData ObjectRecord that specifies a PenData ObjectRecord
 * and a ChildBlock ObjectRecord.
 */
public class PenObjectPair extends ObjectRecord {
	/**
	 * ChildBlock structure that specifies additional optional data about pen.
	 */
	public ChildBlock optionalData;

	/**
	 * CountedData structure that specifies the pen information associated with this pair.
	 */
	public CountedData pen;

	/**
	 * The runtime classes must match exactly, so a subclass is never equal to a plain
	 * PenObjectPair.
	 */
	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		PenObjectPair p = (PenObjectPair) obj;
		return ValueConverter.objectsEqual(pen, p.pen) && ValueConverter.objectsEqual(optionalData, p.optionalData);
	}

	/**
	 * A null pen or a null optionalData adds 0 bytes, so the total is only the size of the parts
	 * present.
	 */
	@Override
	public int size()
	{
		int s = 0;
		if (pen != null)
		{
			s +=  pen.size();
		}
		if (optionalData != null)
		{
			s +=  optionalData.size();
		}
		return s;
	}

	@Override
	public int hashCode()
	{
		int hash = pen != null ? pen.hashCode() : 0;
		hash = 397 * hash ^ (optionalData != null ? optionalData.hashCode() : 0);
		return hash;
	}
}
