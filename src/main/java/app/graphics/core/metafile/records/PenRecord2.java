/*
 * Stores a transform, flags, a count, a long index array and an array of PointF2 pens over
 * RecordBase. count is a separate field that nothing here checks against the array lengths.
 * Equality and hashing cover all five fields plus the base.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.PointF2;
import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;
import app.text.SystemArray;

public class PenRecord2 extends RecordBase {
    public BoundingBox transform;
    public long flags;
    public long count;
    public long[] indices;
    public PointF2[] pens;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final PenRecord2 other = (PenRecord2) obj;
        // The scalars are checked first. indices then goes through ArrayUtil.arrayEquals and pens
        // through objectArraysEqual.
        return super.equalsFields(other) && ValueConverter.objectsEqual(this.transform, other.transform) && this.flags == other.flags && this.count == other.count && app.chart2.ArrayUtil.arrayEquals(this.indices, other.indices) && app.chart2.ArrayUtil
                .objectArraysEqual(this.pens, other.pens);
    }

    public PenRecord2(final RecordHeader header) {
        super(header);
    }

    @Override
    public int hashCode() {
        // Mixes the parts in declaration order with 397. A null indices or pens array contributes
        // 0, and long scalars keep their low 32 bits.
        return ((((((((super.hashCode() * 397) ^ (this.transform != null ? this.transform.hashCode() : 0)) * 397) ^ ((int) this.flags)) * 397) ^ ((int) this.count)) * 397) ^ (this.indices != null ? SystemArray.wrap(this.indices).hashCode() : 0)) *
                397 ^ (this.pens != null ? SystemArray.wrap(this.pens).hashCode() : 0);
    }
}
