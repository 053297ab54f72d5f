/*
 * Record holding one Rectangle and two IntSize references, compared through
 * ValueConverter.objectsEqual and hashed from each reference's own hashCode on top of the
 * inherited BaseRecordAbstractTwo state.
 */
package app.geometry.model;

import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.wmf.math.ValueConverter;

public class DualRefRecord extends BaseRecordAbstractTwo {
    public Rectangle sourceRef;
    public IntSize targetRef;
    public IntSize alternateRef;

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
        DualRefRecord dualRefRecord = (DualRefRecord) obj;
        // targetRef and alternateRef share a type but each is compared only with its same-named
        // counterpart, so swapping their values yields an unequal record.
        if (super.matches(dualRefRecord) && ValueConverter.objectsEqual(this.sourceRef, dualRefRecord.sourceRef) && ValueConverter.objectsEqual(this.targetRef, dualRefRecord.targetRef) && ValueConverter.objectsEqual(this.alternateRef, dualRefRecord.alternateRef)) {
            return true;
        }
        return false;
    }

    public DualRefRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public int hashCode() {
        // A null reference contributes 0, so a record with all three null hashes to
        // super.hashCode() * 397 * 397 * 397, with int overflow wrapping.
        return (((((super.hashCode() * 397) ^ (this.sourceRef != null ? this.sourceRef.hashCode() : 0)) * 397) ^ (this.targetRef != null ? this.targetRef.hashCode() : 0)) * 397) ^ (this.alternateRef != null ? this.alternateRef.hashCode() : 0);
    }
}
