/*
 * Holds a comment record's two identifiers, its text and its raw bytes on top of
 * AbstractIntRecord, and gives value equality over them after the inherited fieldsEqual check.
 * hashCode folds in the same four fields that equals compares, each after multiplying the running
 * hash by 397.
 */
package app.graphics.core.metafile.records;

import app.text.StringUtils;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

import app.text.SystemArray;

public class CommentDataRecord extends AbstractIntRecord
{
	public long commentIdentifier;
	public long publicCommentIdentifier;
	public String text;
	public byte[] data;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		CommentDataRecord r = (CommentDataRecord) obj;
		return super.fieldsEqual(r)
			&& this.commentIdentifier == r.commentIdentifier
			&& this.publicCommentIdentifier == r.publicCommentIdentifier
			&& StringUtils.equalsNullSafe(this.text, r.text)
			&& app.chart2.ArrayUtil.byteArrayEquals(this.data, r.data);
	}

	public CommentDataRecord(RecordHeader header)
	{
		super(header);
	}

	@Override
	public int hashCode()
	{
		int hash = super.hashCode();
		// The long is cast to int, keeping only its low 32 bits, so 0x100000005 and 5 hash alike
		// here although equals still tells them apart.
		hash = hash * 397 ^ (int) this.commentIdentifier;
		hash = hash * 397 ^ (int) this.publicCommentIdentifier;
		hash = hash * 397 ^ (this.text != null ? this.text.hashCode() : 0);
		hash = hash * 397 ^ (this.data != null ? SystemArray.wrap(this.data).hashCode() : 0);
		return hash;
	}
}
