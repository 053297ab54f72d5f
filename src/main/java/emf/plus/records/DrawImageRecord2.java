package emf.plus.records;

import app.chart2.ArrayUtil;
import app.encoding.TextBuilder;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.enums.GraphicsUnit;
import drawing.brush2.AbstractRecord;
import drawing.brush2.RectangleRecord;

public class DrawImageRecord2 extends ExtendedRecordBase
{
    
    /**Gets or sets the image attributes ID.*/
    public long imageAttributesId;
    
    /**Gets or sets the GraphicsUnit value that specifies how the source rectangle coordinates are interpreted.*/
    public int srcUnit;
    
    /**Gets or sets the source rectangle.*/
    public RectangleRecord srcRect;
    
    /**
     * Gets or sets the number of points associated with this record.
     */
    public long count;
    
    public AbstractRecord[] points;
    
    public DrawImageRecord2()
    {
        this.type = 0x401B;
    }
    
    /**
     * srcRect must be set before sizing. A null one throws NullPointerException, even though the
     * fixed 28 bytes never read it. Points add their own sizes, so two points of size 8 give 28 +
     * 16 = 44.
     */
    @Override
    public int getPayloadSize()
    {
        if (srcRect == null)
        {
            throw new NullPointerException();
        }
        
        // Fixed part plus the sizes of all points
        int size = 28;
        if (points != null)
        {
            for (AbstractRecord point : points)
            {
                size += point.size();
            }
        }
        return size;
    }
    
    /**Gets a value indicating whether the specified image source has compressed format.*/
    public final boolean isCompressed()
    {
        // This reads flag index 0xE. isRelative reads 0xB, and toString also shows flag 13.
        return isFlagSet(0xE);
    }
    
    /**Gets a value indicating if the points data record is relative.*/
    public final boolean isRelative()
    {
        return isFlagSet(0xB);
    }
    
    /**
     * Only this record's own fields are compared, not the base header. count is compared on its
     * own and is never checked against points.length.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals(null, obj)) { return false; }
        if (ValueConverter.referenceEquals(this, obj)) { return true; }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) { return false; }
        DrawImageRecord2 other = (DrawImageRecord2) obj;
        return (imageAttributesId == other.imageAttributesId)
            && (srcUnit == other.srcUnit)
            && ValueConverter.objectsEqual(srcRect, other.srcRect)
            && (count == other.count)
            && ArrayUtil.arraysEqual(points, other.points);
    }
    
    /**
     * Fields are folded in the same order that equals compares them, each by a multiply by 0x18D
     * and then an XOR. A null srcRect or null points adds 0, and long fields keep only their low
     * 32 bits.
     */
    @Override
    public int hashCode()
    {
        int hash = (int) imageAttributesId;
        hash = (hash * 0x18D) ^ srcUnit;
        hash = (hash * 0x18D) ^ (srcRect != null ? srcRect.hashCode() : 0);
        hash = (hash * 0x18D) ^ (int) count;
        hash = (hash * 0x18D) ^ (points != null ? SystemArray.wrap(points).hashCode() : 0);
        return hash;
    }
    
    /**
     * points must be non-null here. srcUnit is printed through GraphicsUnit formatting.
     */
    @Override
    public String toString()
    {
        TextBuilder sb = new TextBuilder(null);
        sb.appendString("[");
        for (AbstractRecord ptF : points)
        {
            sb.appendObject(ptF);
            sb.appendString(", ");
        }
        sb.appendString("]");
        
        return StringUtils.format("{0}, Compressed: {1}, ObjectId: {2}, ApplyingAnEffect: {3}, Relative: {4}, ImageAttributesId: {5}, SrcUnit: {6}, SrcRect: {7}, Count: {8}, PointData: {9}",
            super.toString(),
            isCompressed(),
            getFlagByte(),
            isFlagSet(13),
            isRelative(),
            imageAttributesId,
            EnumFormatter.formatEnum(GraphicsUnit.class, srcUnit),
            srcRect,
            count,
            sb);
    }
    
    // #region ctor
    public DrawImageRecord2(MetafileRecord record)
    {
        super(record);
    }
    
    // #endregion
}
