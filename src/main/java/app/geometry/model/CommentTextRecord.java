/*
 * Comment record holding a region rectangle, a size and a text string, derived from an existing
 * CommentRecord3. Its constructor copies both identifiers that the parent constructor leaves
 * unset. Equality reuses the parent's equalsFields before comparing the three added fields, and
 * hashCode mixes them onto the parent's hash in the same order.
 */
package app.geometry.model;

import app.image.header.Rectangle;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class CommentTextRecord extends CommentRecord3 {
	public Rectangle region;
	public long size;
	public String text;
    
    public CommentTextRecord(/*in*/ CommentRecord3 baseRecord)	{
		super(baseRecord);
		// Without these two copies the identifiers would stay 0 and records built from different
		// comments could compare equal.
		this.commentIdentifier = baseRecord.commentIdentifier;
		this.publicCommentIdentifier = baseRecord.publicCommentIdentifier;
	}

	@Override
	public boolean equals(Object obj)
	{
	    if (null == obj) {return false;}
	    if (ValueConverter.referenceEquals(this, obj)) {return true;}
	    if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {return false;}
	    return equals_(((CommentTextRecord)obj));
	}
	private boolean equals_(CommentTextRecord other)
	{
		// Text is compared with StringUtils.equalsNullSafe after the parent fields and the region
		// rectangle match.
		return super.equalsFields(other)
			&& ValueConverter.objectsEqual(this.region, other.region)
			&& this.size == other.size
			&& StringUtils.equalsNullSafe(this.text, other.text);
	}
	@Override
	public int hashCode()
	{
		int hash = super.hashCode();
		hash *= 0x189;
		hash = (region != null) ? (hash ^ region.hashCode()) : hash;
		hash *= 0x189;
		// size is cast to int, so values differing only above bit 31 hash the same.
		hash ^= (int)size;
		hash *= 0x189;
		hash = (text != null) ? (hash ^ text.hashCode()) : hash;
		return hash;
	}
}
