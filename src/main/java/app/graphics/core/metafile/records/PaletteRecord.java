/*
 * Stores a transform, flags, a count, a long index array and a SizeS array over the RecordBase
 * fields. count is kept apart from the arrays, and nothing here checks it against their lengths.
 * Equality and hashing cover every field.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;
import app.text.SystemArray;

public class PaletteRecord extends RecordBase {
    public BoundingBox transform;
    public long flags;
    public long count;
    public long[] indices;
    public SizeS[] brushes;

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
        final PaletteRecord other = (PaletteRecord) obj;
        // The scalar checks run before the arrays. indices goes through ArrayUtil.arrayEquals and
        // brushes through objectArraysEqual, so two records match only when both arrays match too.
        return super.equalsFields(other) && ValueConverter.objectsEqual(this.transform, other.transform) && this.flags == other.flags && this.count == other.count && app.chart2.ArrayUtil.arrayEquals(this.indices, other.indices) && app.chart2.ArrayUtil
                .objectArraysEqual(this.brushes, other.brushes);
    }

    public PaletteRecord(final RecordHeader header) {
        super(header);
    }

    @Override
    public int hashCode() {
        // Parts are mixed in declaration order with 397. flags and count enter as their low 32
        // bits, and a null array contributes 0.
        return ((((((((super.hashCode() * 397) ^ (this.transform != null ? this.transform.hashCode() : 0)) * 397) ^ ((int) this.flags)) * 397) ^ ((int) this.count)) * 397) ^ (this.indices != null ? SystemArray.wrap(this.indices).hashCode() : 0)) *
                397 ^ (this.brushes != null ? SystemArray.wrap(this.brushes).hashCode() : 0);
    }
}
