/*
 * Record of a path and its length. Equality covers both fields, and the size is the path's size
 * plus four.
 */
package drawing.brush2;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class RegionNodePath extends ObjectRecord
{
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
		// Exact runtime types must match, so an instance of a subclass never equals a plain
		// RegionNodePath.
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}
		return equalsInternal((RegionNodePath)obj);
	}
	private boolean equalsInternal(RegionNodePath other)
	{
		return ValueConverter.objectsEqual(nodePath, other.nodePath)
				&& length==other.length;
	}
	@Override
	public int size()
	{
		// Needs nodePath to be set, whereas hashCode treats a null path as zero.
		return nodePath.size()+ 4;
	}
	public int length;
	@Override
	public int hashCode()
	{
		return (((nodePath != null) ? nodePath.hashCode() : 0) * 397) ^ length;
	}
	public PathData nodePath;
	@Override
	public String toString()
	{
		return StringUtils.format("RegionNodePathLength: {0}, RegionNodePath: [{1}]", length, nodePath);
	}
}
