/*
 * Record holding one Rectangle box on top of the BaseRecordAbstractTwo state. Equality, hash and
 * text output are each built from the base result plus the box.
 */
package app.geometry.model;

import app.image.header.Rectangle;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class BoxRecord extends BaseRecordAbstractTwo {
	public Rectangle box;

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		BoxRecord other = (BoxRecord) obj;
		return super.matches(other) && ValueConverter.objectsEqual(box, other.box);
	}

	@Override
	public String toString() {
		return StringUtils.format("{0}, Box: {1}", super.toString(), box);
	}

	public BoxRecord(RecordHeader hdr) {
		super(hdr);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode() * 397;
		// A null box contributes 0, so records without a box hash by their base state alone.
		return hash ^ (box != null ? box.hashCode() : 0);
	}
}
