/*
 * Record with a reserved value, an ExtendedInfoCopy transform, a width, a height and a byte array
 * of bits. Equality compares the bits array with ArrayUtil.arrayEquals, and hashing wraps it with
 * SystemArray.wrap.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.image.header.ExtendedInfoCopy;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class BitmapRecord extends AbstractRecord2 {
	public long reserved;
	public ExtendedInfoCopy xform;
	public long width;
	public long height;

	public byte[] bits;

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		BitmapRecord other = (BitmapRecord) obj;
		return super.matches(other) && reserved == other.reserved && ValueConverter.objectsEqual(xform, other.xform)
				&& width == other.width && height == other.height && ArrayUtil.arrayEquals(bits, other.bits);
	}

	public BitmapRecord(RecordHeader hdr) {
		super(hdr);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode() * 397;
		hash = hash ^ (int) reserved;
		hash = hash * 397 ^ (xform != null ? xform.hashCode() : 0);
		hash = hash * 397 ^ (int) width;
		hash = hash * 397 ^ (int) height;
		// A null bits array contributes 0, so a record without bits still gets a hash from its
		// other fields.
		return hash * 397 ^ (bits != null ? SystemArray.wrap(bits).hashCode() : 0);
	}
}
