package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.util.refs.ArrayUtil;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;

/**
 * Represents a record with a bounding box, a point count and that many 16-bit points.
 */
public class GradientPathRecord extends BaseRecord {
    public BoundingBox transform;
    public long flags;
    public SizeS[] points;

    public GradientPathRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        GradientPathRecord other = (GradientPathRecord) obj;
        return super.equalsFields(other) && ValueConverter.objectsEqual(transform, other.transform)
                && flags == other.flags
                && app.chart2.ArrayUtil.arrayEquals(points, other.points);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (transform != null ? transform.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (int) flags;
        hashCode = (hashCode * 397) ^ java.util.Arrays.hashCode(points);
        return hashCode;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, Transform: {1}, Flags: {2}, Points: {3}", super.toString(), transform, flags, points);
    }
}
