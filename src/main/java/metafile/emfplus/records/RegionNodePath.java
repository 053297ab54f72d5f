/*
 * Wraps an EmfPlusPath together with its byte length. It gives value equality over both fields, a
 * hash built with the 397 multiplier, and a size equal to the path's size plus 4.
 */
package metafile.emfplus.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;
import static app.text.StringUtils.format;

/// <summary>
/// Specifies a graphics path for use as a region node.
/// </summary>
public class RegionNodePath extends BaseData
{
	public EmfPlusPath path;

	/// <summary>
	/// Specifies the number of bytes in the path data.
	/// </summary>
	public int length;

	@Override
	public boolean equals(Object obj)
	{
		if (referenceEquals(null, obj)) {
			return false;
		}
		if (referenceEquals(this, obj)) {
			return true;
		}
		if (getObjectType(obj) != getObjectType(this)) {
			return false;
		}

		RegionNodePath other = (RegionNodePath)obj;
		return objectsEqual(this.path, other.path) && this.length == other.length;
	}

	/**
	 * The 4 covers the 32-bit length field. Unlike equals and hashCode, this needs a non-null
	 * path.
	 */
	@Override
	public int size()
	{
		return path.size() + 4;
	}

	@Override
	public int hashCode()
	{
		int hashCode = (this.path != null ? this.path.hashCode() : 0);
		hashCode = (hashCode * 397) ^ this.length;
		return hashCode;
	}

	public RegionNodePath()
	{
	}

	@Override
	public String toString()
	{
		return format("RegionNodePathLength: {0}, RegionNodePath: [{1}]", this.length, this.path);
	}
}
