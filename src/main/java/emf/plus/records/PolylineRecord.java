/*
 * Pairs the inherited brushId with a point count and a point array, and computes payload size,
 * equality, hash and text for the record.
 */
package emf.plus.records;

import app.chart2.ArrayUtil;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import drawing.brush2.AbstractRecord;

public class PolylineRecord extends BrushRecordBase
{
    
    public long count;
    
    public AbstractRecord[] points;
    
    public PolylineRecord()
    {
        this.type = 0x400C;
    }
    
    @Override
    public int getPayloadSize()
    {
        // The fixed 8 bytes come before the points. A null array gives 8, and each point adds its
        // own size().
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
    
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals(null, obj)) { return false; }
        if (ValueConverter.referenceEquals(this, obj)) { return true; }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) { return false; }
        PolylineRecord other = (PolylineRecord) obj;
        return (brushId == other.brushId)
            && (count == other.count)
            && ArrayUtil.arraysEqual(points, other.points);
    }
    
    @Override
    public int hashCode()
    {
        int hash = brushId;
        // count is a long, so only its low 32 bits reach the hash. equals compares all 64 bits, so
        // equal records still hash alike.
        hash = (hash * 0x18D) ^ (int) count;
        hash = (hash * 0x18D) ^ (points != null ? SystemArray.wrap(points).hashCode() : 0);
        return hash;
    }
    
    @Override
    public String toString()
    {
        // The array is passed unchanged to the formatter, so its text depends on how
        // StringUtils.format renders an array.
        return StringUtils.format("{0}, Count: {1}, PointData: {2}",
            super.toString(),
            count,
            points);
    }
    
    // #region ctor
    public PolylineRecord(MetafileRecord record)
    {
        super(record);
    }
    
    // #endregion
}
