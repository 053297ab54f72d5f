/*
 * Record that adds one PointS extent to the BaseRecord fields, with value equality, a matching
 * hash and a toString that appends the extent.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.PointS;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class ExtentRecord extends BaseRecord {
    public PointS extent;

    public ExtentRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        ExtentRecord other = (ExtentRecord) obj;
        // Both the superclass fields and the extent, compared through ValueConverter.objectsEqual,
        // must match.
        return super.equalsFields(other) && ValueConverter.objectsEqual(extent, other.extent);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // A null extent contributes 0.
        hashCode = (hashCode * 397) ^ (extent != null ? extent.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, Extent: {1}", super.toString(), extent);
    }
}
