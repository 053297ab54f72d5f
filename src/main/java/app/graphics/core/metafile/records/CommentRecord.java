package app.graphics.core.metafile.records;

import graphics.metafile.BaseRecord;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

/**
 * Comment record that carries EMF+ records: the comment identifier and the records read from the
 * comment data.
 */
public class CommentRecord extends CommentRecord2 {
	public long commentIdentifier;
	public BaseRecord[] emfPlusRecords;

	public CommentRecord(CommentRecord2 src) {
		// dataSize lives in CommentRecord2, so it is copied here explicitly.
		super(src);
		dataSize = src.dataSize;
	}

	@Override
	public int hashCode() {
		return (super.hashCode() * 397 ^ (int) commentIdentifier) * 397
				^ (emfPlusRecords != null ? java.util.Arrays.hashCode(emfPlusRecords) : 0);
	}

	@Override
	public boolean equals(final Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		CommentRecord other = (CommentRecord) obj;
		return super.fieldsEqual(other) && commentIdentifier == other.commentIdentifier
				&& app.chart2.ArrayUtil.arrayEquals(emfPlusRecords, other.emfPlusRecords);
	}

	@Override
	public String toString() {
		return StringUtils.format("{0}, CommentIdentifier: {1}, EmfPlusRecords: {2}", super.toString(), commentIdentifier, emfPlusRecords);
	}
}
