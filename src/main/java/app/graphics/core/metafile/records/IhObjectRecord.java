/*
 * Record that holds one ihObject index after the RecordHeader fields, compared and hashed by that
 * value.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class IhObjectRecord extends RecordHeader {
    public long ihObject;

    @Override
    public boolean equals(Object other) {
        if (ValueConverter.referenceEquals(null, other)) return false;
        if (ValueConverter.referenceEquals(this, other)) return true;
        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
            return false;
        IhObjectRecord ihObjectRecord = (IhObjectRecord) other;
        return super.equalsFields(ihObjectRecord) && ihObject == ihObjectRecord.ihObject;
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of ihObject reach the hash, so 5 and 4294967301 collide here.
        return super.hashCode() * 397 ^ (int) ihObject;
    }

    @Override
    public String toString() {
        // The ihObject placeholder carries an X4 format spec, unlike the plain placeholders used
        // in the other records.
        return StringUtils.format("{0}, IhObject: {1:X4}", super.toString(), ihObject);
    }

    public IhObjectRecord(RecordHeader header) {
        super(header);
    }
}
