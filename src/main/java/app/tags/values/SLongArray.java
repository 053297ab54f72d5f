package app.tags.values;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.registry.ObjectConverter;
import app.core.graphics.drawing.binary.ArrayStream;
import f.g.b.yf0.tiffimage.IfdEntry;
import app.text.SystemArray;

/**
 * Array of Signed Long
 */
public final class SLongArray extends ArrayValueBase
{
    public int[] values;

    /** 
     Updates target tag's field values from current tag's field values.
     
     @param target
         Target tag.
    */
    @Override
    public void copyTagTo(IfdEntry target)
    {
        SLongArray clone = (SLongArray) target;

        int[] int32_1 = null;

        if (values != null)
        {
            int32_1 = new int[values.length];
            System.arraycopy(values,0, int32_1,0,values.length);
        }

        clone.values =  int32_1;
        target.tag = tag;
    }

    /** 
     Reads value from a data stream.
     
     @param dataStream
         Data stream.
     @param valueCount
         Number of values.
    */
    @Override 
    public void readValue(ArrayStream dataStream, long valueCount)
    {
        if (ObjectConverter.toUInt32(Long.valueOf(valueCount), 10) == 1L)
        {
            values = dataStream.readInt32s(1L);
        }
        else
        {
            long arrayOffset = ObjectConverter.toInt64(dataStream.readInt64(), 10);
            dataStream.seek(arrayOffset, 0);
            values = dataStream.readInt32s(valueCount);
        }
    }

    public SLongArray(int tag){
    	super(tag);
    }

    /**
     * Value of a tag.
     */
    @Override
    public Object getValue(){
    	return values;
    }
    
    /** 
     Copies current tag.
     
     @return
     Clone of the current tag.
    */
    @Override
    public IfdEntry copy()
    {
        return new SLongArray(getTag());
    }

    /** 
     Writes value to a data stream.
     
     @param dataStream
         Data stream.
     @return
     Number of additional bytes occupied in the data stream.
    */
    @Override 
    public long writeValue(ArrayStream dataStream)
    {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }

        long count = 0L;

        if (values != null && values.length > 1)
        {
            dataStream.writeInts(values);
            count = ObjectConverter.toUInt32(ObjectConverter.toUInt32(ObjectConverter.toUInt32(values.length, 9), 10)
                    * 4L,10 );
        }

        return count;
    }

    /** 
     Returns a type of tag value.
    */
    @Override
    public int getType()
    {
        return 9;
    }

    @Override 
    public void writeInline(ArrayStream dataStream)
    {
        dataStream.writeInts(values);

        dataStream.write(new byte[4 - values.length * 4]);
    }

    @Override 
    public SystemArray getPayload()
    {
        return SystemArray.wrap(values);
    }

    /** 
     Size in bytes of a single tag value element.
    */
    @Override
    public long getElementSize()
    {
        return 4L;
    }
}
