/*
 * Extends a CommentRecord2 with a comment identifier and a public comment identifier, and is built
 * from an existing CommentRecord2. equals checks the type and then defers to
 * identifierFieldsEqual, which code already holding a CommentIdentifierRecord can call directly.
 * toString appends both identifiers, formatted against CommentTypes and EmfCommentType.
 */
package app.graphics.core.metafile.records;

import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import gdi.constants2.EmfCommentType;

public class CommentIdentifierRecord extends CommentRecord2
{
	public long commentIdentifier;
	public long publicCommentIdentifier;

	public CommentIdentifierRecord(CommentRecord2 r)
	{
		super(r);
		// dataSize is set from r after super(r) runs, so the new record keeps r's size whatever
		// the base constructor assigns.
		this.dataSize = r.dataSize;
	}

	@Override
	public String toString()
	{
		return StringUtils.format(
				"{0}, CommentIdentifier: {1}, PublicCommentIdentifier: {2}",
				super.toString(),
				EnumFormatter.formatEnum(CommentRecord2.CommentTypes.class, this.commentIdentifier),
				EnumFormatter.formatEnum(EmfCommentType.class, this.publicCommentIdentifier));
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		return identifierFieldsEqual((CommentIdentifierRecord) obj);
	}

	/**
	 * Compares the inherited fields first, then both identifiers; the null and type checks live
	 * only in equals.
	 */
	public final boolean identifierFieldsEqual(CommentIdentifierRecord r)
	{
		return super.fieldsEqual(r)
				&& this.commentIdentifier == r.commentIdentifier
				&& this.publicCommentIdentifier == r.publicCommentIdentifier;
	}

	@Override
	public int hashCode()
	{
		int hash = super.hashCode();
		hash = hash * 397 ^ (int) this.commentIdentifier;
		hash = hash * 397 ^ (int) this.publicCommentIdentifier;
		return hash;
	}
}
