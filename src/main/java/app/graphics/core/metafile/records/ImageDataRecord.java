/*
 * Stores a transform, flags, a count, an array of long offsets and an array of SizeS entries over
 * the RecordBase fields. count is held apart from the arrays, and nothing here checks it against
 * their lengths. Equality and hashing cover every field.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;
import app.text.SystemArray;

public class ImageDataRecord extends RecordBase {
    public BoundingBox transform;
    public long flags;
    public long count;
    public long[] offsets;
    public SizeS[] paths;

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
        final ImageDataRecord other = (ImageDataRecord) obj;
        // The scalar checks come before the two array comparisons. The long array goes through
        // ArrayUtil.arrayEquals and the SizeS array through objectArraysEqual.
        return super.equalsFields(other) && ValueConverter.objectsEqual(this.transform, other.transform) && this.flags == other.flags && this.count == other.count && app.chart2.ArrayUtil.arrayEquals(this.offsets, other.offsets) && app.chart2.ArrayUtil
                .objectArraysEqual(this.paths, other.paths);
    }

    public ImageDataRecord(final RecordHeader header) {
        super(header);
    }

    @Override
    public int hashCode() {
        // A null offsets or paths array contributes 0; otherwise the wrapped array's hashCode is
        // used. flags and count enter as their low 32 bits.
        return ((((((((super.hashCode() * 397) ^ (this.transform != null ? this.transform.hashCode() : 0)) * 397) ^ ((int) this.flags)) * 397) ^ ((int) this.count)) * 397) ^ (this.offsets != null ? SystemArray.wrap(this.offsets).hashCode() : 0)) *
                397 ^ (this.paths != null ? SystemArray.wrap(this.paths).hashCode() : 0);
    }
}
