/*
 * Stores a font index and a LogFont over BaseRecord, and compares, hashes and prints both after
 * the base fields.
 */
package app.graphics.core.metafile.records;

import app.font.struct.LogFont;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class FontRecord2 extends BaseRecord {
	public FontRecord2(RecordHeader header) {
		super(header);
	}

	public long ihFonts;
	public LogFont extLogFont;

	@Override
	public int hashCode() {
		// ihFonts enters as its low 32 bits before the font's own hash is mixed in; a null
		// extLogFont adds 0.
		return (super.hashCode() * 397 ^
				(int) ihFonts) * 397 ^
				(extLogFont != null ? extLogFont.hashCode() : 0);
	}

	@Override
	public boolean equals(final Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;

		var other = (FontRecord2) obj;
		return super.equalsFields(other) &&
				ihFonts == other.ihFonts &&
				ValueConverter.objectsEqual(extLogFont, other.extLogFont);
	}

	@Override
	public String toString() {
		return StringUtils.format("{0}, IhFonts: {1}, Elw: {2}", super.toString(), ihFonts, extLogFont);
	}
}
