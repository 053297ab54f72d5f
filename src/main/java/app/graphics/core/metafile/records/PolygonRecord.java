/*
 * Polygon record with a pen bounding box, a count, a point array and a flag byte array, compared
 * field by field and hashed with the 397-and-XOR fold.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.PointF2;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class PolygonRecord extends RecordBase {
    public BoundingBox pen;
    public long count;
    public PointF2[] points;
    public byte[] flags;

    @Override
    public boolean equals(Object other) {
        if (ValueConverter.referenceEquals(null, other)) return false;
        if (ValueConverter.referenceEquals(this, other)) return true;
        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
            return false;
        PolygonRecord polygonRecord = (PolygonRecord) other;
        // count is compared as a value of its own. Nothing here checks it against points.length,
        // so a record whose count and array length differ still compares normally.
        return super.equalsFields(polygonRecord) && ValueConverter.objectsEqual(pen, polygonRecord.pen) && count == polygonRecord.count && app.chart2.ArrayUtil.arraysEqual(points, polygonRecord.points) && app.chart2.ArrayUtil.byteArraysEqual(flags, polygonRecord.flags);
    }

    @Override
    public int hashCode() {
        int i = super.hashCode() * 397;
        BoundingBox box = pen;
        int hashCode = ((i ^ (box != null ? box.hashCode() : 0)) * 397 ^ (int) count) * 397;
        PointF2[] pointArr = points;
        // Null arrays contribute 0; a non-null array is wrapped by SystemArray and that wrapper's
        // hashCode is folded in.
        int hashCode2 = (hashCode ^ (pointArr != null ? SystemArray.wrap(pointArr).hashCode() : 0)) * 397;
        byte[] flagBytes = flags;
        return hashCode2 ^ (flagBytes != null ? SystemArray.wrap(flagBytes).hashCode() : 0);
    }

    public PolygonRecord(RecordHeader header) {
        super(header);
    }
}
