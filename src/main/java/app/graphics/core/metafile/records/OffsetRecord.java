package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

/**
 * Represents a record carrying one unsigned 32-bit value (EMR_SETARCDIRECTION).
 */
public class OffsetRecord extends BaseRecord {
    public long offset5;

    public OffsetRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        OffsetRecord other = (OffsetRecord) obj;
        return super.equalsFields(other) && offset5 == other.offset5;
    }

    @Override
    public int hashCode() {
        return (super.hashCode() * 397) ^ (int) offset5;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, Value: {1}", super.toString(), offset5);
    }
}
