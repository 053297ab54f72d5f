/*
 * Carries a BoundingBox transform, a flags value and an image byte array over the
 * RecordBaseAbstract fields, with field-by-field equality and a matching hash.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;
import app.text.SystemArray;

public class BrushImageRecord extends RecordBaseAbstract {
    public BoundingBox transform;
    public long flags;
    public byte[] imageData;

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
        final BrushImageRecord other = (BrushImageRecord) obj;
        // Compares in order: base fields, transform, flags, then image bytes. The check stops at
        // the first difference.
        return super.equalsFields(other) && ValueConverter.objectsEqual(this.transform, other.transform) && this.flags == other.flags && app.chart2.ArrayUtil
                .byteArraysEqual(this.imageData, other.imageData);
    }

    public BrushImageRecord(final RecordHeader header) {
        super(header);
    }

    @Override
    public int hashCode() {
        // Mixes the parts in the same order as equals. A null transform or image adds 0, and flags
        // contributes only its low 32 bits.
        return ((((super.hashCode() * 397) ^ (this.transform != null ? this.transform.hashCode() : 0)) * 397) ^ ((int) this.flags)) * 397 ^
                (this.imageData != null ? SystemArray.wrap(this.imageData).hashCode() : 0);
    }
}
