/*
 * Holds a text-output record's bounds, flags, four edges, a stride, seven long values and a
 * clipping image over AbstractRecord2, and gives the record value semantics. hashCode folds the
 * fields through the 397 multiply-xor chain in declaration order. equals compares each field with
 * == or with ValueConverter.objectsEqual.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.DibImage;
import app.wmf.math.ValueConverter;

public class ExtTextRecord extends AbstractRecord2 {
	public ExtTextRecord(RecordHeader header) {
		super(header);
	}

	public BoundingBox bounds;
	public int flags;
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int stride;
	public long valueA;
	public long valueB;
	public long valueC;
	public long valueD;
	public long valueE;
	public long valueF;
	public long valueG;

	public DibImage clip;

	@Override
	public int hashCode() {
		// The long values are cast to int, so only their low 32 bits affect the hash; the int
		// arithmetic here wraps on overflow instead of failing.
		return ((((((((((((((super.hashCode() * 397 ^
				(bounds != null ? bounds.hashCode() : 0)) * 397 ^
				flags) * 397 ^
				left) * 397 ^
				top) * 397 ^
				right) * 397 ^
				bottom) * 397 ^
				stride) * 397 ^
				(int) valueA) * 397 ^
				(int) valueB) * 397 ^
				(int) valueC) * 397 ^
				(int) valueD) * 397 ^
				(int) valueE) * 397 ^
				(int) valueF) * 397 ^
				(int) 0L) * 397 ^
				(clip != null ? clip.hashCode() : 0);
	}

	@Override
	public boolean equals(final Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;

		var other = (ExtTextRecord) obj;
		// super.equalsFields runs first, so a mismatch in the base fields ends the comparison
		// before any field of this class is read.
		return super.equalsFields(other) &&
				ValueConverter.objectsEqual(bounds, other.bounds) &&
				flags == other.flags &&
				left == other.left &&
				top == other.top &&
				right == other.right &&
				bottom == other.bottom &&
				stride == other.stride &&
				valueA == other.valueA &&
				valueB == other.valueB &&
				valueC == other.valueC &&
				valueD == other.valueD &&
				valueE == other.valueE &&
				valueF == other.valueF &&
				valueG == other.valueG &&
				ValueConverter.objectsEqual(clip, other.clip);
	}
}
