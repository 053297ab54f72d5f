/*
 * Attaches a single PointS extent to a BaseRecord, with equality, hash and text form built from
 * the base fields plus that extent.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.PointS;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class ExtentRecord2 extends BaseRecord {
	public ExtentRecord2(RecordHeader header) {
		super(header);
	}

	public PointS extent;

	@Override
	public int hashCode() {
		// A null extent contributes 0: with a base hash of 5 the result is 5 * 397 = 1985.
		return super.hashCode() * 397 ^
				(extent != null ? extent.hashCode() : 0);
	}

	@Override
	public boolean equals(final Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;

		var other = (ExtentRecord2) obj;
		return super.equalsFields(other) &&
				ValueConverter.objectsEqual(extent, other.extent);
	}

	@Override
	public String toString() {
		return  StringUtils.format("{0}, Extent: {1}", super.toString(), extent);
	}
}
