/*
 * Record pairing an IntSize with a ColorRef and a long offset15, compared and hashed by value on
 * top of the inherited record state. equals checks the superclass through matches before its own
 * fields. hashCode mixes the same three fields in the same order.
 */
package app.geometry.model;

import app.wmf.math.ValueConverter;

public class PairedRecord
    extends BaseRecordAbstractTwo
{
    public app.image.header.IntSize primary;
    public app.image.header.ColorRef secondary;
    public long offset15;

    @Override
    public boolean equals(Object o)
    {
        boolean result;
        PairedRecord other;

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
                    other = (PairedRecord) o;
                    result = super.matches(other)
                        && ValueConverter.objectsEqual(primary, other.primary)
                        && ValueConverter.objectsEqual(secondary, other.secondary)
                        && offset15 == other.offset15;
                }
            }
        return result;
    }

    public PairedRecord(RecordHeader source)
    {
        super(source);
    }

    @Override
    public int hashCode()
    {
        int result;

        result = super.hashCode() * 397 ^ (this.primary != null ? this.primary.hashCode() : 0);
        result = result * 397 ^ (this.secondary != null ? this.secondary.hashCode() : 0);
        // Only the low 32 bits of offset15 feed the hash. Values differing above bit 31 hash alike
        // but still compare unequal.
        result = (result * 397) ^ (int)this.offset15;
        return result;
    }
}
