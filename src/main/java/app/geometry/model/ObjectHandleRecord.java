package app.geometry.model;

import static app.text.StringUtils.format;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;

/**
 * Record that refers to a graphics object by its handle.
 */
public class ObjectHandleRecord extends RecordHeader {
    public ObjectHandleRecord(RecordHeader header) {
        super(header);
    }

    /**
     * The object handle.
     */
    public long handle;


    /**
     * Print all properties by format recursively.
     */
    @Override
    public String toString() {
        return format("{0}, ObjectHandle: {1}", super.toString(), this.handle);
    }

    /**
     * Checks if another object is the same as this object.
     *
     * @param obj An object to check.
     * @return If two objects are identical, return true; otherwise, return false.
     */
    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) {
            return false;
        }
        if (referenceEquals(this, obj)) {
            return true;
        }
        if (getObjectType(obj) != getObjectType(this)) {
            return false;
        }
        else {
            ObjectHandleRecord other = (ObjectHandleRecord) obj;
            // Base state is checked through matches, then the handle is compared in full.
            return super.matches(other) && this.handle == other.handle;
        }
    }

    /**
     * @return The hash value.
     */
    @Override
    public int hashCode() {
        // Because * binds tighter than ^, this is (super hash * 397) ^ handle, the same step as
        // the other records. Only the low 32 bits of handle are hashed.
        return super.hashCode() * 397 ^ (int) this.handle;
    }
}
