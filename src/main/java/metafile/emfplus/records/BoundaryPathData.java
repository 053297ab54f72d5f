/*
 * Holds an EmfPlusPath together with a separate pathSize integer; equality and hashing use both
 * values, while size is derived from the path alone.
 */
package metafile.emfplus.records;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public final class BoundaryPathData extends PlaceholderData
{
	public EmfPlusPath  path;
	
	public int pathSize;	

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
		if(!ObjectConverter.isInstanceOfType(obj, BoundaryPathData.class))
		{
			return false;
		}

		BoundaryPathData item  = (BoundaryPathData)obj;

		return (ValueConverter.objectsEqual(this.path, item.path)) &&
			(this.pathSize == item.pathSize);
	}
	
	/** {@inheritDoc} */
	@Override
	public int size()
	{
		// Adds 4 bytes for the stored pathSize to the path's own size; path must be non-null here,
		// whereas equals and hashCode tolerate null.
		return this.path.size() + 4;
	}

	/** {@inheritDoc} */
	@Override 
	public int hashCode() 
	{
		return ((this.path != null) ? this.path.hashCode() : 0) * 397 ^ pathSize;
	}

	/** {@inheritDoc} */
	@Override 
	public String toString() 
	{		
		return StringUtils.format("BoundaryPathData: {0}, BoundaryPathSize: {1}", this.path, pathSize);
	}
}
