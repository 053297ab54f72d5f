/*
 * Pairs the inherited brushId with a rectangle, and supplies payload size, value equality, hash
 * and text for the record.
 */
package emf.plus.records;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import drawing.brush2.RectangleBase;

public class FillRectRecord extends BrushRecordBase
{
    
    /**
     * Gets or sets the rectangle data associated with this record.
     */
    public RectangleBase rectData;
    
    public FillRectRecord()
    {
        this.type = 0x400E;
    }
    
    @Override
    public int getPayloadSize()
    {
        // The fixed 4 bytes come before the rectangle, whose own size() is added. rectData must be
        // set.
        return 4 + rectData.size();
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals(null, obj)) { return false; }
        if (ValueConverter.referenceEquals(this, obj)) { return true; }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) { return false; }
        FillRectRecord other = (FillRectRecord) obj;
        // brushId comes from BrushRecordBase and is compared with ==. No other header field takes
        // part.
        return (brushId == other.brushId) && ValueConverter.objectsEqual(rectData, other.rectData);
    }
    
    @Override
    public int hashCode()
    {
        int hash = brushId;
        // With brushId 2 and a null rectData, the hash is 2*397 ^ 0 = 794.
        hash = (hash * 0x18D) ^ (rectData != null ? rectData.hashCode() : 0);
        return hash;
    }
    
    @Override
    public String toString()
    {
        return StringUtils.format("{0}, RectData: {1}",
            super.toString(),
            rectData);
    }

    // #region ctor
    public FillRectRecord(MetafileRecord record)
    {
        super(record);
    }
    
    // #endregion
}
