/*
 * Comment record carrying a region rectangle, its size, an array of rectangles and raw bytes,
 * built from an existing CommentRecord3. Equality first runs the parent's equalsFields, which
 * covers the header data and both identifiers, then compares these four fields. hashCode builds on
 * the parent's hash, so any field the parent hashes also feeds this one.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.image.header.Rectangle;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import app.imaging.core.metafile.objects.FontKey;

public class CommentRgnRecord extends CommentRecord3 {
    public Rectangle rgn;
    public long rgnSize;
    public FontKey[] rects;
    public byte[] data;
    
	public CommentRgnRecord(/*in*/ CommentRecord3 baseRecord) {
		super(baseRecord);
		// The parent constructor copies only dataSize, so the identifiers must be copied here or
		// they would stay 0.
		this.commentIdentifier = baseRecord.commentIdentifier;
		this.publicCommentIdentifier = baseRecord.publicCommentIdentifier;
	}
	@Override
	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		return equals_(((CommentRgnRecord) obj));
	}
	private boolean equals_(CommentRgnRecord other) {
		// Reuses CommentRecord3.equalsFields so the identifiers take part in equality, then
		// compares the region, size and both arrays in order.
		return super.equalsFields(other)
				&& ValueConverter.objectsEqual(this.rgn, other.rgn)
				&& this.rgnSize == other.rgnSize
				&& ArrayUtil.equalsRefs(this.rects, other.rects)
				&& ArrayUtil.equalsBytes(this.data, other.data);
	}
	@Override
	public int hashCode() {
		int hash = super.hashCode();
		hash *= 0x189;
		hash = (rgn != null) ? (hash ^ rgn.hashCode()) : hash;
		hash *= 0x189;
		// rgnSize is cast to int, keeping only its low 32 bits before the XOR.
		hash ^= (int)rgnSize;
		hash *= 0x189;
		// A null array skips its XOR, leaving the hash at the prior multiply by 0x189.
		hash = (rects != null) ? (hash ^ SystemArray.wrap(rects).hashCode()) : hash;
		hash *= 0x189;
		hash = (data != null) ? (hash ^ SystemArray.wrap(data).hashCode()) : hash;
		return hash;
	}
}
