/*
 * Carries a single float angle in a 4-byte payload. Equality and hashing include the inherited
 * header along with the angle.
 */
package emf.plus.records;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class RotationRecord extends DataRecord
{
    
    public float angle;
    
    public RotationRecord()
    {
        this.type = 0x402F;
    }
    
    @Override
    public int getPayloadSize()
    {
        return 4;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals(null, obj)) { return false; }
        if (ValueConverter.referenceEquals(this, obj)) { return true; }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) { return false; }
        
        RotationRecord other = (RotationRecord) obj;
        // The header must match first, and the angle is then compared through floatEquals rather
        // than ==.
        return super.headerEquals(other) && ValueConverter.floatEquals(angle, other.angle);
    }
    
    @Override
    public int hashCode()
    {
        int hash = super.hashCode();
        hash = (hash * 0x18D) ^ ValueConverter.hashFloat(angle);
        return hash;
    }
    
    @Override
    public String toString()
    {
        // Flag bit 13 is shown as PostMultipledMatrix. It is read through isFlagSet each time and
        // not stored in a field.
        return StringUtils.format("{0}, PostMultipledMatrix: {1}, Angle: {2}", super.toString(), isFlagSet(13), angle);
    }
    
    // #region ctor
    public RotationRecord(MetafileRecord record)
    {
        super(record);
    }
    
    // #endregion
}
