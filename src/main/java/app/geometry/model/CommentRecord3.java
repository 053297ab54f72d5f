/*
 * Adds a comment identifier and a public comment identifier to a CommentRecord2-based record, with
 * text output, equality and hashing over them. The constructor copies dataSize; subclasses built
 * from a CommentRecord3 copy the two identifiers themselves. equalsFields is the shared comparison
 * that subclasses call from their own equality checks.
 */
package app.geometry.model;

import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import gdi.constants.EmfCommentType;

public class CommentRecord3 extends CommentRecord2 {
    public long commentIdentifier;
    public long publicCommentIdentifier;
    
	public CommentRecord3(/*in*/ CommentRecord2 baseRecord) {
		super(baseRecord);
        // Copied explicitly after the super call; both identifier fields stay 0 until a caller or
        // subclass sets them.
        this.dataSize = baseRecord.dataSize;
	}
    
	@Override
	public String toString() {
	    // Each identifier is rendered through EnumFormatter against its own constant class and
	    // appended to the parent's text.
	    return StringUtils.format(
                "{0}, CommentIdentifier: {1}, PublicCommentIdentifier: {2}",
				super.toString(),
				EnumFormatter.formatEnum(CommentIdentifiers.class, this.commentIdentifier),
				EnumFormatter.formatEnum(EmfCommentType.class, publicCommentIdentifier));
	}

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj)) {return false;}
		if (ValueConverter.referenceEquals(this, obj)) {return true;}
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {return false;}
		return equalsFields(((CommentRecord3)obj));
	}
	
	/**
	 * Public and final, so subclasses reuse this exact comparison after their own type check
	 * instead of repeating the parent and identifier checks.
	 */
	public final boolean equalsFields(CommentRecord3 other) {
		return super.sameData(other)
			&& this.commentIdentifier == other.commentIdentifier
			&& this.publicCommentIdentifier == other.publicCommentIdentifier;
	}
	@Override
	public int hashCode() {
		// Multiplication binds tighter than XOR: with a super hash of 1 and identifiers 0 and 4
		// this gives (393 ^ 0) * 393 ^ 4 = 154453.
		return ((super.hashCode() * 0x189 ^ (int)commentIdentifier) * 0x189 ^ (int)publicCommentIdentifier);
	}
}
