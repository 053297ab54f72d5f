/*
 * Stores one IntSize offset directly on a RecordHeader and defines equality, hashing and text
 * output over the header plus that offset. equals checks null, identity and type, then equals_
 * compares the header through matches and the offset through ValueConverter.objectsEqual.
 */
package app.geometry.model;

import app.image.header.IntSize;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class OffsetRecord extends RecordHeader {
    public IntSize offset;

	@Override
	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        return equals_(((OffsetRecord)obj));
	}
	private boolean equals_(OffsetRecord record)	{
	    return super.matches(record)
				&& ValueConverter.objectsEqual(this.offset, record.offset);
	}

	public OffsetRecord(RecordHeader baseRecord) {
		super(baseRecord);
	}
    
    @Override public int hashCode() {
        // A null offset contributes 0, so with a super hash of 3 the result is 3 * 393 ^ 0 = 1179.
        return super.hashCode() * 0x189 ^ ((this.offset != null) ? this.offset.hashCode() : 0);
    }

    @Override public String toString() {
        // The offset is inserted as the second placeholder after the parent's text.
        return StringUtils.format("{0}, Offset: {1}", super.toString(), this.offset);
    }
}
