/*
 * Holds a curve record's tension, point count and point array, and supplies its payload size,
 * value equality, hash and text form. Equality and hashing use these three fields and skip the
 * inherited header. The stored count is compared as a separate value and is never checked against
 * points.length.
 */
package emf.plus.records;

import app.chart2.ArrayUtil;
import app.encoding.TextBuilder;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import drawing.brush2.AbstractRecord;

public class CurveRecord extends ExtendedRecordBase
{
    
    public float tension;
    
    public int count;
    
    public AbstractRecord[] points;
    
    public CurveRecord()
    {
        this.type = 0x4017;
    }
    
    @Override
    public int getPayloadSize()
    {
        // The fixed 8 bytes come before the points. A null array yields just 8, and each element
        // adds its own size(), so points of different sizes still sum correctly.
        int size = 8;
        if (points != null)
        {
            for (AbstractRecord point : points)
            {
                size += point.size();
            }
        }
        return size;
    }
    
    // Equality checking
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals(null, obj)) { return false; }
        if (ValueConverter.referenceEquals(this, obj)) { return true; }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) { return false; }
        
        CurveRecord scUnit = (CurveRecord) obj;
        return ValueConverter.floatEquals(tension, scUnit.tension) && (count == scUnit.count)
            && ArrayUtil.arraysEqual(points, scUnit.points);
    }
    
    @Override
    public int hashCode()
    {
        int hash = ValueConverter.hashFloat(tension);
        hash = (hash * 0x18D) ^ count;
        // A null points array contributes 0 at this step, after tension and count have already
        // been folded in with the 397 multiplier.
        hash = (hash * 0x18D) ^ (points != null ? SystemArray.wrap(points).hashCode() : 0);
        return hash;
    }
    
    @Override
    public String toString()
    {
        TextBuilder strBuilder = new TextBuilder(null);
        
        strBuilder.appendString("[");
        // Each element is followed by ", ", so two points render as "[p1, p2, ]". points must be
        // non-null when this runs.
        for (AbstractRecord point : points){
            strBuilder.appendObject(point);
            strBuilder.appendString(", ");
        }
        strBuilder.appendString("]");
        
        return StringUtils.format("{0}, Tension: {1}, Count: {2}, PointData: {3}",
            super.toString(),
            tension,
            count,
            strBuilder);
    }
    
    public CurveRecord(MetafileRecord record)
    {
        super(record);
    }
}
