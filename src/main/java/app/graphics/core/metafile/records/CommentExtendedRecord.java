/*
 * Extends a comment record with two offsets and an entries array, built by copying from an
 * existing CommentRecord2.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

public class CommentExtendedRecord extends CommentRecord2 {
	public CommentExtendedRecord(CommentRecord2 src) {
		super(src);
		// The CommentRecord2(RecordHeader) constructor picked by super(src) does not carry
		// dataSize, so it is copied here.
		dataSize = src.dataSize;
	}

	public long offsetX;
	public long offsetY;
	public Object[] entries;


	@Override
	public int hashCode() {
		// entries does not feed the hash; equals still compares it, so records that differ only in
		// entries share a hash code.
		return ((super.hashCode() * 397 ^
				(int)offsetX) * 397 ^
				(int)offsetY) * 397  ^
				0;
	}

	@Override
	public boolean equals(final Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;

		var other = (CommentExtendedRecord) obj;
		return super.fieldsEqual(other) &&
				offsetX == other.offsetX &&
				offsetY == other.offsetY &&
				app.chart2.ArrayUtil.equalsArray(entries, other.entries);
	}
}
