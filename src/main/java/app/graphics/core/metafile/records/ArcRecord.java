package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import f.g.b.yf0.dib.BoundingBox;
import app.font.struct.GlyphRun;

/**
 * Represents a record with a bounding box, flags, two 32-bit values and a text run.
 */
public class ArcRecord extends BaseRecord {
    public BoundingBox arcBox;
    public long arcFlags;
    public long startAngle;
    public long sweepAngle;
    public GlyphRun arcPath;

    public ArcRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        ArcRecord other = (ArcRecord) obj;
        return super.equalsFields(other) && ValueConverter.objectsEqual(arcBox, other.arcBox)
                && arcFlags == other.arcFlags
                && startAngle == other.startAngle
                && sweepAngle == other.sweepAngle
                && ValueConverter.objectsEqual(arcPath, other.arcPath);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (arcBox != null ? arcBox.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (int) arcFlags;
        hashCode = (hashCode * 397) ^ (int) startAngle;
        hashCode = (hashCode * 397) ^ (int) sweepAngle;
        hashCode = (hashCode * 397) ^ (arcPath != null ? arcPath.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, ArcBox: {1}, ArcFlags: {2}, StartAngle: {3}, SweepAngle: {4}, ArcPath: {5}", super.toString(), arcBox, arcFlags, startAngle, sweepAngle, arcPath);
    }
}
