/*
 * Record pairing a pen rectangle, an ArrayHolder and a long object id on top of
 * BaseRecordAbstractTwo, with equality and hashing over all three.
 */
package app.geometry.model;

import app.imaging.core.metafile.objects.ArrayHolder;
import app.image.header.Rectangle;
import app.wmf.math.ValueConverter;

public class ObjectRecord extends BaseRecordAbstractTwo {
    public Rectangle penRef;
    public ArrayHolder fontHandle;
    public long objectId;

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
        ObjectRecord objectRecord = (ObjectRecord) obj;
        // penRef is checked first, then objectId, then fontHandle; hashCode folds them in that
        // same order, nulls contributing 0.
        if (super.matches(objectRecord) && ValueConverter.objectsEqual(this.penRef, objectRecord.penRef) && this.objectId == objectRecord.objectId && ValueConverter.objectsEqual(this.fontHandle, objectRecord.fontHandle)) {
            return true;
        }
        return false;
    }

    public ObjectRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public int hashCode() {
        // Records whose objectId differs only above bit 31 hash the same, since the id is narrowed
        // with (int).
        return (((((super.hashCode() * 397) ^ (this.penRef != null ? this.penRef.hashCode() : 0)) * 397) ^ ((int) this.objectId)) * 397) ^ (this.fontHandle != null ? this.fontHandle.hashCode() : 0);
    }
}
