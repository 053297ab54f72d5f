package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.font.struct.GlyphTable;

/**
 * Represents a record with 32-bit flags and a palette table (version, entry count and colors).
 */
public class FontRecord extends BaseRecord {
    public long fontFlags;
    public GlyphTable fontData;

    public FontRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        FontRecord other = (FontRecord) obj;
        return super.equalsFields(other) && fontFlags == other.fontFlags
                && ValueConverter.objectsEqual(fontData, other.fontData);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (int) fontFlags;
        hashCode = (hashCode * 397) ^ (fontData != null ? fontData.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, FontFlags: {1}, FontData: {2}", super.toString(), fontFlags, fontData);
    }
}
