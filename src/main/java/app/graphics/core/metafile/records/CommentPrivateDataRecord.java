/*
 * Wraps a CommentRecord2 together with an opaque private byte payload, and compares, hashes and
 * prints that payload along with the inherited fields.
 */
package app.graphics.core.metafile.records;

import app.text.StringUtils;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

import app.text.SystemArray;

public class CommentPrivateDataRecord extends CommentRecord2
{
	public byte[] privateData;

	public CommentPrivateDataRecord(CommentRecord2 r)
	{
		super(r);
		// dataSize is set from r after super(r), so the new record keeps r's size.
		this.dataSize = r.dataSize;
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
		CommentPrivateDataRecord r = (CommentPrivateDataRecord) obj;
		return super.fieldsEqual(r)
				&& app.chart2.ArrayUtil.byteArrayEquals(this.privateData, r.privateData);
	}

	@Override
	public int hashCode()
	{
		int hash = super.hashCode();
		// A null payload contributes 0, so a record without private data still gets a hash.
		hash = hash * 397 ^ (this.privateData != null ? SystemArray.wrap(this.privateData).hashCode() : 0);
		return hash;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{0}, PrivateData: {1}",
				super.toString(),
				this.privateData);
	}
}
