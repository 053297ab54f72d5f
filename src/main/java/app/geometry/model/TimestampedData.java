/*
 * Record pairing a bounding rectangle and a long timestamp with a raw byte array. It is compared
 * by value and hashed from these three fields on top of the inherited record state.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class TimestampedData
    extends AbstractRecord
{
    public app.image.header.Rectangle bounds;
    public long timestamp;
    public byte[] data;

    @Override
    public boolean equals(Object o)
    {
        boolean result;
        TimestampedData other;

        result = false;
        // Null gives false and identity gives true. Otherwise the object types must match exactly
        // before the cast.
        if (!ValueConverter.referenceEquals(null, o))
            if (ValueConverter.referenceEquals(this, o))
                result = true;
            else {
                if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this))
                    result = false;
                else {
                    other = (TimestampedData) o;
                    // The byte arrays are compared by content through ArrayUtil, after the
                    // superclass state, bounds and timestamp all match.
                    result = super.matches(other)
                        && ValueConverter.objectsEqual(bounds, other.bounds)
                        && timestamp == other.timestamp
                        && ArrayUtil.byteArrayEquals(data, other.data);
                }
            }
        return result;
    }

    public TimestampedData(RecordHeader source)
    {
        super(source);
    }

    @Override
    public int hashCode()
    {
        int result;

        result = super.hashCode() * 397;
        result = result ^ (this.bounds != null ? this.bounds.hashCode() : 0);
        // Only the low 32 bits of timestamp affect the hash.
        result = result * 397 ^ (int)this.timestamp;
        // A null data array contributes 0. Otherwise the wrapped array's hash is mixed in last.
        result = result * 397 ^ (this.data != null ? SystemArray.wrap(this.data).hashCode() : 0);
        return result;
    }
}
