/*
 * Wraps a nested cap record together with a numeric cap type, and gives them value equality, a
 * hash and a byte size.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;

public class CustomCapData extends BaseData {
    public CustomLineCapData customData;

    public long capType;

    @Override public boolean equals(Object other)
    {
        if (ValueConverter.referenceEquals(null, other))
        {
            return false;
        }

        if (ValueConverter.referenceEquals(this, other))
        {
            return true;
        }

        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
        {
            return false;
        }

        CustomCapData meta = (CustomCapData) other;
        return ValueConverter.objectsEqual(this.customData, meta.customData) && this.capType == meta.capType;
    }

    @Override public int size()
    {
        // The 4 bytes cover capType, and the rest comes from customData. customData must be
        // non-null here, whereas equals and hashCode also accept null.
        return 4 + this.customData.size();
    }

    @Override public int hashCode()
    {
        int hashCode = this.customData != null ? this.customData.hashCode() : 0;
        hashCode = (hashCode * 397) ^ (int) this.capType;
        return hashCode;
    }
}
