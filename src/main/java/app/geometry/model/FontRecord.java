/*
 * Pairs a numeric ihFonts value with a LogFont held in fontList. Both are compared, hashed and
 * printed after the AbstractRecord2 state.
 */
package app.geometry.model;

import app.imaging.core.metafile.objects.LogFont;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class FontRecord extends AbstractRecord2 {
	public long ihFonts;
	public LogFont fontList;

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		FontRecord other = (FontRecord) obj;
		return super.matches(other) && ihFonts == other.ihFonts && ValueConverter.objectsEqual(fontList, other.fontList);
	}

	@Override
	public String toString() {
		// The LogFont is printed under the label Elw, not fontList, so the text output and the
		// field name differ.
		return StringUtils.format("{0}, IhFonts: {1}, Elw: {2}", super.toString(), ihFonts, fontList);
	}

	public FontRecord(RecordHeader record) {
		super(record);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode() * 397;
		// ihFonts is narrowed to int, so only its low 32 bits reach the hash.
		hash = hash ^ (int) ihFonts;
		return hash * 397 ^ (fontList != null ? fontList.hashCode() : 0);
	}

}
