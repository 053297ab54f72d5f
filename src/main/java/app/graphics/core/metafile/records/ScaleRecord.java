/*
 * Stores four ints, named as x and y numerators and denominators, over BaseRecord; equality,
 * hashing and the text form cover all four.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class ScaleRecord extends BaseRecord {
	public ScaleRecord(RecordHeader header) {
		super(header);
	}

	public int xNum;
	public int xDenom;
	public int yNum;
	public int yDenom;

	@Override
	public int hashCode() {
		// No division happens here, so a zero denominator is stored, hashed and compared like any
		// other value.
		return (((super.hashCode() * 397 ^
				xNum) * 397 ^
				xDenom) * 397 ^
				yNum) * 397 ^
				yDenom;
	}

	@Override
	public boolean equals(final Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;

		var other = (ScaleRecord) obj;
		// All four ints must match exactly, so 1/2 and 2/4 make different records.
		return super.equalsFields(other) &&
				xNum == other.xNum &&
				xDenom == other.xDenom &&
				yNum == other.yNum &&
				yDenom == other.yDenom;
	}

	@Override
	public String toString() {
		return StringUtils.format("{0}, XNum: {1}, XDenom: {2}, YNum: {3}, YDenom: {4}",
				super.toString(), xNum, xDenom, yNum, yDenom);
	}
}
