/*
 * Holds a bounds rectangle, a region-data size, a brush handle and an ArrayHolder of region data
 * on top of a copied header. equals screens null, identity and type before equals_ compares the
 * inherited part and the four fields in order. toString and hashCode cover the same four fields,
 * so text, equality and hashing stay in step.
 */
package app.geometry.model;

import app.image.header.Rectangle;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import app.imaging.core.metafile.objects.ArrayHolder;

public class RgnDataRecord extends BaseRecordAbstractTwo {
	public Rectangle bounds;
    public long rgnDataSize;
	public long brushHandle;
	public ArrayHolder rgnData;
    
	@Override public boolean equals(Object obj) {
		if (null == obj) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		return equals_(((RgnDataRecord)obj));
	}
	private boolean equals_(RgnDataRecord other) {
		// Scalars and objects are checked in declaration order; the && chain stops at the first
		// difference.
		return super.matches(other)
				&& ValueConverter.objectsEqual(this.bounds, other.bounds)
                && this.rgnDataSize == other.rgnDataSize
				&& this.brushHandle == other.brushHandle
				&& ValueConverter.objectsEqual(this.rgnData, other.rgnData);
	}

	public RgnDataRecord(/*in*/ RecordHeader baseRecord) {
		super(baseRecord);
	}
	
	@Override public String toString() {
		// Appends all four fields after the parent's text, labelled in the order they are
		// declared.
		return StringUtils.format(
                "{0}, Bounds: {1}, RgnDataSize: {2}, IhBrush: {3}, RgnData: {4}",
                super.toString(),
				this.bounds,
				this.rgnDataSize,
				this.brushHandle,
				this.rgnData);
	}

    @Override public int hashCode() {
		int hash = super.hashCode();
		hash *= 0x189;
        hash = (bounds != null) ? (hash ^ bounds.hashCode()) : hash;
		// rgnDataSize and brushHandle are cast to int and each mixed in as hash * 0x189 ^ value.
		hash = ((hash * 0x189 ^ (int) rgnDataSize) * 0x189 ^ (int) brushHandle);
		hash *= 0x189;
		// A null rgnData leaves the hash at the preceding multiply.
		hash = (rgnData != null) ? (hash ^ rgnData.hashCode()) : hash;
		return hash;
	}
}
