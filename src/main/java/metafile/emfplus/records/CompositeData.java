/*
 * Pairs an optional fill part with an optional transform part. Equality, hashing and size are all
 * built from those two members.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;

public class CompositeData extends BaseData
{
	public ShapeData fill;

	public NestedData transform;

	@Override public boolean equals(Object other)
	{
		if (ValueConverter.referenceEquals(null, other))
		{
			return false;
		}

		if (ValueConverter.referenceEquals(this, other))
		{
			return true;
		}

		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
		{
			return false;
		}

		CompositeData meta = (CompositeData) other;
		return ValueConverter.objectsEqual(this.fill, meta.fill) && ValueConverter.objectsEqual(this.transform, meta.transform);
	}

	@Override public int size()
	{
		// A null member counts as zero bytes, so a record with both members null has size 0.
		int size = 0;
		if (this.fill != null)
		{
			size += this.fill.size();
		}
		if (this.transform != null)
		{
			size += this.transform.size();
		}
		return size;
	}

	@Override public int hashCode()
	{
		int hashCode = this.fill != null ? this.fill.hashCode() : 0;
		// With both members null the hash is 0.
		hashCode = 397 * hashCode ^ (this.transform != null ? this.transform.hashCode() : 0);
		return hashCode;
	}
}
