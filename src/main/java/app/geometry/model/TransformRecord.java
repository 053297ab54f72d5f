package app.geometry.model;

import app.chart2.ArrayUtil;
import app.text.SystemArray;
import app.imaging.core.metafile.objects.Transform;
import app.wmf.math.ValueConverter;

/**
 * Record with a transform and its raw data.
 */
public class TransformRecord extends EmfHeaderRecord {
    /**
     * This constructor leaves data null and transform as the fresh Transform from the field
     * initializer.
     */
    public TransformRecord(EmfHeaderRecord l) {
        super(l);
    }

    /**
     * super(n) runs first, then the field initializer creates a new Transform, then these lines
     * replace it. transform and data end up as the same objects as in n, so changes to the data
     * array show in both records.
     */
    public TransformRecord(TransformRecord n) {
        super(n);
        this.transform = n.transform;
        this.data = n.data;
    }

    /**
     * Xform
     */
    public Transform transform = new Transform();
    public byte data[];

    /**
     * Checks if another object is the same as this object.
     */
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

        // equalsFields is final, so subclasses compare their own fields in their own equals and
        // call it for the shared part.
        return equalsFields((TransformRecord) obj);
    }

    /**
     * Checks if the members of two object are same.
     *
     * @param other An object to check
     * @return If same, return true; otherwise, return false.
     */
    public final boolean equalsFields(TransformRecord other) {
        return super.equalsFields(other) &&
                ValueConverter.objectsEqual(this.transform, other.transform) &&
                ArrayUtil.byteArrayEquals(this.data, other.data);

    }

    /**
     * @return The hash value.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397) ^ ((this.transform != null) ? this.transform.hashCode() : 0);
        result = (result * 397) ^ ((this.data != null) ? SystemArray.wrap(this.data).hashCode() : 0);
        return result;
    }
}
