/*
 * Holds a point count and a point array, and reports payload size, equality, hash and text.
 * Equality and hashing read only pointCount and points, and pointCount is stored apart from
 * points.length.
 */
package emf.plus.records;

import app.chart2.ArrayUtil;
import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;
import drawing.brush2.AbstractRecord;
import app.text.StringUtils;
import app.text.SystemArray;

public class PointsRecord extends ExtendedRecordBase
{
    
    public AbstractRecord[] points;
    
    public PointsRecord()
    {
        this.type = 0x4019;
    }
    
    @Override
    public int getPayloadSize()
    {
        // Size of the count field plus the sizes of all points
        int size = 4;
        // A null array leaves only the 4-byte count field. Each point adds its own size(), so
        // three 8-byte points give 4 + 24 = 28.
        if (points != null)
        {
            for (AbstractRecord point : points)
            {
                size += point.size();
            }
        }
        return size;
    }
    /**
     * This is an ordinary field even though it is declared after getPayloadSize, and its value
     * plays no part in the size computation.
     */
    public int pointCount;
    
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals(null, obj)) { return false; }
        if (ValueConverter.referenceEquals(this, obj)) { return true; }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) { return false; }
        PointsRecord other = (PointsRecord) obj;
        return (pointCount == other.pointCount) 
            && (ArrayUtil.arraysEqual(points, other.points));
    }
    
    @Override
    public int hashCode()
    {
        // pointCount is multiplied by 397 before the array hash is XORed in. A count of 2 with a
        // null array hashes to 794.
        int hash = pointCount * 0x18D;
        hash = hash ^ (points != null ? SystemArray.wrap(points).hashCode() : 0);
        return hash;
    }
    
    @Override
    public String toString()
    {
        TextBuilder functors = new TextBuilder(null);
        functors.appendString("[");
        for (AbstractRecord point : points){
            functors.appendObject(point);
            functors.appendString(", ");
        }
        functors.appendString("]");
        
        return StringUtils.format("{0}, Count: {1}, PointData: {2}", super.toString(), pointCount,
            functors);
    }
    
    // #region ctor
    public PointsRecord(MetafileRecord record)
    {
        super(record);
    }
    
    // #endregion
}
