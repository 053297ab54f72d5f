/*
 * Record that holds a BoundingBox, a count and an array of SizeS points on top of the RecordBase
 * fields. equals and hashCode fold in the same three fields in the same order.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class PolylineRecord extends RecordBase {
    public BoundingBox bounds;
    public long count;
    public SizeS[] points;

    public PolylineRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        PolylineRecord other = (PolylineRecord) obj;
        // The array goes through the chart2 helper, written in full because the simple name
        // ArrayUtil resolves to the imported app.util.refs class.
        return super.equalsFields(other) && ValueConverter.objectsEqual(bounds, other.bounds) && count == other.count && app.chart2.ArrayUtil.arrayEquals(points, other.points);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (bounds != null ? bounds.hashCode() : 0);
        // The long count is narrowed to its low 32 bits.
        hashCode = (hashCode * 397) ^ (int) count;
        // A null points array contributes 0; otherwise the hash of its SystemArray.wrap result is
        // used.
        hashCode = (hashCode * 397) ^ (points != null ? SystemArray.wrap(points).hashCode() : 0);
        return hashCode;
    }
}
