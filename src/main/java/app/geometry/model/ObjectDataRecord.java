package app.geometry.model;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.chart2.ArrayUtil;
import app.text.SystemArray;

/**
 * Record with an object handle and the object's raw data.
 */
public class ObjectDataRecord extends MaskedIntRecord {
    public ObjectDataRecord(RecordHeader header) {
        super(header);
    }

    /**
     * The object handle.
     */
    public long handle;

    /**
     * Data of this entity.
     */
    public byte data[];

    /**
     * Check if object equals to other object.
     *
     * @param obj Other object to compare.
     * @return true means equal, false means not equal.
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
            ObjectDataRecord other = (ObjectDataRecord) obj;
            // Base fields are compared through sameAs, then the handle, then the data bytes.
            return super.sameAs(other) && this.handle == other.handle && ArrayUtil.byteArrayEquals(this.data, other.data);
        }
    }


    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Handles that differ only above bit 31 hash alike but still compare unequal. A null data
        // array adds 0.
        result = (result * 397) ^ (int) this.handle;
        result = (result * 397) ^ (this.data != null ? SystemArray.wrap(this.data).hashCode() : 0);
        return result;
    }
}
