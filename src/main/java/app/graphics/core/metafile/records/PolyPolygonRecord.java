/*
 * Record that holds a BoundingBox, a count and an array of PointF2 on top of the RecordBase
 * fields. Equality needs the bounds, the count and the array contents, checked by a helper, to
 * match.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.PointF2;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class PolyPolygonRecord extends RecordBase {
    public BoundingBox bounds;
    public long count;
    public PointF2[] points;

    public PolyPolygonRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        PolyPolygonRecord other = (PolyPolygonRecord) obj;
        // count and points.length are compared separately; the code does not check them against
        // each other.
        return super.equalsFields(other) && ValueConverter.objectsEqual(bounds, other.bounds) && count == other.count
                && app.chart2.ArrayUtil.arrayEquals(points, other.points);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (bounds != null ? bounds.hashCode() : 0);
        // count keeps only its low 32 bits in the hash.
        hashCode = (hashCode * 397) ^ (int) count;
        // A null array contributes 0; otherwise the hash of the SystemArray.wrap result is used.
        hashCode = (hashCode * 397) ^ (points != null ? SystemArray.wrap(points).hashCode() : 0);
        return hashCode;
    }
}
