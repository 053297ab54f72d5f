/*
 * Abstract base that gives subclasses a metafile header, by default a new one with signature
 * 900097 and version 2, and bases equality, hash and text on that header alone.
 */
package drawing.brush2;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public abstract class VersionData extends SizedObject
{
	public MetafileHeaderData version = new MetafileHeaderData();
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

		return ValueConverter.objectsEqual(version, ((VersionData) obj).version);
	}

	@Override
	public int hashCode()
	{
		// A null header hashes to 0; subclasses such as PenData2 fold this value into their own
		// hash.
		return version != null ? version.hashCode() : 0;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("Version: {0}", version);
	}
}
