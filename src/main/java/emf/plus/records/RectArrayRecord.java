/*
 * Holds an array of rectangles and a separate count. Payload size comes from the rectangles, and
 * records are compared by count and by the rectangles element by element.
 */
package emf.plus.records;

import app.chart2.ArrayUtil;
import app.encoding.TextBuilder;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import drawing.brush2.RectangleBase;

public class RectArrayRecord extends ExtendedRecordBase
{
    
    /**
     * Gets rectangular regions.
     */
    public RectangleBase[] rects;
    
    public long count;
    
    public RectArrayRecord()
    {
        this.type = 0x400B;
    }
    
    @Override
    public int getPayloadSize()
    {
        // The size is 4 fixed bytes plus each rectangle's size(), so two 16-byte rectangles give 4
        // + 32 = 36. rects must be non-null here because the loop has no null check.
        int size = 4;
        for (RectangleBase rect : rects)
        {
            size += rect.size();
        }
        
        return size;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals(null, obj)) { return false; }
        if (ValueConverter.referenceEquals(this, obj)) { return true; }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) { return false; }
        RectArrayRecord other = (RectArrayRecord) obj;
        return (count == other.count) && ArrayUtil.arraysEqual(rects, other.rects);
    }
    
    @Override
    public int hashCode()
    {
        // The long count is cut to an int for hashing, and a null array then adds 0.
        int hash = (int) count;
        hash = (hash * 0x18D) ^ (rects != null ? SystemArray.wrap(rects).hashCode() : 0);
        return hash;
    }
    
    @Override
    public String toString()
    {
        TextBuilder strBuilder = new TextBuilder(null);
        for(RectangleBase rect : rects){
            // Each rectangle's text gets a trailing ", " and no brackets are added, so two
            // rectangles render as "r1, r2, ".
            strBuilder.appendString(StringUtils.concatStrings(rect.toString(), ", "));
        }
        
        return StringUtils.format("{0}, Count: {1}, RectData: {2}", super.toString(), count, strBuilder.toString());
    }
    
    // #region ctor
    public RectArrayRecord(MetafileRecord record)
    {
        super(record);
    }
    
    // #endregion
}
