/*
 * Record holding one ColorRef color over the AbstractRecord state. Equals, hashCode and toString
 * each pair the base-class result with the color.
 */
package app.geometry.model;

import app.image.header.ColorRef;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class SetTextColorRecord extends AbstractRecord {
	public ColorRef color;

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		SetTextColorRecord other = (SetTextColorRecord) obj;
		return super.matches(other) && ValueConverter.objectsEqual(color, other.color);
	}

	@Override
	public String toString() {
		return StringUtils.format("{0}, Color: {1}", super.toString(), color);
	}

	public SetTextColorRecord(RecordHeader hdr) {
		super(hdr);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode() * 397;
		// A null color contributes 0, leaving the base hash times 397 as the result.
		return hash ^ (color != null ? color.hashCode() : 0);
	}
}
