package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import f.g.b.yf0.dib.BoundingBox;

/**
 * Represents a record holding one bounding box.
 */
public class BoxRecord extends BaseRecord {
    public BoundingBox box;

    public BoxRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        BoxRecord other = (BoxRecord) obj;
        return super.equalsFields(other) && ValueConverter.objectsEqual(box, other.box);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (box != null ? box.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, Box: {1}", super.toString(), box);
    }
}
