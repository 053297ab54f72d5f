/*
 * Holds an arc record's start angle, sweep angle and bounding rectangle, and supplies its payload
 * size, value equality, hash and text form. Equality and hashing read only these three fields and
 * not the inherited header.
 */
package emf.plus.records;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import drawing.brush2.RectangleBase;

public class ArcRecord extends ExtendedRecordBase
{
    /**
     * Gets or sets the start angle.
     */
    public float startAngle;
    
    /**
     * Gets or sets the angle to sweep.
     */
    public float sweepAngle;
    
    /**
     * Gets or sets the rectangle data associated with this record.
     */
    public RectangleBase rectData;
    
    public ArcRecord()
    {
        this.type = 0x4011;
    }
    
    @Override
    public int getPayloadSize()
    {
        // The fixed 8 bytes match the two 4-byte float angles. rectData must be set before this
        // call, or it throws.
        return 8 + rectData.size();
    }
    
    // Equality checking
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals(null, obj)) { return false; }
        if (ValueConverter.referenceEquals(this, obj)) { return true; }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) { return false; }
        
        ArcRecord arc = (ArcRecord) obj;
        
        // Floats go through floatEquals rather than ==, so this comparison follows that helper's
        // rule for float values.
        return ValueConverter.floatEquals(startAngle, arc.startAngle)
            && ValueConverter.floatEquals(sweepAngle, arc.sweepAngle)
            && ValueConverter.objectsEqual(rectData, arc.rectData);
    }
    
    @Override
    public int hashCode()
    {
        int hash = ValueConverter.hashFloat(startAngle);
        // Each step multiplies the running hash by 0x18D (397) and XORs in the next field. For
        // example, field hashes 1 and 2 give 1*397 ^ 2 = 399.
        hash = (hash * 0x18D) ^ ValueConverter.hashFloat(sweepAngle);
        hash = (hash * 0x18D) ^ (rectData != null ? rectData.hashCode() : 0);
        return hash;
    }
    
    @Override
    public String toString()
    {
        return StringUtils.format("{0}, StartAngle: {1}, SweepAngle: {2}, RectData: {3}",
            super.toString(),
            startAngle,
            sweepAngle,
            rectData);
    }
    
    // #region ctor
    public ArcRecord(MetafileRecord record)
    {
        super(record);
    }
    
    // #endregion
}
