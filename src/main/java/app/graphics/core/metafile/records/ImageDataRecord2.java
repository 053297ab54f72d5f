/*
 * Holds a bounding box, a length and a raw image byte array on top of BaseRecord's fields, with
 * value equality and hashing over all three.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.dib.BoundingBox;

import app.text.SystemArray;

public class ImageDataRecord2 extends BaseRecord
{
	public BoundingBox bounds;
	public long length;
	public byte[] imageData;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		ImageDataRecord2 r = (ImageDataRecord2) obj;
		// length is compared on its own and is never checked against imageData.length, so two
		// records with the same bytes but different lengths are unequal.
		return super.equalsFields(r) && ValueConverter.objectsEqual(this.bounds, r.bounds) && this.length == r.length && app.chart2.ArrayUtil.byteArrayEquals(this.imageData, r.imageData);
	}

	public ImageDataRecord2(RecordHeader header)
	{
		super(header);
	}

	@Override
	public int hashCode()
	{
		int hash = super.hashCode();
		hash = hash * 397 ^ (this.bounds != null ? this.bounds.hashCode() : 0);
		// The cast keeps only the low 32 bits of length.
		hash = hash * 397 ^ (int) this.length;
		hash = hash * 397 ^ (this.imageData != null ? SystemArray.wrap(this.imageData).hashCode() : 0);
		return hash;
	}
}
