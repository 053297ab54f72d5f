/*
 * Record that adds one SizeS origin to the BaseRecord fields. equals, hashCode and toString each
 * extend the superclass result with that field.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.SizeS;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

/**
 * Represents an origin record.
 */
public class OriginRecord extends BaseRecord {
    public SizeS origin;

    public OriginRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        OriginRecord other = (OriginRecord) obj;
        // The origin is compared through ValueConverter.objectsEqual after the superclass fields.
        return super.equalsFields(other) && ValueConverter.objectsEqual(origin, other.origin);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // A null origin contributes 0.
        hashCode = (hashCode * 397) ^ (origin != null ? origin.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        // Prints the superclass text and then ", Origin: " with the origin.
        return StringUtils.format("{0}, Origin: {1}", super.toString(), origin);
    }
}
