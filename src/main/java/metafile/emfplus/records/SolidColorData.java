/*
 * Solid colour record whose size, equality, hash and text all derive from a single Color32 value.
 */
package metafile.emfplus.records;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

/**
 * SolidColorData object
 */
public final class SolidColorData extends NodeBase
{
	/**
	 * A ColorARGB object that specifies a color
	 */
	public Color32 color;
	
	/** {@inheritDoc} */
	@Override
	public int size()
	{
		// Size is the colour's own size, so color must be set here, though equals and hashCode
		// accept null.
		return this.color.size();
	}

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
		if(!ObjectConverter.isInstanceOfType(obj, SolidColorData.class))
		{
			return false;
		}

		SolidColorData item  = (SolidColorData)obj;

		// Any SolidColorData instance passes the type check, and then only the colours decide
		// equality.
		return (ValueConverter.objectsEqual(this.color, item.color));
	}
	
	/** {@inheritDoc} */
	@Override
	public int hashCode()
	{
		return (this.color != null) ? this.color.hashCode() : 0;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() 
	{
		return StringUtils.format("SolidColor: {0}", this.color);
	}
}
