/*
 * Keeps a transform, a flags value and an array of PointF2 shapes over the RecordBase fields, with
 * value equality over all three and a matching hash.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.PointF2;
import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;
import app.text.SystemArray;

public class PathFillRecord extends RecordBase {
    public BoundingBox transform;
    public long flags;
    public PointF2[] shapes;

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
        final PathFillRecord other = (PathFillRecord) obj;
        // Compares the base fields, then the transform via objectsEqual, then flags, then the
        // shapes array element by element through objectArraysEqual.
        return super.equalsFields(other) && ValueConverter.objectsEqual(this.transform, other.transform) && this.flags == other.flags && app.chart2.ArrayUtil
                .objectArraysEqual(this.shapes, other.shapes);
    }

    public PathFillRecord(final RecordHeader header) {
        super(header);
    }

    @Override
    public int hashCode() {
        // A null transform or shapes array adds 0 to the hash. flags contributes only its low 32
        // bits, so the hash stays consistent with equals.
        return ((((super.hashCode() * 397) ^ (this.transform != null ? this.transform.hashCode() : 0)) * 397) ^ ((int) this.flags)) * 397 ^
                (this.shapes != null ? SystemArray.wrap(this.shapes).hashCode() : 0);
    }
}
