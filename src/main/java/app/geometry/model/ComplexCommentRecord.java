/*
 * A comment record extended with a width, a height and a palette array. It is built from an
 * existing comment record, from which it takes both the header and the data size.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import f.g.b.yf0.placeholders.AbstractPlaceholder;
import app.wmf.math.ValueConverter;

public class ComplexCommentRecord extends CommentRecord2 {
    public long width;
    public long height;
    public AbstractPlaceholder[] palette;

    public ComplexCommentRecord(final CommentRecord2 comment) {
        super(comment);
        // The super call passes the comment on as a RecordHeader, which does not carry dataSize,
        // so the value is copied here by hand.
        this.dataSize = comment.dataSize;
    }

    @Override
    public boolean equals(final Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final ComplexCommentRecord other = (ComplexCommentRecord)obj;
        // the palettes are compared element by element
        return super.sameData(other) && this.width == other.width && this.height == other.height && ArrayUtil.objectArraysEqual(this.palette, other.palette);
    }

    @Override
    public int hashCode() {
        // The casts keep only the low 32 bits: a width of 0x100000000 adds the same term as a
        // width of 0.
        final int n = super.hashCode() * 397 ^ (int)this.width;
        final int n2 = n * 397 ^ (int)this.height;
        // The palette slot adds a constant 0, which stays consistent with equals.
        return n2 * 397 ^ 0;
    }
}
