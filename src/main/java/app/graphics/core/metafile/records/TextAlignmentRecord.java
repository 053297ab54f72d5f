package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

/**
 * Represents a text alignment record (EMR_SETTEXTALIGN).
 */
public class TextAlignmentRecord extends BaseRecord {
    public long textAlignmentMode;

    public TextAlignmentRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        TextAlignmentRecord other = (TextAlignmentRecord) obj;
        return super.equalsFields(other) && textAlignmentMode == other.textAlignmentMode;
    }

    @Override
    public int hashCode() {
        return (super.hashCode() * 397) ^ (int) textAlignmentMode;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, TextAlignmentMode: {1}", super.toString(), textAlignmentMode);
    }
}
