/*
 * Holds an array of IntRectangle items on top of the record header. Its equality and hash include
 * the header through headerEquals and the base hashCode.
 */
package emf.plus.records;

import app.chart2.ArrayUtil;
import app.drawing3.IntRectangle;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class ItemArrayRecord extends DataRecord
{
    
    public IntRectangle[] items;
    
    // Equality checking
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals(null, obj)) { return false; }
        if (ValueConverter.referenceEquals(this, obj)) { return true; }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) { return false; }
        ItemArrayRecord record = (ItemArrayRecord) obj;
        // The header is checked first and the items are then compared element by element, so
        // records with equal items but different headers are not equal.
        return super.headerEquals(record) && ArrayUtil.arraysEqual(items, record.items);
    }
    
    @Override
    public int hashCode()
    {
        int hash = super.hashCode();
        hash = (hash * 0x18D) ^ (items != null ? SystemArray.wrap(items).hashCode() : 0);
        return hash;
    }
    
    public ItemArrayRecord(MetafileRecord record)
    {
        super(record);
    }
}
