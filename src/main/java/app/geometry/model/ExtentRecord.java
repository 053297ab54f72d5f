/*
 * Record holding a single LongSize extent over the AbstractRecord state. Equals, hashCode and
 * toString each combine the base-class result with the extent.
 */
package app.geometry.model;

import app.image.header.LongSize;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ExtentRecord extends AbstractRecord {
	public LongSize extent;

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		app.geometry.model.ExtentRecord other = (app.geometry.model.ExtentRecord) obj;
		return super.matches(other) && ValueConverter.objectsEqual(extent, other.extent);
	}

	@Override
	public String toString() {
		return StringUtils.format("{0}, Extent: {1}", super.toString(), extent);
	}

	public ExtentRecord(RecordHeader hdr) {
		super(hdr);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode() * 397;
		// The base hash is scaled by 397 before the XOR, so equal base and extent hashes do not
		// cancel to zero. A null extent adds 0.
		return hash ^ (extent != null ? extent.hashCode() : 0);
	}
}
