/*
 * Wraps a single rectangle whose own size() is the whole payload. Equality and hashing compare
 * only that rectangle, not the header.
 */
package emf.plus.records;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import drawing.brush2.RectangleBase;

public class RectRecord extends ExtendedRecordBase
{

    /**
     * Gets the data that specifies the coordinates of the rectangle's corners.
     */
    public RectangleBase rectData;

    public RectRecord()
    {
        this.type = 0x400F;
    }

    @Override
    public int getPayloadSize()
    {
        // No fixed prefix is added, so the payload is exactly the rectangle's size. rectData must
        // be set.
        return rectData.size();
    }

    // Equality checking
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals(null, obj)) { return false; }
        if (ValueConverter.referenceEquals(this, obj)) { return true; }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) { return false; }
        RectRecord scUnit = (RectRecord) obj;
        return ValueConverter.objectsEqual(rectData, scUnit.rectData);
    }
    
    @Override
    public int hashCode()
    {
        // A null rectangle hashes to 0; otherwise the hash is the rectangle's own.
        return rectData != null ? rectData.hashCode() : 0;
    }
    
    @Override
    public String toString()
    {
        // The rectangle's text is wrapped in square brackets in the output.
        return StringUtils.format("{0}, RectData: [{1}]",
            super.toString(),
            rectData);
    }
    
    // #region ctor
    public RectRecord(MetafileRecord record)
    {
        super(record);
    }
    
    // #endregion
}
